/*
 * Robolectric tests for CarListFragment inside CarCategoryFragmentActivity, opened through
 * StartScreen with a "/car/list" route and JSON params. A fresh test server per test answers the
 * list path and the head path. The tests assert on three things: the recorded request queries
 * (listName, page, filterParams, key, ct, localname), the rows counted by ListFragmentTest
 * helpers, and the next started activity. They cover loading and paging, pull-to-refresh, retry
 * after failure, head blocks, the filter drawer and chips, title search, next-detail callbacks,
 * tab, category and city changes, back-to-top, and touches sent through the activity's real
 * dispatch.
 */
package com.dortefen.car.fragment;

import static com.dortefen.car.fragment.ListFragmentTest.list;
import static com.dortefen.car.fragment.ListFragmentTest.page;
import static com.dortefen.car.fragment.ListFragmentTest.rows;
import static com.dortefen.car.fragment.ListFragmentTest.scrollToEnd;
import static com.dortefen.car.fragment.ListFragmentTest.text;
import static com.dortefen.car.fragment.ListFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dortefen.StartScreen;
import com.dortefen.car.R;
import com.dortefen.car.activity.CarCategoryFragmentActivity;
import com.dortefen.car.carfilter.sidemore.view.FilterMoreLoadingView;
import com.dortefen.car.hybrid.beans.ChangeTabBean;
import com.dortefen.commoncode.network.NetworkSetting;
import com.dortefen.standin.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarListFragmentTest {
    static final String LIST = "/api/list";
    static final String HEAD = "/api/list/head";
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        NetworkSetting.setHost(server.baseUrl());
    }

    @After
    public void tearDown() {
        NetworkSetting.setHost(null);
        server.close();
    }

    /**
     * Params are URI-encoded because they travel as one query value of the route.
     */
    static Activity open(String params) {
        return StartScreen.open("/car/list?params=" + Uri.encode(params), null);
    }

    /**
     * The list fragment is the direct occupant of the host's category container, with no nested
     * page.
     */
    static CarListFragment fragment(Activity activity) {
        return (CarListFragment) ((CarCategoryFragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.category_fragment_container);
    }

    List<StandInServer.Request> requests(String path) {
        List<StandInServer.Request> list = new ArrayList<>();
        for (StandInServer.Request request : server.requests()) {
            if (path.equals(request.path)) {
                list.add(request);
            }
        }
        return list;
    }

    /**
     * Throws if no list request has been made yet, so it is only called after a wait has seen at
     * least one.
     */
    StandInServer.Request lastList() {
        List<StandInServer.Request> list = requests(LIST);
        return list.get(list.size() - 1);
    }

    static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Checks only the bottom edge against the root view's height. For example, a view at y 500
     * with height 200 in a 640-high root gives 700 > 640, so it is not in the window.
     */
    static boolean inWindow(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1] + view.getHeight() <= view.getRootView().getHeight();
    }

    @Test
    public void theRouteShowsTheListAfterTheLoadingViewAndTheNextPageAtItsEnd() throws Exception {
        // After this answer the list is expected to request a second page on its own. The later
        // answers passing true expect no such read-ahead.
        server.answer(LIST, page(0, 3, false, "{}"));
        Activity activity = open("{\"cateid\":\"29\",\"list_name\":\"ershouche\"}");
        waitFor(() -> rows(activity) == 3);
        FilterMoreLoadingView loading = activity.findViewById(R.id.technician_progress_bar);
        assertEquals(FilterMoreLoadingView.LoadState.NORMAL, loading.getLoadState());
        assertEquals("ershouche", requests(LIST).get(0).query.get("listName"));
        // the next page is read ahead and shows when the list reaches its end
        waitFor(() -> requests(LIST).size() == 2);
        assertEquals("2", requests(LIST).get(1).query.get("page"));
        // The sleep gives the read-ahead response time to arrive. Idling the main looper then runs
        // whatever that response posted before the list scrolls.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        scrollToEnd(activity);
        waitFor(() -> rows(activity) == 6);
        // pulling the list down reads it again from its first page
        server.answer(LIST, page(10, 2, true, "{}"));
        int requests = requests(LIST).size();
        // The pull gesture is skipped. The layout's private mListener is read by reflection and
        // its onRefresh is called directly.
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(
                activity.findViewById(R.id.list_refresh_layout))).onRefresh();
        waitFor(() -> rows(activity) == 2);
        // Only requests made after the snapshot are searched. A first-page read carries no page
        // parameter.
        assertTrue(requests(LIST).subList(requests, requests(LIST).size()).stream()
                .anyMatch(request -> request.query.get("page") == null));
    }

    @Test
    public void aListOpenedWithoutItsTitleShowsItsRows() throws Exception {
        server.answer(LIST, page(0, 3, true, "{}").replace("\"listData\"",
                "\"extendMap\":{\"searchButtonSwitch\":true},\"listData\""));
        Activity activity = open("{\"car_list_show_title\":false}");
        waitFor(() -> rows(activity) == 3);
        // With car_list_show_title false the fragment never creates its title controller.
        assertNull(fragment(activity).multiTitleCtrl);
    }

    @Test
    public void aFailedLoadRetriesWithTheLoadTypeItFailedWith() throws Exception {
        server.answer(LIST, page(0, 3, true, "{}"));
        Activity activity = open("{}");
        waitFor(() -> rows(activity) == 3);
        // a search whose answer is broken shows the reload view
        server.answer(LIST, "{");
        fragment(activity).loadSearchedWebView("宝马");
        FilterMoreLoadingView loading = activity.findViewById(R.id.technician_progress_bar);
        waitFor(() -> loading.getLoadState() == FilterMoreLoadingView.LoadState.ERROR);
        // the failed page keeps its title bar with the back
        assertTrue(text(screen(activity), "返回").isShown());
        int requests = requests(LIST).size();
        server.answer(LIST, page(0, 2, true, "{}"));
        loading.findViewById(R.id.loading_retry).performClick();
        waitFor(() -> rows(activity) == 2);
        // the retry is the search again, not a plain reload
        StandInServer.Request retry = requests(LIST).get(requests);
        assertEquals("宝马", retry.query.get("key"));
        assertEquals("{}", retry.query.get("filterParams"));
    }

    /**
     * One head block per item type, including an unknown type the page has to get past. priceItem
     * holds both kinds of cell: "5万以下" carries tab data with its own filterparams, and "车贷"
     * carries only an action.
     */
    public static final String HEAD_ANSWER = "{\"status\":0,\"result\":["
            + "{\"itemtype\":\"priceItem\",\"list\":[{\"title\":\"5万以下\",\"data\":{\"cateFullPath\":\"4,29\",\"cateId\":\"29\","
            + "\"filterparams\":\"{\\\"price\\\":\\\"0_5\\\"}\",\"itemTpl\":\"ershouche\",\"title\":\"5万以下\",\"listName\":\"ershouche\","
            + "\"params\":\"{}\"}},{\"title\":\"车贷\",\"action\":\"wbmain://jump/core/about\"}]},"
            + "{\"itemtype\":\"buyAndSellCar\",\"list\":[{\"title\":\"卖车\",\"action\":\"wbmain://jump/core/about\"}]},"
            + "{\"itemtype\":\"historyData\",\"list\":[{\"title\":\"看过的宝马\"}]},"
            + "{\"itemtype\":\"zhiNengAboveData\",\"shallowList\":[{\"title\":\"新车上架\"}],\"sereveList\":[{\"title\":\"降价\"}]},"
            + "{\"itemtype\":\"multipleSpecializedAreaItem\",\"title\":\"专区\",\"list\":[{\"title\":\"准新车\"}]},"
            + "{\"itemtype\":\"live\",\"live\":{\"live\":[{\"state\":0,\"anchorname\":\"主播小王\"}]}},"
            + "{\"itemtype\":\"imageAndSearch\",\"defaultPic\":\"http://127.0.0.1/p.png\"},"
            + "{\"itemtype\":\"unknownBlock\"}]}";

    @Test
    public void theHeadFromHomeShowsItsBlocksWhoseTapsSwitchTheTabOrOpenTheirAction() throws Exception {
        server.answer(HEAD, HEAD_ANSWER);
        server.answer(LIST, page(0, 3, true, "{}"));
        Activity activity = open("{\"shouldShowCategory\":true}");
        waitFor(() -> rows(activity) == 3);
        // The head is read exactly once while the list loads.
        assertEquals(1, requests(HEAD).size());
        for (String block : new String[]{"卖车", "看过的宝马", "新车上架", "降价", "准新车", "主播小王"}) {
            assertNotNull(block, text(screen(activity), block));
        }
        // a cell with an action opens it
        ((View) text(screen(activity), "车贷").getParent()).performClick();
        assertEquals(com.dortefen.activity.more.CopyrightActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // a cell with a tab reloads the list for it
        server.answer(LIST, page(0, 1, true, "{}"));
        ((View) text(screen(activity), "5万以下").getParent()).performClick();
        waitFor(() -> rows(activity) == 1);
        assertEquals("{\"price\":\"0_5\"}", lastList().query.get("filterParams"));
    }

    @Test
    public void theDrawerAndTheTagChipsApplyDeleteAndResetTheFilter() throws Exception {
        // PRICE_FILTER is left unclosed so each answer can close it directly or add a tagList
        // first.
        server.answer(LIST, page(0, 3, true, ListFragmentTest.PRICE_FILTER + "}"));
        Activity activity = open("{}");
        waitFor(() -> rows(activity) == 3);
        // the list's end lies in the window
        assertTrue(inWindow(list(activity)));
        // This next answer includes a 5_10 chip, so the list shows the chosen filter as a
        // deletable tag.
        server.answer(LIST, page(0, 2, true, ListFragmentTest.PRICE_FILTER + ",\"tagList\":[{\"id\":\"5_10\",\"text\":\"5-10万\","
                + "\"value\":\"5_10\",\"parentId\":\"price\"}]}"));
        activity.findViewById(R.id.filter_bar_open).performClick();
        View drawer = activity.findViewById(R.id.right_drawer);
        text(drawer, "5-10万").performClick();
        drawer.findViewById(R.id.filter_confirm).performClick();
        waitFor(() -> rows(activity) == 2);
        assertEquals("{\"price\":\"5_10\"}", lastList().query.get("filterParams"));
        // the chip deletes its filter
        server.answer(LIST, page(0, 3, true, ListFragmentTest.PRICE_FILTER + "}"));
        // The chip's text is the option text followed by " ×". Tapping it drops the filter.
        text(list(activity), "5-10万 ×").performClick();
        waitFor(() -> rows(activity) == 3);
        assertEquals("{}", lastList().query.get("filterParams"));
        int requests = requests(LIST).size();
        // Reset sends exactly one request, and that request's filter is empty.
        drawer.findViewById(R.id.filter_reset).performClick();
        waitFor(() -> requests(LIST).size() == requests + 1);
        assertEquals("{}", lastList().query.get("filterParams"));
        // the sift is kept for the list
        assertEquals("5-10万", new com.dortefen.car.carfilter.CarSiftHistoryManager(activity, null)
                .getHistory("ershouche").get(0).getTitle().trim());
    }

    @Test
    public void theTitleSearchReturnsAKeywordThatReloadsTheListAsASearchAndShowsInTheTitle() throws Exception {
        server.answer(LIST, page(0, 3, true, "{}"));
        Activity activity = open("{}");
        waitFor(() -> rows(activity) == 3);
        fragment(activity).multiTitleCtrl.getMMarqueeRecyclerView().performClick();
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The title opens the search page for a result, and the test expects search_mode 3 in that
        // intent.
        assertEquals(3, search.getIntExtra("search_mode", 0));
        server.answer(LIST, page(0, 1, true, "{\"showKey\":\"宝马\"}"));
        // Plays the search page's answer back into the activity, as if the user had picked "宝马".
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("key", "宝马"));
        waitFor(() -> rows(activity) == 1);
        // A keyword reload is marked with ct "key" and shows the word in the title marquee.
        assertEquals("key", lastList().query.get("ct"));
        assertEquals("宝马", lastList().query.get("key"));
        assertEquals("宝马", fragment(activity).multiTitleCtrl.getMMarqueeRecyclerView().getText().toString());
    }

    @Test
    public void aRowOpensItsDetailWhoseNextOpensTheFollowingRow() throws Exception {
        server.answer(LIST, page(0, 3, true, "{}"));
        Activity activity = open("{}");
        waitFor(() -> rows(activity) == 3);
        ListView list = list(activity);
        // Header views come before the data rows in the adapter, so first + 1 is the second data
        // row. The test expects that row to carry infoID "1".
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first + 1, null, list), first + 1, 0);
        JSONObject content = ListFragmentTest.detail(activity);
        assertEquals("1", content.getString("infoID"));
        JSONObject common = content.getJSONObject("commondata");
        // The detail intent carries an index into ObserverHub. Calling that callback's
        // jumpToNextPage must open the row after it, infoID "2".
        com.dortefen.tradeline.utils.ObserverHub.getInstance().getCallback(common.getInt("nextObserverIndex")).jumpToNextPage();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("2", ListFragmentTest.detail(activity).getString("infoID"));
    }

    @Test
    public void aTabSwitchACategoryItemAndACityChangeReloadTheList() throws Exception {
        server.answer(LIST, page(0, 3, true, "{}"));
        Activity activity = open("{}");
        waitFor(() -> rows(activity) == 3);
        // These fields match the tab data a head cell carries, so newCategoryItemClick behaves as
        // if such a cell were tapped.
        ChangeTabBean tab = new ChangeTabBean();
        tab.setCateFullPath("4,4292");
        tab.setCateId("4292");
        tab.setFilterparams("{\"price\":\"5_10\"}");
        tab.setItemTpl("huochec");
        tab.setTitle("货车");
        tab.setListName("huochec");
        tab.setParams("{}");
        fragment(activity).newCategoryItemClick(null, null, tab);
        waitFor(() -> requests(LIST).size() == 2);
        assertEquals("huochec", lastList().query.get("listName"));
        assertEquals("{\"price\":\"5_10\"}", lastList().query.get("filterParams"));
        // another tab of the page: the host shows it
        fragment(activity).changeTab("xinche", null);
        // After changeTab the host's current tab tag is still "ershouche".
        assertEquals("ershouche", ((CarCategoryFragmentActivity) activity).getCurrentTabTag());

        // city_dir is the value that comes back in the reload's localname query.
        activity.getSharedPreferences("city", 0).edit().putString("city_dir", "sh").putString("city_name", "上海").commit();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity)
                .sendBroadcast(new Intent("action.com.wuba.domestic_city_changed"));
        waitFor(() -> requests(LIST).stream().anyMatch(request -> "sh".equals(request.query.get("localname"))));
    }

    @Test
    public void fromHomeTheSingleSpaceAreaOpensItsCarsTheDrawerFitsAndBackToTopFollowsTheList() throws Exception {
        server.answer(HEAD, "{\"status\":0,\"result\":[{\"itemtype\":\"singleSpecializedAreaItem\",\"list\":[{\"title\":\"朗逸\","
                + "\"priceInfo\":{\"price\":\"6.8万\"},\"action\":\"wbmain://jump/core/about\"}]}]}");
        server.answer(LIST, page(0, 20, true, "{}"));
        Activity activity = open("{\"shouldShowCategory\":true}");
        waitFor(() -> rows(activity) == 20);
        // the single special area's cars, two a row with their prices, open their action
        View car = (View) text(screen(activity), "朗逸").getParent();
        // Two cars share a row, so each is half its parent's width. The 1 px tolerance absorbs
        // integer rounding, for example 359 / 2.
        assertEquals(((View) car.getParent()).getWidth() / 2, car.getWidth(), 1);
        assertNotNull(text(car, "6.8万"));
        car.performClick();
        assertEquals(com.dortefen.activity.more.CopyrightActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the filter drawer's buttons lie in the window under the head
        assertTrue(inWindow(activity.findViewById(R.id.filter_confirm)));
        // back to top shows as the list asks and takes it to its top
        View top = activity.findViewById(R.id.category_go_top);
        // Back-to-top stays hidden at the top, shows after scrolling to the end, and hides again
        // once its scroll brings the list back.
        assertEquals(View.GONE, top.getVisibility());
        scrollToEnd(activity);
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        // Two seconds of looper time let the smooth scroll to the top finish.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(0, list(activity).getFirstVisiblePosition());
        assertEquals(View.GONE, top.getVisibility());
    }

    @Test
    public void theBottomOffersHistoryBackToTopAndTheLive() throws Exception {
        server.answer(LIST, page(0, 20, true, "{}").replace("\"infolist\"",
                "\"carLiveInfo\":{\"showLive\":true,\"action\":\"wbmain://jump/core/about\"},\"infolist\""));
        Activity activity = open("{}");
        waitFor(() -> rows(activity) == 20);
        View live = text(screen(activity), "直播中");
        // Gives the live label's own visibility only when its parent is visible, and GONE
        // otherwise. The assertion fails if either one is hidden.
        assertEquals(View.VISIBLE, ((View) live.getParent()).getVisibility() == View.VISIBLE ? live.getVisibility() : View.GONE);
        text(screen(activity), "足迹").performClick();
        assertEquals("/core/history", shadowOf(activity).getNextStartedActivity().getData().getPath());
        ListView list = list(activity);
        scrollToEnd(activity);
        View top = text(screen(activity), "顶部");
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(0, list.getFirstVisiblePosition());
    }

    /** A finger put down at (x, y) of the window and lifted at (toX, toY), in steps. */
    static void drag(Activity activity, float x, float y, float toX, float toY) {
        // Sends DOWN, then ten MOVEs spaced evenly 10 ms apart, then UP at 110 ms. Dragging from y
        // 420 to 100 moves 32 px per step. When the start and end points are the same, this is a
        // tap that goes through real hit testing.
        long down = android.os.SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            activity.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + step * 10, android.view.MotionEvent.ACTION_MOVE,
                    x + (toX - x) * step / 10, y + (toY - y) * step / 10, 0));
        }
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 110, android.view.MotionEvent.ACTION_UP, toX, toY, 0));
        // Idling runs the click or scroll work posted while the events were handled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static float[] center(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Center in window coordinates, the same space drag() uses for its touch points.
        return new float[]{location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f};
    }

    @Test
    public void aHeadTallerThanTheWindowScrollsAwayInFullAndItsLastBlockTakesATap() throws Exception {
        // a last block after the live one, whose cell opens its action
        server.answer(HEAD, HEAD_ANSWER.replace("{\"itemtype\":\"imageAndSearch\"",
                "{\"itemtype\":\"buyAndSellCar\",\"list\":[{\"title\":\"估价\",\"action\":\"wbmain://jump/core/about\"}]},{\"itemtype\":\"imageAndSearch\""));
        server.answer(LIST, page(0, 20, true, "{}"));
        Activity activity = open("{\"shouldShowCategory\":true}");
        waitFor(() -> rows(activity) == 20);
        // The head alone is taller than the window, so its last block starts off screen.
        assertTrue(activity.findViewById(R.id.layout_header_container).getHeight() > screen(activity).getHeight());
        View last = (View) text(screen(activity), "估价").getParent();
        assertFalse(inWindow(last));
        // A 320 px upward drag has to scroll the head far enough to bring its last block fully
        // into the window.
        drag(activity, 160, 420, 160, 100);
        assertTrue(last.getHeight() > 0 && inWindow(last));
        float[] tap = center(last);
        // A zero-distance drag, not performClick, so the tap must pass the scrolled head's touch
        // handling to reach the cell.
        drag(activity, tap[0], tap[1], tap[0], tap[1]);
        assertEquals(com.dortefen.activity.more.CopyrightActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOpenDrawerLiesOverThePagesFloatingButtonsSoATapOnConfirmAppliesTheFilter() throws Exception {
        // The same check runs for a plain list and for one opened from home, each with its own
        // activity.
        for (boolean fromHome : new boolean[]{false, true}) {
            server.answer(LIST, page(0, 20, true, ListFragmentTest.PRICE_FILTER + "}"));
            Activity activity = open(fromHome ? "{\"shouldShowCategory\":true}" : "{}");
            waitFor(() -> rows(activity) == 20);
            if (fromHome) {
                // From home the floating button is back-to-top, which only shows once the list has
                // scrolled.
                scrollToEnd(activity);
            }
            // the list's history entrance, or the host's back-to-top on a list from home
            View button = fromHome ? activity.findViewById(R.id.category_go_top) : text(screen(activity), "足迹");
            activity.findViewById(R.id.filter_bar_open).performClick();
            // the drawer slides in as the window draws its frames
            android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                    screen(activity).getWidth(), screen(activity).getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
            // The drawer's slide-in moves only as frames are drawn. Sixty 16 ms frames, about 960
            // ms in all, draw the window and advance the looper each time.
            for (int frame = 0; frame < 60; frame++) {
                screen(activity).draw(canvas);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            }
            View drawer = activity.findViewById(R.id.right_drawer);
            text(drawer, "5-10万").performClick();
            View confirm = drawer.findViewById(R.id.filter_confirm);
            float[] tap = center(button);
            int[] location = new int[2];
            confirm.getLocationInWindow(location);
            // The floating button is visible and its center lies inside the confirm button's area:
            // right of its left edge and within its height. A tap there tests which view wins.
            assertTrue(button.isShown() && tap[0] > location[0] && tap[1] > location[1] && tap[1] < location[1] + confirm.getHeight());
            drag(activity, tap[0], tap[1], tap[0], tap[1]);
            waitFor(() -> "{\"price\":\"5_10\"}".equals(lastList().query.get("filterParams")));
            // Nothing was started, so the tap went to confirm and not to the floating button under
            // the drawer.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
