package com.dortefen.application;

import android.app.Application;

import com.dortefen.car.CarApplication;
import com.dortefen.commons.AppCommonInfo;
import com.dortefen.commons.AppEnv;
import com.dortefen.wbrouter.core.WBRouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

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
        // Fresco's native pipeline can't load here: pictures decode with Java memory chunks and
        // the Java transcoder.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build();
        Fresco.initialize(this, config, null, false);
        CarApplication.init(this);
        WBRouter.init(this);
        WBRouter.registerService(CityAppService.class);
    }
}
