/*
 * Opens RecorderActivity under Robolectric on a 360 by 640 dp xhdpi screen with one back camera
 * registered, then drives it by clicking its buttons while advancing the main looper clock to
 * stand for recording time. The tests read the clip list and the seconds label, the latest toast,
 * whether the activity is finishing, and the files written to a TemporaryFolder used as the save
 * path.
 */
package com.zenvelor.recorder.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;
import com.t2wvp.spe8t51nos.ws30i12.R;
import com.zenvelor.recorder.wrapper.ui.ProgressView;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecorderActivityTest {
    /**
     * A fresh folder per test, so the composed video is the only file in it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void backCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    private static RecorderActivity open(String savePath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecorderActivity.class);
        intent.putExtra(RecorderActivity.SAVE_PATH, savePath);
        // setup() takes the activity through create, start and resume, so its views are laid out
        // before the test clicks them.
        return Robolectric.buildActivity(RecorderActivity.class, intent).setup().get();
    }

    /**
     * The first click starts a clip and the second stops it; the clip's length follows the looper
     * clock, so 2000 ms gives a clip within 50 ms of 2000 and the label "2.0".
     */
    private static void record(RecorderActivity recorder, long millis) {
        recorder.findViewById(R.id.record_iv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        recorder.findViewById(R.id.record_iv).performClick();
    }

    private static String seconds(RecorderActivity recorder) {
        return ((TextView) recorder.findViewById(R.id.second_tv)).getText().toString();
    }

    @Test
    public void recordDeleteAndComposeWriteTheVideo() {
        RecorderActivity recorder = open(folder.getRoot().getPath());
        ProgressView progress = recorder.findViewById(R.id.progress_pv);
        record(recorder, 2000);
        assertEquals(1, progress.getProgressClipList().size());
        assertEquals(2000, progress.getProgressClipList().get(0).getTimeInterval(), 50);
        assertEquals(1, progress.getProgressClipList().get(0).getState());
        assertEquals("2.0", seconds(recorder));

        // The 500 ms clip is then rolled back, leaving only the first clip and the label at 2.0.
        record(recorder, 500);
        recorder.findViewById(R.id.rollback_iv).performClick();
        assertEquals(1, progress.getProgressClipList().size());
        assertEquals("2.0", seconds(recorder));

        recorder.findViewById(R.id.compose_iv).performClick(); // shorter than the 3 s minimum
        assertEquals("101:视频时长不能少于3秒", ShadowToast.getTextOfLatestToast());
        // The compose is refused and the activity stays open.
        assertFalse(recorder.isFinishing());

        // Another 1.5 s brings the total to 3.5 s, past the minimum, so compose now writes the
        // file.
        record(recorder, 1500);
        recorder.findViewById(R.id.compose_iv).performClick();
        String[] files = folder.getRoot().list();
        assertEquals(1, files.length);
        String video = new File(folder.getRoot(), files[0]).getAbsolutePath();
        // The success toast names the written file's absolute path, and the activity then
        // finishes.
        assertEquals("视频录制成功，存储路径为：" + video, ShadowToast.getTextOfLatestToast());
        assertTrue(recorder.isFinishing());
    }

    @Test
    public void aRecordingStopsAtTheMaximumLength() {
        RecorderActivity recorder = open(folder.getRoot().getPath());
        recorder.findViewById(R.id.record_iv).performClick();
        // 25 s of looper time passes the limit, so the clip stops by itself at about 20 s, within
        // 150 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        ProgressView progress = recorder.findViewById(R.id.progress_pv);
        assertEquals(1, progress.getProgressClipList().size());
        assertEquals(20000, progress.getProgressClipList().get(0).getTimeInterval(), 150);
        assertEquals("20.0", seconds(recorder));
        recorder.findViewById(R.id.record_iv).performClick(); // stopped: this would start a new clip
        assertEquals("102:已达到最长录制时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutASavePathTheRecorderSaysSoAndCloses() {
        // With no save path the activity shows its toast and finishes during setup.
        RecorderActivity recorder = open(null);
        assertEquals("存储路径为空", ShadowToast.getTextOfLatestToast());
        assertTrue(recorder.isFinishing());
    }

    /**
     * Native graphics mode makes draw write real pixels into the bitmap, so colours can be read
     * back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBarDrawsClipsToScaleAndTheMinimumMarkUntilItIsReached() {
        RecorderActivity recorder = open(folder.getRoot().getPath());
        ProgressView progress = recorder.findViewById(R.id.progress_pv);
        // 720 px wide: 3 s of 20 s puts the mark at 108 px, 5 s of clip ends at 180 px
        Bitmap before = draw(progress);
        // Before any recording, x = 112 falls on the white minimum mark while x = 60 shows the
        // dark background.
        assertEquals(0xFFFFFFFF, before.getPixel(112, 12));
        assertEquals(0xFF424242, before.getPixel(60, 12));

        record(recorder, 5000);
        Bitmap after = draw(progress);
        // After a 5 s clip, both 100 and 112 lie inside the clip's 0 to 180 px span and are drawn
        // in the clip colour, with no mark left at 112.
        assertEquals(0xFFF44336, after.getPixel(100, 12));
        assertEquals(0xFFF44336, after.getPixel(112, 12));
        // x = 250 lies past the clip's end at 180 px, so it still shows the background.
        assertEquals(0xFF424242, after.getPixel(250, 12));
    }

    private static Bitmap draw(ProgressView progress) {
        // The bitmap takes the view's laid-out size; this relies on setup having done layout,
        // since a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(progress.getWidth(), progress.getHeight(), Bitmap.Config.ARGB_8888);
        progress.draw(new Canvas(bitmap));
        return bitmap;
    }
}
