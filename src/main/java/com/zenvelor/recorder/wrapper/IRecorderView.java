/*
 * Callbacks and accessors through which RecorderPresenter reads the screen's settings and preview.
 * It also reports camera, clip, recording and compose events to the screen here.
 */
package com.zenvelor.recorder.wrapper;

import android.app.Activity;
import android.graphics.Bitmap;

import com.zenvelor.core.preview.CustomGLSurfaceView;
import com.zenvelor.core.recorder.BaseFrame;
import com.zenvelor.recorder.RecorderParameters;

import org.json.JSONObject;

/**
 * The recorder screen as its {@link RecorderPresenter} sees it.
 */
public interface IRecorderView {
    /**
     * Read when the presenter creates a recorder, and again after each compose that does not keep
     * clips.
     */
    RecorderParameters getRecorderParameters();

    CustomGLSurfaceView getPreview();

    Activity getActivity();

    void onCameraOpened(boolean isFront);

    void onCameraSwitched(boolean isFront);

    void onCameraClosed(boolean closed);

    void onCameraPreviewed(boolean previewed);

    void onCameraParams(String params);

    void onJsonLoaded(JSONObject jsonObject);

    void onTakenPhotoParams(String params);

    void onFlashMode(int flashMode);

    void onFlashChanged(boolean isOpen);

    void onFocusSupported(boolean supported);

    void onFocused(boolean success);

    void onClipAdded(int position);

    void onClipDeleted(int deletePosition);

    void onClipStateChanged(int index, int state);

    /**
     * When sent by RecorderPresenter, errorCode is one of the RecorderLevel ERROR_ constants.
     */
    void onError(int errorCode, String msg);

    void onRecordStart(int index);

    void onRecordStop(int index);

    /**
     * Called about every 100 ms with the clip's running length, then once more with its final
     * duration when it stops.
     */
    void onRecording(int index, long recordLength);

    void onRecordingFrame(BaseFrame baseFrame);

    void onRecordingBitmap(Bitmap bitmap);

    void onComposeBegin();

    void onComposing(int progress);

    void onComposeFinish(String path);
}
