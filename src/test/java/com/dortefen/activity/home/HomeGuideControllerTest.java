package com.dortefen.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.app.main.res.R;
import com.dortefen.StartScreen;
import com.dortefen.activity.more.CopyrightActivity;
import com.dortefen.commoncode.network.NetworkSetting;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.home.activity.HomeActivity;
import com.dortefen.home.bean.HomePublishGuideHighLightEvent;
import com.dortefen.home.bean.HomePublishNewGuideHighLightEvent;
import com.dortefen.home.bean.ProcessFlowHighLightEvent;
import com.dortefen.home.fragment.HomeFragment;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.standin.StandInServer;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeGuideControllerTest {
    private StandInServer server;
    private HomeActivity home;
    private HomeFragment fragment;
    private FrameLayout content;

    @Before
    public void startHome() throws Exception {
        server = new StandInServer();
        server.answer("/common/publish/report", "\"ok\"");
        NetworkSetting.setHost(server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        home = (HomeActivity) StartScreen.started(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // idle(0) runs the work posted during startup so the HomeFragment can be found by its tag.
        idle(0);
        fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG);
        content = home.findViewById(android.R.id.content);
    }

    /**
     * Login state is changed by a static LoginClient call in several tests, so it is reset here
     * along with closing the server.
     */
    @After
    public void stop() {
        LoginClient.login(false);
        server.close();
    }

    @Test
    public void processFlowGuideHighlightsTheCardAndATapOnItClosesItWithOneLog() throws Exception {
        View card = home.findViewById(R.id.home_process_flow);
        fragment.showHighLightGuide(processFlow(card, "flow"));
        idle(700);
        // Two children: the page's own content plus the guide overlay, whose title view shows the
        // event's title.
        assertEquals(2, content.getChildCount());
        assertEquals("办事指南", ((TextView) content.getChildAt(1).findViewById(R.id.to_content_horizon)).getText().toString());

        // Two taps on the card, yet one tancengclick log is expected: only the first tap is
        // logged.
        tap(card);
        tap(card);
        idle(700);
        assertEquals(1, content.getChildCount());
        assertEquals(1, logs("tancengclick"));
        assertTrue(lastLog("tancengclick").contains("\"area\":\"card\""));
    }

    @Test
    public void processFlowGuideShowsOncePerLabelAndATapElsewhereLogsOther() throws Exception {
        View card = home.findViewById(R.id.home_process_flow);
        fragment.showHighLightGuide(processFlow(card, "flow"));
        idle(700);
        // The publish tab lies outside the highlighted card, so the close is logged with area
        // "other".
        tap(home.findViewById(R.id.home_tab_publish));
        idle(700);
        assertEquals(1, content.getChildCount());
        assertTrue(lastLog("tancengclick").contains("\"area\":\"other\""));

        // Label "flow" has already been shown, so nothing is added; the new label "flow2" shows
        // again.
        fragment.showHighLightGuide(processFlow(card, "flow"));
        idle(700);
        assertEquals(1, content.getChildCount());
        fragment.showHighLightGuide(processFlow(card, "flow2"));
        idle(700);
        assertEquals(2, content.getChildCount());
    }

    @Test
    public void publishGuideShowsAboveTheTabBarAndReportsTheShowAndTheClose() throws Exception {
        LoginClient.login(true);
        fragment.showHighLightGuide(publish(HomePublishGuideHighLightEvent.Style.Online));
        idle(700);
        View guide = content.getChildAt(1);
        assertEquals("发个帖子", ((TextView) guide.findViewById(R.id.tv_title)).getText().toString());
        View tabBar = home.findViewById(R.id.bottom_tab_bg_ly);
        // At xhdpi the density is 2, so dp(11) is 22 px and the Online guide's bottom sits 22 px
        // above the tab bar's top.
        assertEquals(tabBar.getTop() - dp(11), guide.getBottom());
        // The show report is a GET with type 1, and logParam "p1" comes from the map that publish
        // puts under "json" in the event's log map.
        List<StandInServer.Request> requests = awaitRequests(1);
        assertEquals("GET", requests.get(0).method);
        assertEquals("1", requests.get(0).query.get("type"));
        assertEquals("p1", requests.get(0).query.get("logParam"));

        // Clicking close sends a second report with type 2, after which the guide is removed.
        guide.findViewById(R.id.close).performClick();
        requests = awaitRequests(2);
        assertEquals(2, requests.size());
        assertEquals("2", requests.get(1).query.get("type"));
        idle(700);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void publishGuideHeadImageDecodesFromItsStyleResource() throws Exception {
        LoginClient.login(true);
        fragment.showHighLightGuide(publish(HomePublishGuideHighLightEvent.Style.Online));
        idle(700);
        WubaDraweeView head = content.getChildAt(1).findViewById(R.id.head_image);
        // The image loads off the main thread, so up to 300 rounds of a real 10 ms sleep and 10 ms
        // of looper time are allowed before asserting.
        for (int i = 0; i < 300 && !head.getHierarchy().hasImage(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue(head.getHierarchy().hasImage());
        // Besides the image showing, no logged throwable may mention UnsatisfiedLinkError, so a
        // native decode that failed and fell back does not pass.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> String.valueOf(l.throwable).contains("UnsatisfiedLinkError")));
    }

    @Test
    public void publishGuideButtonJumpsToItsAction() throws Exception {
        LoginClient.login(true);
        fragment.showHighLightGuide(publish(HomePublishGuideHighLightEvent.Style.Icon));
        idle(700);
        View guide = content.getChildAt(1);
        // With the Icon style the guide's bottom equals the tab bar's top, with no gap as in the
        // Online style.
        assertEquals(home.findViewById(R.id.bottom_tab_bg_ly).getTop(), guide.getBottom());
        guide.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CopyrightActivity.class.getName(), next.getComponent().getClassName());
        idle(700);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void publishGuideClosesOnATouchOutsideAndAfterFiveSeconds() throws Exception {
        LoginClient.login(true);
        fragment.showHighLightGuide(publish(HomePublishGuideHighLightEvent.Style.NoIcon));
        idle(700);
        // The process-flow card lies outside the publish guide, so this tap closes it and logs
        // mengcengoffclick once.
        tap(home.findViewById(R.id.home_process_flow));
        idle(700);
        assertEquals(1, content.getChildCount());
        assertEquals(1, logs("mengcengoffclick"));

        fragment.showHighLightGuide(publish(HomePublishGuideHighLightEvent.Style.NoIcon));
        // After 4000 ms the guide is still shown; 2000 ms more brings the total to 6000 ms, past
        // five seconds, and it is gone.
        idle(4000);
        assertEquals(2, content.getChildCount());
        idle(2000);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void loggedOutUsersSeeNoPublishGuide() throws Exception {
        fragment.showHighLightGuide(publish(HomePublishGuideHighLightEvent.Style.Online));
        idle(700);
        // The real sleep gives any request thread time to reach the server, so an empty request
        // list means none was sent.
        Thread.sleep(300);
        assertEquals(1, content.getChildCount());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void newPublishGuideIsDrawnByItsViewController() {
        HomePublishNewGuideHighLightEvent event = new HomePublishNewGuideHighLightEvent();
        event.setTitle("新版发布");
        fragment.showHighLightGuide(event);
        // idle(0) is enough here: the assertions need no looper time to pass before the guide is
        // read.
        idle(0);
        View guide = content.getChildAt(1);
        assertEquals("新版发布", ((TextView) guide.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(home.findViewById(R.id.bottom_tab_bg_ly).getTop(), guide.getBottom());
    }

    private static ProcessFlowHighLightEvent processFlow(View card, String label) throws Exception {
        // The label passed here is what the once-per-label rule compares.
        ProcessFlowHighLightEvent event = new ProcessFlowHighLightEvent(card, null, label);
        event.setTitle("办事指南");
        event.getLogMap().put("json", new JSONObject());
        return event;
    }

    private HomePublishGuideHighLightEvent publish(HomePublishGuideHighLightEvent.Style style) {
        HomePublishGuideHighLightEvent event = new HomePublishGuideHighLightEvent(home.findViewById(R.id.home_tab_publish),
                style, "点这里发布", null, null, "wbmain://jump/core/about", "publish");
        event.setTitle("发个帖子");
        HashMap<String, Object> json = new HashMap<>();
        json.put("logParam", "p1");
        event.getLogMap().put("json", json);
        return event;
    }

    /**
     * Sends a down and an up at the view's on-screen centre through the activity, so the guide
     * overlay handles the touch as it would a real finger.
     */
    private void tap(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 s of real time, idling the looper between polls; it
     * returns the list even if fewer requests came, leaving the check to the caller.
     */
    private List<StandInServer.Request> awaitRequests(int count) throws InterruptedException {
        for (int i = 0; i < 100 && server.requests().size() < count; i++) {
            Thread.sleep(50);
            idle(0);
        }
        return server.requests();
    }

    private int dp(int dp) {
        // Rounds dp times density; at xhdpi 11 becomes 22.
        return Math.round(dp * home.getResources().getDisplayMetrics().density);
    }

    private static long logs(String action) {
        // The space after the action name keeps a longer action name that starts with the same
        // letters from being counted.
        return ShadowLog.getLogsForTag("ActionLog").stream().filter(l -> l.msg.contains("actiontype=" + action + " ")).count();
    }

    private static String lastLog(String action) {
        // Ends holding the last matching message, or null if none matched.
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ActionLog")) {
            last = item.msg.contains("actiontype=" + action + " ") ? item.msg : last;
        }
        return last;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
