/*
 * Drives an android.hardware.Camera preview and a SegmentRecorder that holds an ordered list of
 * clips, and reports each change to the attached view. Calls must go attachView, then onCreate,
 * then onResume, because onCreate builds the recorder from the view and onResume opens the camera
 * onto its preview. recordingIndex alone tells idle from recording. While a clip records, a tick
 * posted on the main looper reports its length and stops it at maxTime.
 */
package com.zenvelor.recorder.wrapper;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenvelor.core.other.ReadOnlyList;
import com.zenvelor.recorder.SegmentRecorder;
import com.zenvelor.recorder.video.Clip;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Runs the recorder screen: the camera (open, switch, flash, zoom, focus) and the clips of the
 * recording core (record, stop, insert, delete, compose within the minimum and maximum length).
 */
public class RecorderPresenter<V extends IRecorderView> {
    private static final String TAG = "RecorderPresenter";
    private static final long TICK_MS = 100;

    /**
     * Bounds on the summed clip length, in the same unit as clip durations. Composing needs
     * minTime, and recording stops at maxTime.
     */
    private final int minTime;
    private final int maxTime;
    private final String savePath;
    private final boolean keepClips;
    private boolean useFrontCamera;
    private V view;
    private Camera camera;
    private boolean flashOn;
    private SegmentRecorder recorder;
    /**
     * Holds the index of the clip being recorded, or -1 when idle.
     */
    private int recordingIndex = -1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With maxTime 15000 and getRecordLength() 12000, a length of 3000 reaches the limit
            // and ends the clip as CLIP_FULL. Otherwise the tick reposts itself.
            long length = recorder.getRecordingDuration();
            view.onRecording(recordingIndex, length);
            if (getRecordLength() + length >= maxTime) {
                stop(RecorderLevel.CLIP_FULL);
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    /**
     * @param keepClips whether the clip list stays after a compose; a new recording starts empty
     *                  otherwise
     */
    public RecorderPresenter(int minTime, int maxTime, String savePath, boolean useFrontCamera, boolean keepClips) {
        this.minTime = minTime;
        this.maxTime = maxTime;
        this.savePath = savePath;
        this.useFrontCamera = useFrontCamera;
        this.keepClips = keepClips;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void onCreate(Bundle savedInstanceState) {
        recorder = new SegmentRecorder(view.getRecorderParameters());
    }

    public void onResume() {
        // These callbacks are sent only when a camera is open afterwards.
        openCamera();
        if (camera != null) {
            view.onCameraOpened(useFrontCamera);
            view.onFlashMode(RecorderLevel.FLASH_OFF);
        }
    }

    public void onPause() {
        // An ongoing clip is stopped and kept as finished before the camera is released.
        if (getRecordState() == RecorderLevel.RECORD_RECORDING) {
            stopClick();
        }
        closeCamera();
    }

    public void onDestroy() {
        // Drops any pending tick but does not stop a clip that is still recording.
        handler.removeCallbacks(tick);
        closeCamera();
    }

    private void openCamera() {
        int facing = useFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Tries each camera with the wanted facing until one opens. A failure releases that
        // camera, reports ERROR_CAMERA and moves on to the next match. With no match the camera
        // stays null and nothing is reported. The flash state is then reset to off.
        for (int i = 0; i < Camera.getNumberOfCameras() && camera == null; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                try {
                    camera = Camera.open(i);
                    camera.setPreviewDisplay(view.getPreview().getHolder());
                    camera.startPreview();
                    view.onCameraPreviewed(true);
                } catch (IOException | RuntimeException e) {
                    Log.e(TAG, "can't open camera " + i, e);
                    if (camera != null) {
                        camera.release();
                        camera = null;
                    }
                    view.onError(RecorderLevel.ERROR_CAMERA, "无法打开相机");
                }
            }
        }
        flashOn = false;
    }

    private void closeCamera() {
        if (camera != null) {
            // The preview stops before release, and onCameraClosed is sent only when a camera was
            // open.
            camera.stopPreview();
            camera.release();
            camera = null;
            view.onCameraClosed(true);
        }
    }

    public void switchCameraClick() {
        // Allowed only while idle and with at least two cameras. onCameraSwitched is sent with the
        // new facing after openCamera returns.
        if (getRecordState() != RecorderLevel.RECORD_IDLE || Camera.getNumberOfCameras() < 2) {
            return;
        }
        closeCamera();
        useFrontCamera = !useFrontCamera;
        openCamera();
        view.onCameraSwitched(useFrontCamera);
    }

    public void flashClick() {
        // Does nothing for the front camera. The flash toggles between off and torch, and flashOn
        // flips only when the device lists the wanted mode.
        if (camera == null || useFrontCamera) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = flashOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
            flashOn = !flashOn;
            view.onFlashChanged(flashOn);
        }
    }

    public int getMaxZoom() {
        // 0 means there is no camera or no zoom support, and zoom then does nothing. Zoom values
        // are expected in the range 0 to getMaxZoom().
        return camera != null && camera.getParameters().isZoomSupported() ? camera.getParameters().getMaxZoom() : 0;
    }

    public void zoom(int zoom) {
        if (getMaxZoom() > 0) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setZoom(zoom);
            camera.setParameters(parameters);
        }
    }

    /** Focuses on rect, given in the camera's -1000..1000 space. */
    public void focus(Rect rect) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getMaxNumFocusAreas() > 0) {
            // Sets one area at the top weight of 1000, and only when the device supports focus
            // areas. autoFocus runs either way.
            parameters.setFocusAreas(Collections.singletonList(new Camera.Area(rect, 1000)));
            camera.setParameters(parameters);
        }
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera cam) {
                view.onFocused(success);
            }
        });
    }

    /** @return {@link RecorderLevel#RECORD_IDLE} or {@link RecorderLevel#RECORD_RECORDING} */
    public int getRecordState() {
        return recordingIndex >= 0 ? RecorderLevel.RECORD_RECORDING : RecorderLevel.RECORD_IDLE;
    }

    /** Records a new clip after the last one. */
    public void recordClick() {
        recordClick(recorder.getClips().size());
    }

    /** Records a new clip inserted at index. */
    public void recordClick(int index) {
        if (getRecordState() != RecorderLevel.RECORD_IDLE) {
            return;
        }
        // A full recording reports ERROR_FULL instead of starting.
        if (getRecordLength() >= maxTime) {
            view.onError(RecorderLevel.ERROR_FULL, "已达到最长录制时间");
            return;
        }
        // The index is set before startClip, so getRecordState reads recording at once. The first
        // tick comes after TICK_MS.
        recordingIndex = index;
        recorder.startClip(index);
        view.onClipAdded(index);
        view.onRecordStart(index);
        handler.postDelayed(tick, TICK_MS);
    }

    public void stopClick() {
        if (getRecordState() == RecorderLevel.RECORD_RECORDING) {
            stop(RecorderLevel.CLIP_FINISHED);
        }
    }

    private void stop(int clipState) {
        // The tick is removed first so it can't stop this clip a second time. recordingIndex is
        // cleared before the callbacks, so the view sees the presenter idle. onRecording then
        // carries the clip's final duration.
        handler.removeCallbacks(tick);
        int index = recordingIndex;
        Clip clip = recorder.stopClip();
        recordingIndex = -1;
        view.onRecording(index, clip.getDuration());
        view.onClipStateChanged(index, clipState);
        view.onRecordStop(index);
    }

    /** Deletes the last clip. */
    public void deleteClick() {
        // With no clips this passes -1, which the range check rejects.
        deleteClick(recorder.getClips().size() - 1);
    }

    public void deleteClick(int index) {
        if (getRecordState() != RecorderLevel.RECORD_IDLE || index < 0 || index >= recorder.getClips().size()) {
            return;
        }
        recorder.deleteClip(index);
        view.onClipDeleted(index);
    }

    public void composeClick() {
        if (getRecordState() != RecorderLevel.RECORD_IDLE) {
            return;
        }
        if (getRecordLength() < minTime) {
            // The message shows minTime in whole seconds: 3000 gives 3, and 2500 gives 2.
            view.onError(RecorderLevel.ERROR_TOO_SHORT, "视频时长不能少于" + minTime / 1000 + "秒");
            return;
        }
        // The name is VID_, then the local date and time to the second, then .mp4. Locale.US keeps
        // the digits ASCII.
        String name = new SimpleDateFormat("'VID'_yyyyMMdd_HHmmss'.mp4'", Locale.US).format(new Date());
        String path = new File(savePath, name).getAbsolutePath();
        view.onComposeBegin();
        try {
            // Progress goes to onComposing. On IOException, ERROR_COMPOSE is sent, the clips are
            // kept and onComposeFinish is not called.
            recorder.compose(path, new SegmentRecorder.ComposeListener() {
                @Override
                public void onProgress(int percent) {
                    view.onComposing(percent);
                }
            });
        } catch (IOException e) {
            Log.e(TAG, "compose failed", e);
            view.onError(RecorderLevel.ERROR_COMPOSE, "视频合成失败");
            return;
        }
        if (!keepClips) {
            // A new recorder, built from the view's parameters, replaces the old one before
            // onComposeFinish.
            recorder = new SegmentRecorder(view.getRecorderParameters());
        }
        view.onComposeFinish(path);
    }

    public ReadOnlyList<Clip> getClips() {
        // Reads the current recorder, which a compose without keepClips replaces, so a list
        // fetched earlier came from the old recorder.
        return recorder.getClips();
    }

    private long getRecordLength() {
        // Sums every clip's duration: 0 with no clips, and clips of 2000 and 3500 give 5500.
        long length = 0;
        ReadOnlyList<Clip> clips = recorder.getClips();
        for (int i = 0; i < clips.size(); i++) {
            length += clips.get(i).getDuration();
        }
        return length;
    }
}
