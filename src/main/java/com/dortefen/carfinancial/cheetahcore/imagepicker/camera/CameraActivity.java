/*
 * Runs a full-screen camera capture screen that hands its work to a CameraController. It starts
 * with a live preview in a SurfaceView and can overlay an IdCardFrameView guide. Tapping capture
 * calls takePhoto, and the controller answers through onPictureTaken, which slides a still-image
 * preview panel over the camera panel. From there the user either confirms with save, which leads
 * to onSaveSuccess or onSaveFailed and ends the activity with a result, or retakes, which resets
 * the controller and slides the camera panel back. The controller's lifecycle follows this
 * activity's: init on create, start and stop with onStart and onStop, and attach and release with
 * the surface callbacks.
 */
package com.dortefen.carfinancial.cheetahcore.imagepicker.camera;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.play.core.splitinstall.n;
import com.host.app.res.R;
import com.dortefen.commons.toast.ShadowToast;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Registered as the click listener for every button, as the controller's capture callback (it
 * passes itself to the CameraController constructor) and as the SurfaceHolder callback, so all
 * camera events come back through this one instance.
 */
public class CameraActivity extends FragmentActivity implements View.OnClickListener, CameraContract.CaptureCallback, SurfaceHolder.Callback {
    /**
     * Intent extra keys written by start and read in init; EXTRA_TAKE_TYPE holds a boolean that
     * decides whether the card frame is shown, not a numeric type.
     */
    public static final String EXTRA_TAKE_TYPE = "TAKE_TYPE";
    public static final String EXTRA_IMAGE_PATH = "IMAGE_PATH";
    public static final String EXTRA_CARD_DIRECTION = "CARD_DIRECTION";
    public static final int MODE_FIRST = 0;
    public static final int MODE_SECOND = 1;

    private SurfaceView surfaceView;
    private IdCardFrameView idCardFrameView;
    private CameraController cameraController;
    private ImageView flashButton;

    private ImageView previewImage;
    private View previewPanel;
    private View cameraPanel;

    /**
     * Defaults to true when the launching intent carries no EXTRA_TAKE_TYPE extra.
     */
    public boolean showIdCardFrame;

    /**
     * May be null: Intent.getStringExtra returns null when EXTRA_IMAGE_PATH is absent, and the
     * value is passed to the controller unchanged.
     */
    public String imagePath;
    private int cardDirection;

    /**
     * Launches for a result: the caller receives RESULT_OK after a successful save and
     * RESULT_CANCELED after a failed save. It also gets the platform default RESULT_CANCELED after
     * a back press or a missing permission, since no result is set on those paths.
     */
    public static void start(Activity activity, boolean showIdCardFrame, int cardDirection, int requestCode, String imagePath) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(EXTRA_TAKE_TYPE, showIdCardFrame);
        intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
        intent.putExtra(EXTRA_CARD_DIRECTION, cardDirection);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The order matters: the layout must be set before any findViewById, and the extras must be
     * read before initView because initView uses showIdCardFrame and cardDirection. The controller
     * must exist before initView, since the delayed restorePreview and the surface callbacks
     * registered there call into it.
     */
    private void init() {
        setContentView(R.layout.f_activity_camera);

        showIdCardFrame = getIntent().getBooleanExtra(EXTRA_TAKE_TYPE, true);
        cardDirection = getIntent().getIntExtra(EXTRA_CARD_DIRECTION, 0);

        imagePath = getImagePath(getIntent());

        // The image path is handed to the controller before initCamera, so the controller already
        // knows the target file when the camera is set up.
        cameraController = new CameraController(this);
        cameraController.setImagePath(imagePath);
        cameraController.initCamera();

        initView();
        initListener();
    }

    /**
     * Must run after initView, because surfaceView and flashButton are assigned there and would
     * still be null here otherwise.
     */
    private void initListener() {
        surfaceView.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        findViewById(R.id.camera_back).setOnClickListener(this);
        findViewById(R.id.btn_take_picture).setOnClickListener(this);
        findViewById(R.id.camera_ensure).setOnClickListener(this);
        findViewById(R.id.camera_retake).setOnClickListener(this);
    }

    private void initView() {
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        idCardFrameView = (IdCardFrameView) findViewById(R.id.iv_card_frame);
        flashButton = (ImageView) findViewById(R.id.btn_flash);
        cameraPanel = findViewById(R.id.camera_panel);
        previewPanel = findViewById(R.id.layout_capture_preview_panel);
        previewImage = (ImageView) findViewById(R.id.img_preview);

        // 根据类型，决定边框背景是否显示
        if (showIdCardFrame) {
            idCardFrameView.setVisibility(View.VISIBLE);
        } else {
            idCardFrameView.setVisibility(View.GONE);
        }

        // Direction 0 makes the frame view draw its guide bitmap; any other value draws only the
        // corner marks.
        idCardFrameView.setIdCardDirection(cardDirection);

        // surface holder.
        SurfaceHolder holder = surfaceView.getHolder();
        // Registering this activity means surfaceCreated and surfaceDestroyed drive attachSurface
        // and release on the controller.
        holder.addCallback(this);
        holder.setKeepScreenOn(true);
        // Push buffers were needed for camera preview surfaces on older platform versions; newer
        // versions ignore this type.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // The 500 ms delay lets the first layout pass finish, so restorePreview reads a real
        // previewImage width instead of 0 when it parks the preview panel off to the right.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                surfaceView.setVisibility(View.VISIBLE);
                restorePreview();
            }
        }, 500);
    }

    /**
     * 拍照.
     */
    private void takePicture() {
        // A disabled SurfaceView delivers no clicks, so tap-to-focus cannot fire while a capture
        // is in flight; retake enables it again.
        surfaceView.setEnabled(false);
        cameraController.takePhoto();
    }

    /**
     * 重新拍照
     */
    private void retake() {
        surfaceView.setEnabled(true);
        cameraController.reset();
        // The icon is forced to the off image here, while toggleFlash sets it from the state the
        // controller returns.
        flashButton.setImageResource(R.drawable.camera_flash_off);
        restorePreview();
    }

    /**
     * Returns "" only when the intent itself is null; when the intent lacks the extra, the result
     * is null.
     */
    public static String getImagePath(Intent intent) {
        String path = "";
        if (intent != null) {
            path = intent.getStringExtra(EXTRA_IMAGE_PATH);
        }

        return path;
    }

    /**
     * Toggle flash.
     */
    private void toggleFlash() {
        // The controller returns the flash state after toggling, and the icon is chosen from that
        // value.
        boolean on = cameraController.toggleFlash();
        flashButton.setImageResource(on ? R.drawable.camera_flash_on
                : R.drawable.camera_flash_off);
    }

    @Override
    public void onPictureTaken(Bitmap bitmap) {
        // The width is read before any animation so the camera panel can slide left by exactly the
        // preview image's width; for example, with a width of 1080 px it ends at translationX
        // -1080.
        final int width = previewImage.getWidth();
        previewPanel.setVisibility(View.VISIBLE);
        previewImage.setVisibility(View.VISIBLE);
        // Brings the preview panel back to translationX 0 from the offset restorePreview left it
        // at, over 300 ms, while the image and overlays cross-fade over 150 ms.
        previewPanel.animate().translationX(0).setDuration(300).setInterpolator(new
                AccelerateDecelerateInterpolator()).start();
        previewImage.animate().alpha(1).setDuration(150).start();

        previewImage.setImageBitmap(bitmap);

        idCardFrameView.animate().alpha(0).setDuration(150).start();
        surfaceView.animate().alpha(0).setDuration(150).start();
        cameraPanel.animate().translationX(-width).setInterpolator(new
                AccelerateDecelerateInterpolator()).setDuration(300).setListener(new
                                                                                         Animator.AnimatorListener() {
                                                                                     @Override
                                                                                     public void onAnimationStart(Animator
                                                                                                                          animation) {
                                                                                     }

                                                                                     @Override
                                                                                     public void onAnimationEnd(Animator
                                                                                                                        animation) {
                                                                                         // Making the camera panel invisible once it is off
                                                                                         // screen stops its buttons from taking touches while
                                                                                         // the preview is shown.
                                                                                         cameraPanel.setVisibility(View.INVISIBLE);
                                                                                     }

                                                                                     @Override
                                                                                     public void onAnimationCancel(Animator
                                                                                                                           animation) {
                                                                                     }

                                                                                     @Override
                                                                                     public void onAnimationRepeat(Animator
                                                                                                                           animation) {
                                                                                     }
                                                                                 }
        ).start();

    }

    @Override
    public void onSaveSuccess() {
        // No data intent is attached, so the caller is expected to read the photo from the path it
        // passed to start.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSaveFailed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle relod) {
        super.onCreate(relod);
        if (CameraController.hasPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"})) {
            init();
        } else {
            ShadowToast.show(Toast.makeText(this, "没有权限", Toast.LENGTH_LONG));
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // surfaceView is non-null only when init ran, which also means cameraController exists;
        // this guards the no-permission path, where finish is called during onCreate.
        if (surfaceView != null) {
            cameraController.startCamera();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (surfaceView != null) {
            cameraController.stopCamera();
        }
    }


    @Override
    public void onClick(View view) {
        // Reports the click to the WmdaAgent analytics hook before it is dispatched by view id.
        WmdaAgent.onViewClick(view);
        int id = view.getId();
        // Tapping the live preview asks the controller to autofocus.
        if (id == R.id.surfaceView) {
            cameraController.autoFocus();
        } else if (id == R.id.camera_back) {
            finish();
        } else if (id == R.id.btn_take_picture) {
            takePicture();
        } else if (id == R.id.btn_flash) {
            toggleFlash();
        } else if (id == R.id.camera_ensure) {
            // Saving is asynchronous from this class's point of view: the outcome arrives as
            // onSaveSuccess or onSaveFailed, and each of these finishes the activity.
            cameraController.save();
        } else if (id == R.id.camera_retake) {
            retake();
        }
    }

    @Override
    public void restorePreview() {

        final int width = previewImage.getWidth();
        idCardFrameView.animate().alpha(1).setDuration(150).start();
        surfaceView.animate().alpha(1).setDuration(150).start();
        cameraPanel.animate().translationX(0).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(300).setListener(new
                                                                                                                                             Animator.AnimatorListener() {
                                                                                                                                         @Override
                                                                                                                                         public void onAnimationStart(Animator
                                                                                                                                                                              animation) {
                                                                                                                                             cameraPanel.setVisibility(View.VISIBLE);
                                                                                                                                         }

                                                                                                                                         @Override
                                                                                                                                         public void onAnimationEnd(Animator
                                                                                                                                                                            animation) {
                                                                                                                                         }

                                                                                                                                         @Override
                                                                                                                                         public void onAnimationCancel(Animator
                                                                                                                                                                               animation) {
                                                                                                                                         }

                                                                                                                                         @Override
                                                                                                                                         public void onAnimationRepeat(Animator
                                                                                                                                                                               animation) {
                                                                                                                                         }
                                                                                                                                     }
        ).start();


        // Sliding by the positive width moves the preview panel off the right edge, so the next
        // onPictureTaken can slide it in to 0.
        previewPanel.animate().translationX(width).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(300).setListener(new
                                                                                                                                                 Animator.AnimatorListener() {
                                                                                                                                             @Override
                                                                                                                                             public void onAnimationStart(Animator
                                                                                                                                                                                  animation) {
                                                                                                                                             }

                                                                                                                                             @Override
                                                                                                                                             public void onAnimationEnd(Animator
                                                                                                                                                                                animation) {
                                                                                                                                                 previewPanel.setVisibility(View.VISIBLE);

                                                                                                                                             }

                                                                                                                                             @Override
                                                                                                                                             public void onAnimationCancel(Animator
                                                                                                                                                                                   animation) {
                                                                                                                                             }

                                                                                                                                             @Override
                                                                                                                                             public void onAnimationRepeat(Animator
                                                                                                                                                                                   animation) {
                                                                                                                                             }
                                                                                                                                         }
        ).start();
        previewImage.animate().alpha(0).setDuration(150).start();

        // Autofocus runs after the panels are restored, so the live preview is focused as soon as
        // it is shown again.
        cameraController.autoFocus();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        // Arguments go in the order top, left, height, width (y before x), as read from the frame
        // view when the surface is created, so the controller gets the frame's position within its
        // parent.
        cameraController.setFrameBounds(idCardFrameView.getY(), idCardFrameView.getX(), idCardFrameView.getHeight(), idCardFrameView.getWidth());
        cameraController.attachSurface(arg0);
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        // The controller releases its camera resources as soon as the surface goes away, for
        // example when the activity leaves the screen.
        cameraController.release();
    }

    // Hands the resources to the split-install helper before returning them.
    @Override
    public AssetManager getAssets() {
        Resources mResources = super.getResources();
        n.b(this, mResources);
        return super.getAssets();
    }

    @Override
    public Resources getResources() {
        // Performs the same hand-off as getAssets on every call. Both the hand-off and the return
        // use super.getResources(), so this override never calls itself.
        Resources mResources = super.getResources();
        n.b(this, mResources);
        return super.getResources();
    }

}
