package com.dortefen.application;

import android.app.Application;

import com.dortefen.car.CarApplication;
import com.dortefen.commons.AppCommonInfo;
import com.dortefen.commons.AppEnv;
import com.dortefen.wbrouter.core.WBRouter;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The app: sets up the image loader and the router that the screens use.
 */
public class CityApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppEnv.mAppContext = this;
        try {
            AppCommonInfo.sVersionCodeStr = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            AppCommonInfo.sVersionCodeStr = "";
        }
        Fresco.initialize(this);
        CarApplication.init(this);
        WBRouter.init(this);
        WBRouter.registerService(CityAppService.class);
    }
}
