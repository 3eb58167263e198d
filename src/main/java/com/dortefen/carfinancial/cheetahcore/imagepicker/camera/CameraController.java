/*
 * Opens one camera, shows its preview on the screen's surface, takes a single shot, cuts it to the
 * card frame and writes it as a JPEG, reporting through the capture callback. initCamera must run
 * before startCamera, which needs a chosen camera id. attachSurface stores the surface and opens
 * the camera or resumes its preview. A taken shot stops the preview and is kept in picture until
 * reset drops it or save writes it to imagePath. release closes the camera so that startCamera can
 * open it again.
 */
package com.dortefen.carfinancial.cheetahcore.imagepicker.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Drives the back camera for the capture screen: preview on the screen's surface, focus, flash,
 * one shot cut to the card frame, and the save of that shot as a JPEG at the given path.
 */
public class CameraController {
    private static final String TAG = "CameraController";

    private final CameraContract.CaptureCallback callback;
    private Camera camera;
    /**
     * Stays -1 until initCamera finds a camera; while it is negative, startCamera does nothing.
     */
    private int cameraId = -1;
    private SurfaceHolder surfaceHolder;
    private String imagePath;
    private Bitmap picture;
    private boolean flashOn;
    /**
     * Frame position and size in screen pixels, as set by setFrameBounds; a zero size turns the
     * crop off.
     */
    private float frameY, frameX;
    private int frameHeight, frameWidth;

    public CameraController(CameraContract.CaptureCallback callback) {
        this.callback = callback;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        // An empty array returns true, since no check fails.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /** Picks the back camera, or the first one when there is no back camera. */
    public void initCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            // The first camera is taken as a fallback and each back-facing one replaces it, so
            // with several back cameras the last one is used.
            if (cameraId < 0 || info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
            }
        }
    }

    public void startCamera() {
        if (camera != null || cameraId < 0) {
            return;
        }
        try {
            // Camera.open throws a RuntimeException when the camera is busy or unavailable; camera
            // then stays null, and later calls do nothing.
            camera = Camera.open(cameraId);
            // A newly opened camera starts with its flash off, so the toggle state is reset to
            // match.
            flashOn = false;
            if (surfaceHolder != null) {
                startPreview();
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "can't open camera " + cameraId, e);
            camera = null;
        }
    }

    public void stopCamera() {
        release();
    }

    public void attachSurface(SurfaceHolder holder) {
        // The holder is stored before startCamera so that a camera opened now can start its
        // preview; startPreview then covers a camera that was already open.
        surfaceHolder = holder;
        startCamera();
        startPreview();
    }

    private void startPreview() {
        if (camera == null || surfaceHolder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "no preview", e);
        }
    }

    public void release() {
        if (camera != null) {
            // Setting camera to null lets startCamera open it again.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** The card frame's place on the screen, which the shot is cut to. */
    public void setFrameBounds(float y, float x, int height, int width) {
        frameY = y;
        frameX = x;
        frameHeight = height;
        frameWidth = width;
    }

    public void autoFocus() {
        if (camera == null) {
            return;
        }
        try {
            camera.autoFocus(null);
        } catch (RuntimeException e) {
            Log.w(TAG, "autoFocus failed", e);
        }
    }

    /** @return whether the torch is on after the toggle */
    public boolean toggleFlash() {
        if (camera == null) {
            // With no camera, the last state is returned unchanged.
            return flashOn;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = flashOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH;
        // An unsupported mode leaves the state as it was, so the return value shows the torch did
        // not change. Example: flash off and no torch support returns false.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
            flashOn = !flashOn;
        }
        return flashOn;
    }

    public void takePhoto() {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                // Stopping the preview freezes the screen on the shot until reset restarts it.
                cam.stopPreview();
                // A shot that can't be decoded gives null to crop, and then to the callback.
                picture = crop(BitmapFactory.decodeByteArray(data, 0, data.length));
                callback.onPictureTaken(picture);
            }
        });
    }

    /** Cuts the shot to the frame's share of the screen; the whole shot when no frame is known. */
    private Bitmap crop(Bitmap shot) {
        int screenWidth = callback.getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = callback.getContext().getResources().getDisplayMetrics().heightPixels;
        if (shot == null || frameWidth <= 0 || frameHeight <= 0) {
            return shot;
        }
        // The frame is scaled by the shot-to-screen ratio on each axis and clamped to the shot.
        // Example: screen 1080 x 1920, shot 3000 x 4000, frame at x 90, y 600, 900 wide and 600
        // high: left 250, top 1250, width min(2750, 2500) = 2500, height min(2750, 1250) = 1250.
        int left = Math.max(0, (int) (frameX * shot.getWidth() / screenWidth));
        int top = Math.max(0, (int) (frameY * shot.getHeight() / screenHeight));
        int width = Math.min(shot.getWidth() - left, frameWidth * shot.getWidth() / screenWidth);
        int height = Math.min(shot.getHeight() - top, frameHeight * shot.getHeight() / screenHeight);
        // If clamping leaves no area, the whole shot is returned.
        return width > 0 && height > 0 ? Bitmap.createBitmap(shot, left, top, width, height) : shot;
    }

    /** Drops the shot and shows the live preview again. */
    public void reset() {
        picture = null;
        startPreview();
    }

    public void save() {
        // With no shot taken or no path set, failure is reported at once.
        if (picture == null || imagePath == null) {
            callback.onSaveFailed();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(imagePath)) {
            // JPEG at quality 90; try-with-resources closes the stream, and an IOException from
            // opening or closing the file reports failure.
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "can't write " + imagePath, e);
            callback.onSaveFailed();
            return;
        }
        // Success is reported only after the stream has closed.
        callback.onSaveSuccess();
    }
}
