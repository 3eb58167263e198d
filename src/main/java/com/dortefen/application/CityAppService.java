/*
 * Supplies the app-level mix services and drawable ids registered under the route path
 * "/core/appservice". Each service getter builds a new instance on every call, and each icon
 * getter returns a fixed drawable resource id.
 */
package com.dortefen.application;

import androidx.annotation.DrawableRes;

import com.cityapp.android.main.R;
import com.dortefen.platformservice.mix.AppMixService;
import com.dortefen.wbrouter.annotation.RoutePath;

/**
 * 提供App的图标资源及剪贴板、混合调用服务
 */
@RoutePath("/core/appservice")
public class CityAppService implements AppMixService {
    public com.dortefen.platformservice.mix.clipboard.ClipboardMixService getClipboardMixService() {
        return new com.dortefen.activity.command.CommandClipboardService();
    }

    @Override
    public com.dortefen.platformservice.mix.hybridaction.HybridActionMixService getHybridActionMixService() {
        return new AppHybridActionService();
    }

    @DrawableRes
    public int getAppBottomLogoResId() {
        return R.drawable.app_bottom_logo;
    }

    @Override
    @DrawableRes
    public int getAppAboutLogoResId() {
        return R.drawable.about_logo;
    }

    /**
     * Returns the large notification icon when large is true and the small one otherwise.
     */
    public int getInpushNotifyNotificationIcon(boolean large) {
        return large ? R.drawable.inpush_notify_icon_large : R.drawable.inpush_notify_icon_small;
    }
}
