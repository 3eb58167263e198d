/*
 * Runs a full-screen video recording screen: onCreate reads recording settings from the launching
 * Intent, checks that the save path is an existing directory, then builds a RecorderPresenter and
 * attaches this activity to it as its IRecorderView. Button clicks and long-press dialogs are
 * forwarded to the presenter. The presenter calls back into the view methods, which update the
 * progress bar, the seconds counter, the camera and flash icons and the compose progress dialog. A
 * single-finger tap sends a focus area and a two-finger pinch sends zoom steps. Lifecycle events
 * are passed on to the presenter, and a throttled helper can write preview frames to JPEG files.
 */
package com.zenvelor.recorder.wrapper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.play.core.splitinstall.n;
import com.t2wvp.spe8t51nos.ws30i12.R;
import com.zenvelor.core.other.ReadOnlyList;
import com.zenvelor.core.preview.CustomGLSurfaceView;
import com.zenvelor.core.preview.SquareLayout;
import com.zenvelor.core.recorder.BaseFrame;
import com.zenvelor.core.util.LogUtils;
import com.zenvelor.recorder.RecorderParameters;
import com.zenvelor.recorder.video.Clip;
import com.zenvelor.recorder.wrapper.ui.ClipBean;
import com.zenvelor.recorder.wrapper.ui.ProgressView;
import com.dortefen.commons.toast.ShadowToast;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class RecorderActivity extends FragmentActivity
        implements IRecorderView, View.OnClickListener, View.OnLongClickListener {
    public static final String USE_FRONT_CAMERA = "use_front_camera";
    public static final String USE_LANDSCAPE = "use_landscape";
    public static final String FRAME_RATE = "frame_rate";
    public static final String BIT_RATE = "bit_rate";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String MIN_TIME = "min_time";
    public static final String MAX_TIME = "max_time";
    public static final String SAVE_PATH = "save_path";

    /**
     * Fallback clip length bounds in milliseconds, used when the Intent carries no MIN_TIME or
     * MAX_TIME extra.
     */
    public static final int DEFAULT_MIN_TIME = 3000;
    public static final int DEFAULT_MAX_TIME = 20000;

    protected boolean mUseFrontCamera;
    protected boolean mUseLandscape;
    protected int mFrameRate;
    protected int mBitRate;
    protected int mWidth;
    protected int mHeight;
    protected int mMinTime;
    protected int mMaxTime;
    protected String mSavePath;

    protected SquareLayout mBorderSl;
    protected CustomGLSurfaceView mPreview;
    protected ImageView mCloseView;
    protected ImageView mEffectView;
    protected ImageView mSwitchCameraView;
    protected ImageView mFlashCameraView;
    protected ImageView mRollbackView;
    protected ImageView mRecordView;
    protected ImageView mComposeView;
    protected TextView mSecondView;
    protected ProgressView mProgressView;

    protected ProgressDialog mProgressDialog;
    protected RecorderPresenter mPresenter;

    // 当前手指间距
    protected float mCurFingersDist;
    /**
     * Screen position of the last single-finger ACTION_DOWN, compared with the ACTION_UP position
     * to tell a tap from a drag.
     */
    protected float mPosX, mPosY;

    /**
     * Zoom step last sent to the presenter, kept between 0 and the presenter's getMaxZoom().
     */
    protected int mCurrentZoom;

    /**
     * Pixel thresholds. A pinch must change the finger distance by at least 5 to count as a step,
     * a tap may drift under 20 and still focus, and fingers closer than 200 are ignored for zoom.
     */
    private static final double DEFAULT_MIN_FINGER_MOVE_DISTANCE = 5;
    private static final double DEFAULT_MIN_FINGER_FOCUS_DISTANCE = 20;
    private static final double DEFAULT_MIN_FINGER_DISTANCE = 200;

    /**
     * RGBA byte buffer sized width*height*4 in initAdjustOperation, so it fills the ARGB_8888
     * mBitmap in a single copyPixelsFromBuffer call.
     */
    private byte[] frameV;
    private Bitmap mBitmap;
    /**
     * Wall-clock time of the last saved frame; it starts at 0, so the first saveCurrentFrame call
     * always writes.
     */
    private long curTime;
    protected String mSaveDir;

    private static final int FOCUS_STATE_IDLE = 1;
    private static final int FOCUS_STATE_SUCCESS = 2;
    private static final int FOCUS_STATE_FAIL = 3;
    /**
     * Set to IDLE by each focusOnRect call, and changed only once afterwards by the first
     * onFocused result.
     */
    protected int mFocusState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before the check because checkInputParameters validates this field, and the
        // presenter has not been built yet at this point.
        mSavePath = this.getIntent().getStringExtra(SAVE_PATH);
        if (!checkInputParameters()) {
            // super.onCreate is still called on the failure path, since an Activity whose onCreate
            // skips it throws when it starts; finish() then closes the screen without building any
            // views.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // The window feature and flags are set before super.onCreate and before setContentView in
        // initView, because a window feature has to be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // initPresenter must run first: it loads mMinTime, mMaxTime, mWidth and mHeight, which
        // initView and initAdjustOperation read.
        initPresenter();
        initView();
        initAdjustOperation();
        mPresenter.onCreate(savedInstanceState);
    }

    /**
     * Returns false after showing a toast for the first check that fails: empty or null path,
     * missing path, or a path that is not a directory. onCreate then finishes the activity.
     */
    protected boolean checkInputParameters() {
        String tips;
        if (TextUtils.isEmpty(mSavePath)) {
            tips = "存储路径为空";
            ShadowToast.show(Toast.makeText(this, tips, Toast.LENGTH_SHORT));
            return false;
        }
        File file = new File(mSavePath);
        if (!file.exists()) {
            tips = "存储路径不存在：" + file.getAbsolutePath();
            ShadowToast.show(Toast.makeText(this, tips, Toast.LENGTH_SHORT));
            return false;
        }
        if (!file.isDirectory()) {
            tips = "存储路径不是文件夹：" + file.getAbsolutePath();
            ShadowToast.show(Toast.makeText(this, tips, Toast.LENGTH_SHORT));
            return false;
        }
        return true;
    }

    /**
     * Inflates the layout, binds the views and wires listeners. Only rollback and record get
     * long-press handling, which opens the insert and delete dialogs.
     */
    protected void initView() {
        setContentView(R.layout.zenvelor_recorder_activity);

        mBorderSl = (SquareLayout) findViewById(R.id.border_sl);
        mPreview = (CustomGLSurfaceView) findViewById(R.id.preview);
        mCloseView = (ImageView) findViewById(R.id.close_iv);
        mEffectView = (ImageView) findViewById(R.id.effect_iv);
        mSwitchCameraView = (ImageView) findViewById(R.id.switch_camera_iv);
        mFlashCameraView = (ImageView) findViewById(R.id.flash_iv);
        mRollbackView = (ImageView) findViewById(R.id.rollback_iv);
        mRecordView = (ImageView) findViewById(R.id.record_iv);
        mComposeView = (ImageView) findViewById(R.id.compose_iv);
        mSecondView = (TextView) findViewById(R.id.second_tv);

        mProgressView = (ProgressView) findViewById(R.id.progress_pv);
        // The progress bar gets the same min and max durations that are passed to the presenter,
        // so both use one time scale.
        mProgressView.setMinDuration(mMinTime);
        mProgressView.setMaxDuration(mMaxTime);

        mCloseView.setOnClickListener(this);
        mSwitchCameraView.setOnClickListener(this);
        mFlashCameraView.setOnClickListener(this);
        mRollbackView.setOnClickListener(this);
        mRecordView.setOnClickListener(this);
        mComposeView.setOnClickListener(this);
        mRollbackView.setOnLongClickListener(this);
        mRecordView.setOnLongClickListener(this);

        // The compose dialog cannot be cancelled by the user; onComposeFinish is the only place
        // that closes it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle("正在合成视频");
        mProgressDialog.setCancelable(false);
    }

    /**
     * Reads each setting from the Intent with a default: front camera false, landscape false, 24
     * fps, 800000 bit rate, 360x360, and 3000/20000 ms clip bounds. It then builds the presenter
     * and attaches this view to it.
     */
    private void initPresenter() {
        mUseFrontCamera = this.getIntent().getBooleanExtra(USE_FRONT_CAMERA, false);
        mUseLandscape = this.getIntent().getBooleanExtra(USE_LANDSCAPE, false);
        mFrameRate = this.getIntent().getIntExtra(FRAME_RATE, 24);
        mBitRate = this.getIntent().getIntExtra(BIT_RATE, 800000);
        mWidth = this.getIntent().getIntExtra(WIDTH, 360);
        mHeight = this.getIntent().getIntExtra(HEIGHT, 360);
        mMinTime = this.getIntent().getIntExtra(MIN_TIME, DEFAULT_MIN_TIME);
        mMaxTime = this.getIntent().getIntExtra(MAX_TIME, DEFAULT_MAX_TIME);
        mSavePath = this.getIntent().getStringExtra(SAVE_PATH);
        mPresenter = new RecorderPresenter<>(mMinTime, mMaxTime, mSavePath, mUseFrontCamera, false);
        mPresenter.attachView(this);
    }

    @Override
    public RecorderParameters getRecorderParameters() {
        return new RecorderParameters.Builder()
                .setWidth(mWidth)
                .setHeight(mHeight)
                .setFrameRate(mFrameRate)
                .setBitRate(mBitRate)
                .setUseEffect(false)
                .setInputPixelFormat(21)
                .build();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers the case where onCreate finished early and the presenter was never
        // built.
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // Frees the bitmap allocated in initAdjustOperation; it is null if onCreate returned
        // early.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        // Each click is reported to WmdaAgent.onViewClick before it is dispatched by view id.
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.close_iv) {
            finish();
        }
        else if (id == R.id.switch_camera_iv) {
            mPresenter.switchCameraClick();
        }
        else if (id == R.id.flash_iv) {
            mPresenter.flashClick();        }
        else if (id == R.id.rollback_iv) {
            mPresenter.deleteClick();
        }
        else if (id == R.id.record_iv) {
            // 0: 空闲，1: 录制中
            if (mPresenter.getRecordState() == 0) {
                mPresenter.recordClick();
            }
            else if (mPresenter.getRecordState() == 1) {
                mPresenter.stopClick();
            }
        }
        else if (id == R.id.compose_iv) {
            mPresenter.composeClick();
        }
    }

    /**
     * Returns true for both long-press views even when no dialog opens, so the long press is
     * consumed and no click follows it. Both dialogs are offered only while the record state is 0.
     */
    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        if (id == R.id.rollback_iv) {
            if (mPresenter.getRecordState() == 0 && mProgressView.getProgressClipList().size() > 0) {
                showDeleteDialog();
            }
            return true;
        }
        else if (id == R.id.record_iv) {
            if (mPresenter.getRecordState() == 0) {
                showAddDialog();
            }
            return true;
        }
        return false;
    }

    /**
     * For n recorded clips this offers n+1 insertion points, numbered 0..n. With 2 clips the items
     * are 0, 1 and 2. The chosen index goes straight to recordClick(which).
     */
    protected void showAddDialog() {
        String[] items = new String[mProgressView.getProgressClipList().size() + 1];
        for (int i = 0; i <= mProgressView.getProgressClipList().size(); ++i) {
            items[i] = "从第 " + i + " 点位置插入新录制视频";
        }

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("指定录制")
                .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WmdaAgent.onDialogClick(dialog, which);
                        mPresenter.recordClick(which);
                        dialog.cancel();
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * Lists one entry per clip, labelled from 1 to n for the user. The zero-based index passed to
     * deleteClick is one less than the label, so picking label 2 deletes index 1.
     */
    protected void showDeleteDialog() {
        String[] items = new String[mProgressView.getProgressClipList().size()];
        for (int i = 0; i <= mProgressView.getProgressClipList().size() - 1; ++i) {
            items[i] = "删除第 " + (i + 1) + " 段视频";
        }

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("指定删除")
                .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WmdaAgent.onDialogClick(dialog, which);
                        mPresenter.deleteClick(which);
                        dialog.cancel();
                    }
                })
                .create();
        alertDialog.show();
    }

    @Override
    public CustomGLSurfaceView getPreview() {
        return mPreview;
    }

    @Override
    public void onCameraOpened(boolean firstOpened) {
        onCameraChange(firstOpened);
    }

    @Override
    public void onCameraSwitched(boolean isFront) {
        onCameraChange(isFront);
    }

    @Override
    public void onFlashMode(int flashMode) {
        switch (flashMode) {
            case RecorderLevel.FLASH_OFF: {
                mFlashCameraView.setImageResource(R.drawable.zenvelor_flash_off);
                break;
            }
            case RecorderLevel.FLASH_ON: {
                mFlashCameraView.setImageResource(R.drawable.zenvelor_flash_on);
                break;
            }
        }
    }

    @Override
    public void onFlashChanged(boolean isOpen) {
        if (isOpen) {
            mFlashCameraView.setImageResource(R.drawable.zenvelor_flash_on);
        }
        else {
            mFlashCameraView.setImageResource(R.drawable.zenvelor_flash_off);
        }
    }

    @Override
    public void onFocusSupported(boolean supported) {

    }

    @Override
    public void onCameraParams(String params) {

    }

    @Override
    public void onJsonLoaded(JSONObject jsonObject) {

    }

    @Override
    public void onTakenPhotoParams(String params) {

    }

    @Override
    public void onCameraClosed(boolean closed) {

    }

    @Override
    public void onCameraPreviewed(boolean previewd) {

    }

    @Override
    public void onClipAdded(int position) {
        mProgressView.add(position);
    }

    @Override
    public void onClipDeleted(int deletePosition) {
        mProgressView.remove(deletePosition);
        // The seconds text is recomputed from the remaining segments after the removal.
        refreshSecondText();
    }

    @Override
    public void onClipStateChanged(int index, int state) {
        // 录制质量偏低的片段在进度条上标记为另一种颜色
        if (state == 2 || state == 3) {
            mProgressView.changeState(index, 1);
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        // The error code is shown in hex, so code 255 with message m is displayed as "ff:m".
        String tips = Integer.toHexString(errorCode) + ":" + msg;
        ShadowToast.show(Toast.makeText(this, tips, Toast.LENGTH_SHORT));
    }

    @Override
    public void onRecordStart(int index) {
        mRecordView.setImageResource(R.drawable.zenvelor_record_recording);
        mRollbackView.setVisibility(View.GONE);
        mComposeView.setVisibility(View.GONE);
    }

    @Override
    public void onRecordStop(int index) {
        mRecordView.setImageResource(R.drawable.zenvelor_record_idle);
        mRollbackView.setVisibility(View.VISIBLE);
        mComposeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRecording(int index, long recordLength) {
        mProgressView.recording(index, recordLength);
        refreshSecondText();
    }

    @Override
    public void onRecordingFrame(BaseFrame baseFrame) {
    }

    @Override
    public void onRecordingBitmap(Bitmap bitmap) {

    }

    @Override
    public void onComposeBegin() {
        mProgressDialog.show();
    }

    @Override
    public void onComposing(int progress) {
        mProgressDialog.setProgress(progress);
    }

    @Override
    public void onComposeFinish(String path) {
        // Closes the progress dialog, shows the output path and finishes the activity, so a
        // completed merge ends the screen.
        mProgressDialog.cancel();
        String tips = "视频录制成功，存储路径为：" + path;
        ShadowToast.show(Toast.makeText(this, tips, Toast.LENGTH_SHORT));
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * The flash button is disabled and dimmed to 30% alpha on the front camera, and fully enabled
     * on the back camera.
     */
    protected void onCameraChange(boolean isFront) {
        if (isFront) {
            mSwitchCameraView.setImageResource(R.drawable.zenvelor_camera_front);
            mFlashCameraView.setEnabled(false);
            mFlashCameraView.setAlpha(0.3f);
        }
        else {
            mSwitchCameraView.setImageResource(R.drawable.zenvelor_camera_back);
            mFlashCameraView.setEnabled(true);
            mFlashCameraView.setAlpha(1f);
        }
    }

    /**
     * 初始化相机 UI 适配参数及操作
     */
    private void initAdjustOperation() {
        // The 1.f factor prevents integer division. A 640-high, 360-wide video gives 640*1.f/360 ≈
        // 1.78, whereas 640/360 in ints would give 1.
        mBorderSl.setRatio(mHeight * 1.f / mWidth);

        // 横屏录制
        if (mUseLandscape) {
            // The orientation is requested only if it is not landscape already.
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        // 视频录制为横屏时的 UI 适配
        if (mUseLandscape) {
            mBorderSl.setOrientation(1);

            ViewGroup.LayoutParams params = mProgressView.getLayoutParams();
            // In landscape the progress bar is stretched to the full display width in pixels.
            params.width = getResources().getDisplayMetrics().widthPixels;
            mProgressView.setLayoutParams(params);
        }

        // Both buffers are allocated once at the configured video size. For the 360x360 defaults,
        // frameV holds 360*360*4 = 518400 bytes, exactly one ARGB_8888 frame.
        if (frameV == null) {
            frameV = new byte[mWidth * mHeight * 4];
        }
        if (mBitmap == null) {
            mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * Euclidean distance between pointers 0 and 1; the event must contain at least two pointers.
     */
    private float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Moves zoom one step per accepted move. Example: with a baseline of 300, a distance of 303 is
     * ignored and the baseline stays; a distance of 306 gives delta 6, which raises the zoom by
     * one and sets the baseline to 306.
     */
    private void handleZoom(MotionEvent event) {
        if (mPresenter == null) {
            return;
        }

        // 计算当前两指间的距离
        float newFingerDistance = getFingerSpacing(event);
        if (newFingerDistance < DEFAULT_MIN_FINGER_DISTANCE) {
            return;
        }

        // 计算放大倍数
        int maxZoom = mPresenter.getMaxZoom();

        float delta = newFingerDistance - mCurFingersDist;

        // The baseline is not updated on this return, so small movements add up until they pass
        // the 5 px threshold.
        if (Math.abs(delta) < DEFAULT_MIN_FINGER_MOVE_DISTANCE) {
            return;
        }

        if (delta > 0 && mCurrentZoom < maxZoom) {
            ++mCurrentZoom;
        }
        else if (delta < 0 && mCurrentZoom > 0) {
            --mCurrentZoom;
        }
        mCurFingersDist = newFingerDistance;

        // The presenter is called even when the zoom is already clamped at 0 or maxZoom, so the
        // same value may be sent again.
        mPresenter.zoom(mCurrentZoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so the activity keeps receiving the rest of each gesture. One
        // pointer is handled as a tap-to-focus candidate; two or more are handled as a pinch.
        if (event.getPointerCount() == 1) {
            // 控制对焦
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    mPosX = event.getX();
                    mPosY = event.getY();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    float curPosX = event.getX();
                    float curPosY = event.getY();
                    float dst = (float) Math.sqrt((curPosX - mPosX) * (curPosX - mPosX) +
                            (curPosY - mPosY) * (curPosY - mPosY));
                    // If the finger moved less than 20 px between down and up, focus is requested
                    // at the down position.
                    if (dst < DEFAULT_MIN_FINGER_FOCUS_DISTANCE) {
                        focus((int) mPosX, (int) mPosY);
                    }
                }
            }
        }
        else {
            // 控制zoom
            switch (event.getActionMasked()) {
                // getActionMasked is needed here because pointer-down events carry the pointer
                // index in the upper bits of getAction.
                case MotionEvent.ACTION_POINTER_DOWN: {
                    mCurFingersDist = getFingerSpacing(event);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    handleZoom(event);
                    break;
                }
            }
        }
        return true;
    }

    /**
     * Maps a 200x200 px box around the tap from view pixels to the -1000..1000 range sent to the
     * presenter. On a 1080 px wide preview, x=540 gives left = 440*2000/1080-1000 = -186 and right
     * = 640*2000/1080-1000 = 185.
     */
    private void focus(int x, int y) {
        Rect autoFocusRect = new Rect(x - 100, y - 100, x + 100, y + 100);

        final int left = autoFocusRect.left * 2000 / mPreview.getWidth() - 1000;
        final int top = autoFocusRect.top * 2000 / mPreview.getHeight() - 1000;
        final int right = autoFocusRect.right * 2000 / mPreview.getWidth() - 1000;
        final int bottom = autoFocusRect.bottom * 2000 / mPreview.getHeight() - 1000;
        // Only the outer side of each edge is clamped. With x=20, left = -80*2000/1080-1000 =
        // -1148, which becomes -1000.
        final int left_new = left < -1000 ? -1000 : left;
        final int top_new = top < -1000 ? -1000 : top;
        final int right_new = right > 1000 ? 1000 : right;
        final int bottom_new = bottom > 1000 ? 1000 : bottom;

        focusOnRect(x, y, new Rect(left_new, top_new, right_new, bottom_new));
    }

    /**
     * Sends the area to the presenter, resets the focus state, and shows a focus icon at the tap
     * point that is removed from mBorderSl when its animation ends. Nothing happens without a
     * presenter.
     */
    protected void focusOnRect(int x, int y, Rect rect) {
        if (mPresenter != null) {
            mPresenter.focus(rect);
            mFocusState = FOCUS_STATE_IDLE;
            final ImageView focusView = new ImageView(this);
            focusView.setImageResource(R.mipmap.zenvelor_camera_focus);
            ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // The icon's top-left corner is placed 50 px up and left of the tap point.
            layoutParams.setMargins(x - 50, y - 50, 0, 0);
            mBorderSl.addView(focusView, layoutParams);

            Animation scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.zenvelor_focus);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mBorderSl.removeView(focusView);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            focusView.startAnimation(scaleAnimation);
        }
    }

    @Override
    public void onFocused(boolean success) {
        if (mFocusState == FOCUS_STATE_IDLE) {
            if (success) {
                mFocusState = FOCUS_STATE_SUCCESS;
            }
            else {
                mFocusState = FOCUS_STATE_FAIL;
            }
        }
    }

    /**
     * Sums segment intervals in ms and shows seconds with one decimal. The double division
     * truncates to tenths, so 12345 ms becomes 12345/100 = 123, and 123/10f = 12.3. A total at or
     * above the maximum is shown as the maximum.
     */
    protected void refreshSecondText() {
        List<ClipBean> clipList = mProgressView.getProgressClipList();
        if (clipList != null && clipList.size() > 0) {
            int sumInterval = 0;
            for (ClipBean clipBean : clipList) {
                sumInterval += clipBean.getTimeInterval();
            }
            float second = sumInterval / 100 / 10f;
            if (sumInterval >= mMaxTime) {
                second = mMaxTime / 100 / 10f;
            }
            else if (needUpdateCurrentTime(sumInterval)) {
                // 处理：由于录制时间没有100%精确，可能会导致最终文本框时间差1s。把这1s时间分配到最后一个录制时间内
                second = mMaxTime / 100 / 10f;
                int lastIndex = clipList.size() - 1;
                long interval = clipList.get(lastIndex).getTimeInterval();
                long detaTime = mMaxTime - sumInterval;
                clipList.get(lastIndex).setTimeInterval(interval + detaTime);
            }
            mSecondView.setText(second + "");
        }
        else {
            mSecondView.setText("0.0");
        }
    }

    private static final long TIME_1000_MS = 1000;
    /**
     * True when the displayed total is within one second of the maximum and the presenter's real
     * clip durations have already reached it.
     */
    private boolean needUpdateCurrentTime(long currentTime) {
        return currentTime + TIME_1000_MS > mMaxTime && getRecordLength() >= mMaxTime;
    }

    /**
     * Adds the durations of the presenter's clips, skipping null entries; returns 0 when there is
     * no presenter or clip list.
     */
    public long getRecordLength() {
        if (mPresenter == null) {
            return 0;
        }

        long length = 0;
        ReadOnlyList<Clip> clips = mPresenter.getClips();
        if (clips != null) {
            for (int i = 0; i < clips.size(); ++i) {
                Clip clip = clips.get(i);
                if (clip != null) {
                    length += clip.getDuration();
                }
            }
        }

        return length;
    }

    /**
     * Throttled to at most one save every 1500 ms. The frame is copied into frameV, unpacked into
     * mBitmap, and mBitmap is written as JPEG; the saved path, or "" on failure, is logged with
     * the time taken.
     */
    protected void saveCurrentFrame(BaseFrame baseFrame) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - curTime > 1500) {
            long time = System.currentTimeMillis();
            baseFrame.copyDataToParam(frameV);
            mBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(frameV));
            Bitmap bitmap = baseFrame.toBitmap(mWidth / 2, mHeight / 2);
            String path = saveToFile(mBitmap);
            bitmap.recycle();
            curTime = System.currentTimeMillis();
            LogUtils.d("recorder-w", "dur=" + (System.currentTimeMillis() - time) + " onRecordingFrame to bitmap to file path=" + path);
        }
    }

    // 保存当前截图
    protected String saveToFile(Bitmap mBitmapToSave) {
        // 未指定保存目录时使用外部存储下的默认目录
        if (mSaveDir == null || mSaveDir.isEmpty()) {
            mSaveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TESTFIR/";
            File saveDir = new File(mSaveDir);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
        }
        // Create filename for picture
        Date date = new Date(System.currentTimeMillis());
        // The quotes make IMG a literal prefix, giving names such as IMG_ followed by date, time
        // and milliseconds, then .jpg. The milliseconds keep saves within one second distinct.
        SimpleDateFormat sdf = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmssSSS");
        String filename = new StringBuilder()
                .append(sdf.format(date)).append(".jpg").toString();

        String imgPath = new File(mSaveDir, filename).getPath();
        FileOutputStream f3 = null;
        BufferedOutputStream out = null;
        try {
            f3 = new FileOutputStream(imgPath);
            out = new BufferedOutputStream(f3);
            // Quality 100 is the highest JPEG quality; compress writes through the buffered
            // stream, and flush pushes it to the file.
            mBitmapToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // An empty string marks a failed write to the caller.
            imgPath = "";
        } finally {
            try {
                if (f3 != null) {
                    f3.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imgPath;
    }

    /**
     * readLine removes line terminators, so the lines are joined with no separators. The platform
     * default charset is used. On an IOException the text read so far is returned, and closing the
     * reader also closes the given stream.
     */
    protected String inputStream2String(InputStream inputStream) {
        InputStreamReader isr = new InputStreamReader(inputStream);
        BufferedReader br = new BufferedReader(isr);
        String temp;
        StringBuffer buffer = new StringBuffer();
        try {
            while ((temp = br.readLine()) != null) {
                buffer.append(temp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                isr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer.toString();
    }

    @Override
    public AssetManager getAssets() {
        // n.b is called with this activity and the base Resources before each asset or resource
        // lookup is returned.
        n.b(this, super.getResources());
        return super.getAssets();
    }

    @Override
    public Resources getResources() {
        n.b(this, super.getResources());
        return super.getResources();
    }
}
