package com.dortefen.car.ext;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.material.appbar.AppBarLayout;

/** Sets up a category page's app bar: its head scrolls away with the list. */
public class AppBarExt {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void setupHeader(Context context, AppBarLayout appBarLayout, LinearLayout header) {
            if (header.getLayoutParams() instanceof AppBarLayout.LayoutParams) {
                ((AppBarLayout.LayoutParams) header.getLayoutParams()).setScrollFlags(
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            }
        }
    }
}
