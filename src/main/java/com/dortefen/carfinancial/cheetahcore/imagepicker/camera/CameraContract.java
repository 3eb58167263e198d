package com.dortefen.carfinancial.cheetahcore.imagepicker.camera;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * What the capture screen and its {@link CameraController} tell each other.
 */
public interface CameraContract {

    /**
     * The screen's side: the controller hands it the captured image and the outcome of the save.
     */
    interface CaptureCallback {
        void onPictureTaken(Bitmap bitmap);

        void onSaveSuccess();

        void onSaveFailed();

        void restorePreview();

        Context getContext();
    }
}
