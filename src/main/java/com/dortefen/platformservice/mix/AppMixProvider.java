package com.dortefen.platformservice.mix;

import androidx.annotation.DrawableRes;

/**
 * What the app hands the shared pages: its logos.
 */
public interface AppMixProvider {
    @DrawableRes
    int getAppAboutLogoResId();
}
