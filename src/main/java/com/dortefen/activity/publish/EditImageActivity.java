/*
 * Edits one image file through rotate, crop and mosaic steps and returns a saved copy to the
 * caller. start launches it for a result, and onCreate loads the image into a CropImageView inside
 * the container. The cancel and confirm buttons share a tag that records the mode: TAG_CROP or
 * TAG_MOSAIC means that tool is open, and any other tag means the main toolbar, where cancel ends
 * the editor and confirm saves. Mosaic mode swaps a MosaicView into the container and copies its
 * bitmap back on confirm.
 */
package com.dortefen.activity.publish;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.n;
import com.dortefen.android.app.R;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.activity.BaseActivity;
import com.dortefen.commons.utils.StoragePathUtils;
import com.dortefen.hybrid.publish.edit.cropper.CropImageView;
import com.dortefen.views.TitleTextView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片编辑页面(集裁切、马赛克及旋转)
 */
public class EditImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed by start; callers match results against it.
     */
    public static final int REQUEST_CODE = 7;
    /**
     * Starting value for both saved aspect ratio fields.
     */
    private static final int DEFAULT_ASPECT_RATIO = 10;
    private static final int ROTATE_DEGREES = 90;
    private static final String TAG_MOSAIC = "mosaic";
    private static final String TAG_CROP = "crop";
    private static final String TAG_ROTATE = "rotate";
    private static final String KEY_ASPECT_RATIO_X = "ASPECT_RATIO_X";
    private static final String KEY_ASPECT_RATIO_Y = "ASPECT_RATIO_Y";

    public static final String EXTRA_ACTION_INIT = "action_init";

    /**
     * Selects the log action names; onCreate replaces it with the function_type extra.
     */
    private FunctionType functionType = FunctionType.NormalPublish;
    private ScreenSize clickHandler;
    private String imagePath;

    private View mainToolsView, mosaicToolsView, cropToolsView,
            ratio43Button, ratio34Button, ratio11Button;

    private LinearLayout container;
    private View rotateButton, cutButton, mosaicButton, mosaicCancelButton, mosaicRestoreButton;
    private ImageView mediumBrushButton, smallBrushButton, largeBrushButton;
    private CropImageView cropImageView;
    private TextView cancelButton, confirmButton;

    private TextView titleView;
    private MosaicView mosaicView;
    /**
     * Saved and restored across recreation under the KEY_ASPECT_RATIO keys.
     */
    private int aspectRatioX = DEFAULT_ASPECT_RATIO, aspectRatioY = DEFAULT_ASPECT_RATIO;

    // 图片是否被剪裁过或旋转过
    private boolean mosaicEdited = false;
    /**
     * Set only when a crop is confirmed with a changed crop area.
     */
    private boolean cropEdited = false;

    /**
     * 关闭裁剪工具
     */
    private void closeEditor() {
        cropImageView.release();
        if (mosaicView != null) {
            mosaicView.release();
        }
        finish();
    }

    /**
     * Launches for a result with REQUEST_CODE 7, passing the image path and function type as the
     * "path" and "function_type" extras that onCreate reads.
     */
    public static void start(Activity context, String path, FunctionType type) {
        Intent intent = new Intent(context, EditImageActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("function_type", type);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * For images edited after publishing, the action name gets an "edit" prefix, so "pictureturn"
     * is logged as "editpictureturn".
     */
    private void logAction(String pagetype, String action, String... extData) {
        if (functionType == FunctionType.EditFromHasPublish) {
            ActionLogUtils.writeActionLogNC(this, pagetype, "edit" + action, extData);
        } else {
            ActionLogUtils.writeActionLogNC(this, pagetype, action, extData);
        }
    }

    /**
     * 保存修改后的图片，然后返回路径
     */
    public String saveBitmapToCache(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        String path = StoragePathUtils.getExternalCacheDir() + "/wuba/imagescache/";
        File file = new File(path);
        if (!file.exists()) {
            // If the folder can't be made, opening the stream below fails and the method returns
            // null.
            file.mkdirs();
        }
        StringBuilder builder = new StringBuilder();
        builder.append(path);
        builder.append("edit_");
        builder.append(System.currentTimeMillis());
        builder.append(".jpg");
        path = builder.toString();
        file = new File(path);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            path = null;
        }
        // Close runs after both success and failure, and a close error also turns the result into
        // null.
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return path;
    }

    @Override
    public void onBackPressed() {
        logAction("publish", "turncancel");
        setResult(RESULT_CANCELED);
        closeEditor();
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        // Rotation applies straight to the crop view in any mode, and isRotated later counts it as
        // a change.
        if (view.getId() == R.id.edit_tool_rotate_button) {
            cropImageView.rotateImage(ROTATE_DEGREES);
            logAction("publish", "pictureturn");
        } else if (view.getId() == R.id.edit_tool_crop_button) {
            // Entering crop sets both button tags so cancel and confirm act on the crop, shows the
            // crop overlay and starts at a fixed 4:3 ratio.
            titleView.setText("裁剪");
            cancelButton.setTag(TAG_CROP);
            confirmButton.setTag(TAG_CROP);
            mainToolsView.setVisibility(View.GONE);
            mosaicToolsView.setVisibility(View.GONE);
            cropToolsView.setVisibility(View.VISIBLE);
            cropImageView.setOverlayVisibility(View.VISIBLE);
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(4, 3);
            logAction("publish", "picturecut");
        } else if (view.getId() == R.id.edit_crop_ratio_43_button) {
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(4, 3);
            logAction("publish", "picturecut4");
        } else if (view.getId() == R.id.edit_crop_ratio_34_button) {
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(3, 4);
            logAction("publish", "picturecut3");
        } else if (view.getId() == R.id.edit_crop_free_button) {
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(1, 1);
            logAction("publish", "picturecut5");
        } else if (view.getId() == R.id.edit_tool_top_cancel_button) {
            // Crop cancel returns to the main toolbar and hides the overlay; the bitmap is left as
            // it was.
            if (TAG_CROP.equals(view.getTag())) {
                logAction("publish", "cutcancel");
                view.setTag(TAG_ROTATE);
                confirmButton.setTag(TAG_ROTATE);
                titleView.setText("图片编辑器");
                mainToolsView.setVisibility(View.VISIBLE);
                cropToolsView.setVisibility(View.GONE);
                mosaicToolsView.setVisibility(View.GONE);
                cropImageView.setOverlayVisibility(View.GONE);
            } else if (TAG_MOSAIC.equals(view.getTag())) {
                logAction("publish", "picmosaicno");
                view.setTag(TAG_ROTATE);
                confirmButton.setTag(TAG_ROTATE);
                titleView.setText("图片编辑器");
                mainToolsView.setVisibility(View.VISIBLE);
                cropToolsView.setVisibility(View.GONE);
                mosaicToolsView.setVisibility(View.GONE);
                container.removeView(mosaicView);
                mosaicView.release();
                container.addView(cropImageView);
            } else {
                logAction("publish", "turncancel");
                setResult(RESULT_CANCELED);
                closeEditor();
            }
        } else if (view.getId() == R.id.edit_tool_top_save_button) {
            if (TAG_CROP.equals(view.getTag())) {
                view.setTag(TAG_ROTATE);
                cancelButton.setTag(TAG_ROTATE);
                logAction("publish", "cutfinish");
                titleView.setText("图片编辑器");
                mainToolsView.setVisibility(View.VISIBLE);
                cropToolsView.setVisibility(View.GONE);
                mosaicToolsView.setVisibility(View.GONE);
                cropImageView.setOverlayVisibility(View.GONE);
                // Replaces the image with the cropped bitmap only when the crop area moved;
                // otherwise confirming just leaves crop mode.
                if (cropImageView.isCropAreaChanged()) {
                    cropEdited = true;
                    Bitmap bm = cropImageView.getCroppedImage();
                    cropImageView.setImageBitmap(bm);
                }
            } else if (TAG_MOSAIC.equals(view.getTag())) {
                logAction("publish", "picmosaicyes");
                view.setTag(TAG_ROTATE);
                cancelButton.setTag(TAG_ROTATE);
                titleView.setText("图片编辑器");
                mainToolsView.setVisibility(View.VISIBLE);
                cropToolsView.setVisibility(View.GONE);
                mosaicToolsView.setVisibility(View.GONE);
                // Once true it stays true, so later sessions can't clear it.
                if (!mosaicEdited) {
                    mosaicEdited = mosaicView.isEdited();
                }
                // Copies the mosaic result into the crop view before releasing, so the later save
                // and any further crop start from the mosaicked image.
                cropImageView.setImageBitmap(mosaicView.getBitmap());
                mosaicView.release();
                container.removeView(mosaicView);
                container.addView(cropImageView);
            } else {
                logAction("publish", "turnfinish");
                // Saves only if the image was cropped, rotated or mosaicked. If saving returns
                // null, no result is set and the caller gets the activity's default
                // RESULT_CANCELED.
                boolean isChanged = cropEdited || cropImageView.isRotated() || mosaicEdited; // 图片是否被剪裁过或旋转过
                new StringBuilder().append("the image is editted:").append(isChanged);
                if (isChanged) {
                    String strURL = null;
                    strURL = saveBitmapToCache(cropImageView.getBitmap());
                    if (strURL != null) {
                        // Result code 42 carries the new file path under "editted_path".
                        setResult(42, new Intent().putExtra("editted_path", strURL));
                    }
                } else {
                    setResult(RESULT_CANCELED);
                }
                closeEditor();
            }
        } else if (view.getId() == R.id.edit_tool_mosaic_button) {
            logAction("publish", "picmosaic");
            confirmButton.setTag(TAG_MOSAIC);
            cancelButton.setTag(TAG_MOSAIC);
            titleView.setText("马赛克");
            mainToolsView.setVisibility(View.GONE);
            cropToolsView.setVisibility(View.GONE);
            mosaicToolsView.setVisibility(View.VISIBLE);
            // One MosaicView is created lazily and reused on each later visit.
            if (mosaicView == null) {
                mosaicView = new MosaicView(this);
            }
            // The view is detached from any previous parent first, since adding a view that
            // already has a parent throws IllegalStateException.
            ViewGroup mosaicParent = (ViewGroup) mosaicView.getParent();
            if (mosaicParent != null) {
                mosaicParent.removeView(mosaicView);
            }
            if (cropImageView != null) {
                // Mosaic starts from the crop view's current bitmap, so earlier rotations and
                // crops carry into it.
                mosaicView.setBitmap(cropImageView.getBitmap());
                container.removeView(cropImageView);
            }
            container.addView(mosaicView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (view.getId() == R.id.edit_tool_mosaic_reset_button) {// 重置
            logAction("publish", "picmosaiccancel");
            mosaicView.reset();
            mosaicView.setErase(false);
        } else if (view.getId() == R.id.edit_tool_mosaic_restore_button) { // 恢复
            logAction("publish", "picmosaicrestore");
            mosaicView.restore();
        } else if (view.getId() == R.id.edit_tool_mosaic_small_button) { // 小号画笔
            // Exactly one brush button stays selected, matching the path width passed to the
            // mosaic view.
            smallBrushButton.setSelected(true);
            mediumBrushButton.setSelected(false);
            largeBrushButton.setSelected(false);
            mosaicView.setPathWidth(MosaicView.PathStatus.SMALL);
        } else if (view.getId() == R.id.edit_tool_mosaic_medium_button) {// 中号画笔
            smallBrushButton.setSelected(false);
            mediumBrushButton.setSelected(true);
            largeBrushButton.setSelected(false);
            mosaicView.setPathWidth(MosaicView.PathStatus.MIDDLE);
        } else if (view.getId() == R.id.edit_tool_mosaic_large_button) {// 大号画笔
            smallBrushButton.setSelected(false);
            mediumBrushButton.setSelected(false);
            largeBrushButton.setSelected(true);
            mosaicView.setPathWidth(MosaicView.PathStatus.LARGE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePath = getIntent().getStringExtra("path");
        functionType = (FunctionType) getIntent().getSerializableExtra("function_type");
        setContentView(R.layout.layout_publish_edit_image);
        // clickHandler's width and height bound the size the image is loaded at below.
        clickHandler = new ScreenSize(this);
        container = findViewById(R.id.edit_container);
        titleView = (TitleTextView) findViewById(R.id.edit_tool_title);
        mainToolsView = findViewById(R.id.edit_tool_main_view);
        cropToolsView = findViewById(R.id.edit_tool_crop_view);
        ratio43Button = findViewById(R.id.edit_crop_ratio_43_button);
        ratio34Button = findViewById(R.id.edit_crop_ratio_34_button);
        ratio11Button = findViewById(R.id.edit_crop_free_button);

        // Created here and added to the container; the mosaic tool later swaps it out and back in.
        cropImageView = new CropImageView(this);
        cropImageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT));
        container.addView(cropImageView);

        cancelButton = (TextView) findViewById(R.id.edit_tool_top_cancel_button);
        confirmButton = (TextView) findViewById(R.id.edit_tool_top_save_button);

        rotateButton = findViewById(R.id.edit_tool_rotate_button);
        cutButton = findViewById(R.id.edit_tool_crop_button);
        mosaicButton = findViewById(R.id.edit_tool_mosaic_button);
        mosaicToolsView = findViewById(R.id.edit_tool_mosaic_view);
        mosaicCancelButton = findViewById(R.id.edit_tool_mosaic_reset_button);
        mosaicRestoreButton = findViewById(R.id.edit_tool_mosaic_restore_button);
        smallBrushButton = (ImageView) findViewById(R.id.edit_tool_mosaic_small_button);
        mediumBrushButton = (ImageView) findViewById(R.id.edit_tool_mosaic_medium_button);
        largeBrushButton = (ImageView) findViewById(R.id.edit_tool_mosaic_large_button);

        titleView.setText("图片编辑器");
        // Starts on the main toolbar with the crop overlay hidden. The button tags stay unset
        // until a tool is chosen, and the tag checks treat unset like TAG_ROTATE.
        cropImageView.setOverlayVisibility(View.GONE);
        cropImageView.loadImage(imagePath, clickHandler.width, clickHandler.height);

        rotateButton.setOnClickListener(this);
        cutButton.setOnClickListener(this);
        ratio11Button.setOnClickListener(this);
        ratio34Button.setOnClickListener(this);
        ratio43Button.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        mosaicButton.setOnClickListener(this);
        largeBrushButton.setOnClickListener(this);
        smallBrushButton.setOnClickListener(this);
        mediumBrushButton.setOnClickListener(this);
        mosaicRestoreButton.setOnClickListener(this);
        mosaicCancelButton.setOnClickListener(this);
        // Marks the small brush as selected before any mosaic view exists.
        smallBrushButton.setSelected(true);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the ratios saved in onSaveInstanceState; a missing key reads as 0.
        aspectRatioX = savedInstanceState.getInt(KEY_ASPECT_RATIO_X);
        aspectRatioY = savedInstanceState.getInt(KEY_ASPECT_RATIO_Y);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_ASPECT_RATIO_X, aspectRatioX);
        outState.putInt(KEY_ASPECT_RATIO_Y, aspectRatioY);
    }

    @Override
    public AssetManager getAssets() {
        n.b(this, super.getResources());
        return super.getAssets();
    }

    @Override
    public Resources getResources() {
        n.b(this, super.getResources());
        return super.getResources();
    }
}
