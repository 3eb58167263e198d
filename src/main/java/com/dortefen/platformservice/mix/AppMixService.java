/*
 * Declares the app-side services that shared pages reach through the router under PATH. getImpl
 * looks the service up and casts it to AppMixProvider, so its callers see only the about logo.
 */
package com.dortefen.platformservice.mix;

import android.content.Context;

import com.dortefen.platformservice.mix.clipboard.ClipboardMixService;
import com.dortefen.platformservice.mix.hybridaction.HybridActionMixService;
import com.dortefen.wbrouter.core.WBRouter;

/**
 * The app's services, handed out by the router under {@link #PATH}.
 */
public interface AppMixService extends AppMixProvider {
    String PATH = "/core/appservice";

    /**
     * context is not used; the lookup depends only on PATH, and the cast throws if the registered
     * service is not an AppMixProvider.
     */
    static AppMixProvider getImpl(Context context) {
        return (AppMixProvider) WBRouter.getService(PATH);
    }

    ClipboardMixService getClipboardMixService();

    HybridActionMixService getHybridActionMixService();

    int getAppBottomLogoResId();

    int getInpushNotifyNotificationIcon(boolean large);
}
