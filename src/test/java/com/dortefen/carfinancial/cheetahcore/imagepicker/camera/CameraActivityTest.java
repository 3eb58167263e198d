/*
 * Runs the camera capture screen under Robolectric with one back-facing camera registered,
 * starting it from the intent that CameraActivity.start sends from a plain caller activity. The
 * first test grants the storage and camera permissions, then shoots and checks that the preview
 * panel replaces the camera panel. It retakes, then shoots again and confirms, so the image is
 * written to the given path and RESULT_OK is set. The second test grants only the camera
 * permission and expects a toast and a closing screen.
 */
package com.dortefen.carfinancial.cheetahcore.imagepicker.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import com.host.app.res.R;
import com.dortefen.StartScreen;
import java.io.File;
import java.time.Duration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    /**
     * Holds the image path for each test. JUnit deletes the folder when the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void backCamera() {
        // Registers camera id 0 as back-facing before each test, which is why the screen is
        // expected to open id 0.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    /** The caller's start, as CameraActivity.start sends it. */
    private Intent startFrom(Activity caller, String path) {
        // The caller's shadow records the started intent instead of launching it, and the test
        // then starts that intent itself through StartScreen.
        CameraActivity.start(caller, true, 0, 7, path);
        return shadowOf(caller).getNextStartedActivityForResult().intent;
    }

    @Test
    public void shootConfirmWritesTheImageAndRetakeGoesBackToThePreview() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File image = new File(folder.getRoot(), "card.jpg");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Activity camera = StartScreen.started(startFrom(caller, image.getPath()));
        // Moves the main looper forward one second so any posted camera opening and preview setup
        // run before views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, camera.findViewById(R.id.iv_card_frame).getVisibility());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        camera.findViewById(R.id.btn_take_picture).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, camera.findViewById(R.id.layout_capture_preview_panel).getVisibility());
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.camera_panel).getVisibility());
        // While a shot is shown for review, the surface view is disabled.
        assertFalse(camera.findViewById(R.id.surfaceView).isEnabled());

        camera.findViewById(R.id.camera_retake).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, camera.findViewById(R.id.camera_panel).getVisibility());
        assertTrue(camera.findViewById(R.id.surfaceView).isEnabled());
        // Retaking throws the shot away without writing the file.
        assertFalse(image.exists());

        camera.findViewById(R.id.btn_take_picture).performClick();
        // Confirms with no idle in between, so the file must already hold bytes and the result
        // must be set when the click returns.
        camera.findViewById(R.id.camera_ensure).performClick();
        assertTrue(image.length() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void withoutEveryPermissionTheScreenSaysSoAndCloses() {
        // Only CAMERA is granted; both storage permissions are left out.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Activity camera = StartScreen.started(startFrom(caller, new File(folder.getRoot(), "card.jpg").getPath()));
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
        assertTrue(camera.isFinishing());
    }
}
