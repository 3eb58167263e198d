/*
 * Drives the image editor on a generated 200 × 150 PNG through rotate, crop, mosaic and save, and
 * checks what it returns to its caller. In the picture the red channel equals the x coordinate and
 * green equals y, so pixel values show where a region came from. Every click is followed by idling
 * the main looper, so posted work runs before the next step or assertion. A finished edit returns
 * result code 42 with the saved file's path in the editted_path extra. When the picture ends up
 * unchanged, the back key and the save path both return RESULT_CANCELED. Native graphics mode
 * makes the bitmaps hold real pixels, which the pixel checks rely on.
 */
package com.dortefen.activity.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.dortefen.StartScreen;
import com.dortefen.android.app.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageActivityTest {

    @Test
    public void rotateAndSaveReturnsTheTurnedJpeg() {
        EditImageActivity editor = open();
        // Rotation needs no separate confirm: a single save click after it finishes the editor
        // with the turned picture.
        click(editor, R.id.edit_tool_rotate_button);
        click(editor, R.id.edit_tool_top_save_button);

        ShadowActivity shadow = shadowOf(editor);
        assertEquals(42, shadow.getResultCode());
        assertTrue(editor.isFinishing());
        // decode reads only the bounds and the MIME type, so these checks do not depend on the
        // lossy JPEG pixel values.
        BitmapFactory.Options options = decode(shadow.getResultIntent().getStringExtra("editted_path"));
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(150, options.outWidth);
        assertEquals(200, options.outHeight);
    }

    @Test
    public void cropsKeepTheChosenRatio() {
        EditImageActivity editor = open();
        click(editor, R.id.edit_tool_crop_button);
        // The 3:4 ratio on a 150-pixel-high picture gives a frame 150 × 3 / 4 = 112.5 wide, kept
        // as 112.
        click(editor, R.id.edit_crop_ratio_34_button);
        // While the crop tool is open, the crop view is the first child of the edit container.
        View crop = ((ViewGroup) editor.findViewById(R.id.edit_container)).getChildAt(0);
        drag(crop, -crop.getWidth()); // the frame stops at the picture's left edge
        click(editor, R.id.edit_tool_top_save_button); // ends the crop: 112 x 150
        click(editor, R.id.edit_tool_crop_button);
        click(editor, R.id.edit_crop_free_button);
        click(editor, R.id.edit_tool_top_save_button); // 112 x 112
        // The second save in a row leaves the editor and returns the result.
        click(editor, R.id.edit_tool_top_save_button);

        String path = shadowOf(editor).getResultIntent().getStringExtra("editted_path");
        BitmapFactory.Options options = decode(path);
        assertEquals(112, options.outWidth);
        assertEquals(112, options.outHeight);
        // Red equals the source x, so a red below 10 at x = 2 shows that the kept area starts at
        // the picture's left edge; the margin allows for JPEG loss.
        assertTrue(Color.red(BitmapFactory.decodeFile(path).getPixel(2, 56)) < 10); // the picture's left side
    }

    @Test
    public void noChangeGivesCanceled() {
        EditImageActivity back = open();
        back.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertTrue(back.isFinishing());

        // 4:3 on a 4:3 picture leaves it whole, so saving has nothing to return
        EditImageActivity crop = open();
        click(crop, R.id.edit_tool_crop_button);
        // The first save ends the crop tool; the second leaves the editor.
        click(crop, R.id.edit_tool_top_save_button);
        click(crop, R.id.edit_tool_top_save_button);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }

    @Test
    public void mosaicStrokesResetAndRestore() {
        EditImageActivity editor = open();
        click(editor, R.id.edit_tool_mosaic_button);
        // While the mosaic tool is open, the mosaic view is the container's first child.
        MosaicView mosaic = (MosaicView) ((ViewGroup) editor.findViewById(R.id.edit_container)).getChildAt(0);
        stroke(mosaic);
        assertTrue(mosaic.isEdited());
        // Along row 75, x runs from 98 to 102, which gives five distinct reds in the plain
        // picture, so two or fewer means the stroke covered them with blocks.
        assertTrue(shadesAtCentre(mosaic.getBitmap()) <= 2); // blocks where the stroke went

        click(editor, R.id.edit_tool_mosaic_restore_button);
        stroke(mosaic);
        assertEquals(5, shadesAtCentre(mosaic.getBitmap())); // the plain picture is back

        click(editor, R.id.edit_tool_mosaic_reset_button);
        // Reset drops every stroke, so the two saves that follow return RESULT_CANCELED, as for an
        // untouched picture.
        assertFalse(mosaic.isEdited());
        click(editor, R.id.edit_tool_top_save_button); // ends the mosaic
        click(editor, R.id.edit_tool_top_save_button);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }

    /** A 200 x 150 picture whose every pixel has its own shade, opened as the publish page does. */
    private static EditImageActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(host.getCacheDir(), "picture.png");
        Bitmap picture = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 150; y++) {
                picture.setPixel(x, y, Color.rgb(x, y, 0));
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // start only launches the editor for a result from the host; the captured intent is then
        // handed to StartScreen.started to create the editor, and the looper is idled so work
        // posted during start runs before the test uses it.
        EditImageActivity.start(host, file.getPath(), FunctionType.NormalPublish);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(EditImageActivity.REQUEST_CODE, started.requestCode);
        EditImageActivity editor = (EditImageActivity) StartScreen.started(started.intent);
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A short stroke through the middle of the view. */
    private static void stroke(View view) {
        drag(view, 1);
    }

    /** A finger from the middle of the view dx pixels to the side. */
    private static void drag(View view, float dx) {
        // Every event is placed at the view's centre, and the move and the up both use x + dx, so
        // the finger travels exactly dx pixels.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /** The shades of red among the five pixels left and right of the picture's centre. */
    private static int shadesAtCentre(Bitmap bitmap) {
        Set<Integer> reds = new HashSet<>();
        // The centre column is 100, so this reads x 98 to 102 on row 75, half of the height of
        // 150.
        for (int x = 98; x <= 102; x++) {
            reds.add(Color.red(bitmap.getPixel(x, 75)));
        }
        return reds.size();
    }

    private static BitmapFactory.Options decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills outWidth, outHeight and outMimeType
        // without building a bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }
}
