package com.dortefen.utils;

import android.util.Log;

import com.dortefen.commons.AppEnv;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a raw resource ahead of its first use, so that the first play doesn't wait for the disk.
 */
public class ResourcePreloader {
    private static final ResourcePreloader INSTANCE = new ResourcePreloader();

    public static ResourcePreloader getInstance() {
        return INSTANCE;
    }

    public void preload(int rawId) {
        try (InputStream in = AppEnv.mAppContext.getResources().openRawResource(rawId)) {
            byte[] buffer = new byte[4096];
            while (in.read(buffer) > 0) {
                // read through
            }
        } catch (IOException | RuntimeException e) {
            Log.w("ResourcePreloader", "can't preload " + rawId, e);
        }
    }
}
