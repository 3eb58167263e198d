/*
 * Robolectric tests for the car detail page's video card and its recommended-car rows, run through
 * the helpers inherited from CarDetailTestBase. Each test queues answers on the test server, opens
 * the page with one or more JSON areas, and takes the card from the page's area container. It then
 * drives the card's views and checks the player, the dialed numbers, or the next started intent.
 * The checks on that intent parse its "params" extra as JSON, which is how infoID and the other
 * values given to the detail page are read back.
 */
package com.dortefen.car.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.SeekBar;

import com.dortefen.car.activity.CarDetailActivity;
import com.dortefen.car.view.viewpager.WPlayerVideoView;
import com.dortefen.standin.Dialer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The detail page's video card (video and picture modes) and its recommended-car rows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailVideoAndRecommendTest extends CarDetailTestBase {
    /**
     * JSON whose quotes are already escaped with backslashes, so it can sit as a string value
     * inside another JSON document. Once the outer document is parsed, it becomes a small JSON
     * object whose infoID is "9". The tests expect that "9" to reach the started detail intent.
     */
    static final String DETAIL_ACTION = "{\\\"tradeline\\\":\\\"car\\\",\\\"content\\\":{\\\"pagetype\\\":\\\"detail\\\",\\\"infoID\\\":\\\"9\\\"}}";

    /**
     * videoUrl is a whole key/value fragment ending in a comma, not a bare URL. Passing "" drops
     * the videoURL key, so the card gets only pictures, which is the case the picture-flipping
     * test relies on.
     */
    static String video(String videoUrl, String picUrl) {
        return area("video_play_area", "{" + videoUrl + "\"picUrl\":[\"" + picUrl + "\"],\"title\":\"宝马3系\",\"desc\":\"2019款\","
                + "\"price\":\"20\",\"unit\":\"万\",\"infoId\":\"7\",\"detail_action\":\"" + DETAIL_ACTION + "\"}");
    }

    @Test
    public void theVideoCardPlaysPausesMutesSeeksCallsAndOpensTheDetail() throws Exception {
        // The call button needs this phone answer before it dials anything.
        server.answer("/api/detail/phone", "{\"phonenum\":\"4001234567\"}");
        open(video("\"videoURL\":\"https://v.example/a.mp4\",", "https://img.example/a.png"));
        View card = areas.getChildAt(0);
        WPlayerVideoView player = card.findViewById(com.app.main.res.R.id.car_wplayer_video_view);
        assertTrue(texts(card).containsAll(java.util.List.of("宝马3系", "2019款", "20", "万")));
        assertEquals("https://v.example/a.mp4", player.getVideoPath());
        // Playback starts when the page opens, with no tap.
        assertTrue(player.isPlaying());

        card.findViewById(com.app.main.res.R.id.video_player_volume).performClick();
        assertTrue(player.isVolumeSilence());

        // A known duration makes the seek target predictable. The assertion expects progress 25 to
        // land at 30000 ms or more, a quarter of 120000, so the progress is read against a 0–100
        // scale.
        player.setDuration(120000);
        SeekBar seekBar = card.findViewById(com.app.main.res.R.id.video_seekbar);
        seekBar.setProgress(25);
        // setProgress alone does not seek the player. Calling onStopTrackingTouch on the bar's own
        // listener acts as the user lifting a finger, and that is what applies the position.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertTrue(player.getCurrentPosition() >= 30000);

        card.findViewById(com.app.main.res.R.id.video_play_call_wrapper).performClick();
        // Dialing follows the asynchronous phone request, so this polls until the number arrives
        // instead of checking once.
        waitFor(() -> Dialer.numbers().contains("4001234567"));

        card.findViewById(com.app.main.res.R.id.video_play_btn_wrapper).performClick();
        Intent detail = started();
        assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
        JSONObject params = new JSONObject(detail.getStringExtra("params"));
        assertEquals("9", params.getString("infoID"));
        // The current position goes to the detail page as "seek", so it can go on from about the
        // same 30000 ms point.
        assertTrue(params.getInt("seek") >= 30000);
        assertTrue(params.getBoolean("comeFromVideoList"));

        // the page going to the background pauses the video and shows the overlay
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, card.findViewById(com.app.main.res.R.id.car_video_overlay).getVisibility());
    }

    @Test
    public void withoutAVideoTheCardFlipsThroughItsPictures() throws Exception {
        // A real 8×6 PNG on disk lets the picture load from a file URI without the network.
        File picture = File.createTempFile("car", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        open(video("", Uri.fromFile(picture).toString()));
        AdapterViewFlipper flipper = areas.getChildAt(0).findViewById(com.app.main.res.R.id.car_video_flipper);
        // Flipping starts only after the picture has loaded, so this polls for it.
        waitFor(flipper::isFlipping);
        // One picture URL gives an adapter of exactly one item.
        assertEquals(1, flipper.getAdapter().getCount());
    }

    @Test
    public void recommendedRowsOfBothStylesOpenTheirCar() throws Exception {
        // The row object is left open, with no closing brace, so each use can close it directly or
        // first append a commenttag. sidDict is itself a JSON string, and it is expected back as a
        // nested object under commondata.
        String row = "{\"title\":\"奥迪A4\",\"price\":\"18万\",\"miaoshu\":\"2018款\",\"recom_type\":\"xqy\",\"isLive\":\"false\","
                + "\"sidDict\":\"{\\\"s\\\":\\\"2\\\"}\",\"detailAction\":\"" + DETAIL_ACTION + "\"";
        open(area("recommend_list_area", "{\"title\":\"为你推荐\",\"list\":[" + row + "}]}"),
                area("recommend_list_area_old", "{\"title\":\"猜你喜欢\",\"list\":[" + row
                        + ",\"commenttag\":\"{\\\"enterprisename\\\":\\\"好车行\\\",\\\"commentscore\\\":\\\"4.8\\\"}\"},"
                        + row + ",\"commenttag\":\"{\\\"enterprisename\\\":\\\"二手车行\\\"}\"}]}"));
        View rows = areas.getChildAt(0);
        assertTrue(texts(rows).containsAll(java.util.List.of("为你推荐", "奥迪A4", "18万", "2018款")));
        // rl_root comes from a different R class than the card's views; it is the clickable root
        // of a row in the newer style.
        rows.findViewById(com.app.client.main.R.id.rl_root).performClick();
        Intent detail = started();
        assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
        JSONObject params = new JSONObject(detail.getStringExtra("params"));
        assertEquals("9", params.getString("infoID"));
        assertEquals("2", params.getJSONObject("commondata").getJSONObject("sidDict").getString("s"));

        // the older style shows the dealer's score only when it has one
        android.view.ViewGroup older = (android.view.ViewGroup) ((android.view.ViewGroup) areas.getChildAt(1)).getChildAt(0);
        View scored = older.getChildAt(1);
        View unscored = older.getChildAt(2);
        assertTrue(texts(scored).containsAll(java.util.List.of("奥迪A4", "好车行", "4.8", "分")));
        // The second row's commenttag has no commentscore, so its score label stays GONE.
        assertEquals(View.GONE, unscored.findViewById(com.main.app.R.id.car_list_item_comment_score_label).getVisibility());
        scored.findViewById(com.main.app.R.id.item_car_list_main_layout).performClick();
        // started() is called again to pick up the intent fired by this second click.
        assertEquals("9", new JSONObject(started().getStringExtra("params")).getString("infoID"));
    }
}
