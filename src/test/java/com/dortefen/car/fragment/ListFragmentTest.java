/*
 * Robolectric tests for the search list page, a ListFragment opened through the /car/searchlist
 * route and fed by a local HTTP server. They cover paging and retry, pull to refresh, the filter
 * drawer, request parameters, the title search, opening details, tab and city changes, and the
 * bottom bar. The shared helpers are also used by CarNewCategoryFragmentTest: waitFor polls a
 * condition while advancing the main looper, text searches a view tree for an exact text, and page
 * builds list replies. Requests are read back from the server's log, filtered to the list path.
 */
package com.dortefen.car.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.widget.AbsListView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortefen.StartScreen;
import com.dortefen.car.R;
import com.dortefen.car.carfilter.sidemore.view.FilterMoreLoadingView;
import com.dortefen.commoncode.network.NetworkSetting;
import com.dortefen.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {
    private static final String LIST = "/api/list";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        // Every request the page makes goes to this test's server until tearDown sets the host
        // back to null.
        NetworkSetting.setHost(server.baseUrl());
    }

    @After
    public void tearDown() {
        NetworkSetting.setHost(null);
        server.close();
    }

    /** A list response of rows "car i" (from first), with the filter json given. */
    static String page(int first, int rows, boolean last, String filter) {
        // Builds one list reply. For example, page(6, 3, true, "{}") gives "car 6" to "car 8" with
        // infoIDs equal to the index, pageSize "3", and the fixed searchNum "12" that the count
        // toast shows.
        StringBuilder list = new StringBuilder();
        for (int i = first; i < first + rows; i++) {
            // The triple-escaped quotes make detailAction a JSON string that itself parses to an
            // object whose content.infoID is the row's index. sidDict is likewise the string "{}".
            list.append(i > first ? "," : "").append("{\"itemtype\":\"car\",\"title\":\"car ").append(i)
                    .append("\",\"infoID\":\"").append(i).append("\",\"sidDict\":\"{}\",\"detailAction\":")
                    .append("\"{\\\"tradeline\\\":\\\"car\\\",\\\"content\\\":{\\\"pagetype\\\":\\\"detail\\\",\\\"infoID\\\":\\\"")
                    .append(i).append("\\\"}}\"}");
        }
        return "{\"status\":\"0\",\"filter\":" + filter + ",\"listData\":{\"lastPage\":" + last
                + ",\"pageIndex\":\"1\",\"pageSize\":\"" + rows + "\",\"searchNum\":\"12\",\"infolist\":[" + list + "]}}";
    }

    static Activity open(String params) {
        // params is URI-encoded into the route and then passed to StartScreen.open together with
        // null.
        return StartScreen.open("/car/searchlist?params=" + Uri.encode(params), null);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds, each advancing the main looper clock by 10 ms and sleeping 10 ms of
        // real time so that network threads make progress. That is about 5 s at most before the
        // final check fails with "timed out".
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    java.util.List<StandInServer.Request> listRequests() {
        java.util.List<StandInServer.Request> list = new java.util.ArrayList<>();
        for (StandInServer.Request request : server.requests()) {
            if (LIST.equals(request.path)) {
                list.add(request);
            }
        }
        return list;
    }

    static ListFragment fragment(Activity activity) {
        return (ListFragment) ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
    }

    static ListView list(Activity activity) {
        return activity.findViewById(R.id.list);
    }

    static int rows(Activity activity) {
        ListView list = list(activity);
        // Header and footer views are subtracted so that only data rows count; before an adapter
        // is set this returns 0.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void firstPageShowsAfterTheLoadingViewWithTheCountToast() throws Exception {
        // a few-result row shows the page's related series
        server.answer(LIST, page(0, 3, false, "{}").replace("\"infolist\":[",
                "\"relevantChexis\":[{\"title\":\"宝马3系\"}],\"infolist\":[{\"itemtype\":\"few_result\"},"));
        // cateid 4293 leads to listName "qitache". The "key" inside params is removed before
        // sending, as aRequestDropsTheKeyOfItsParamsAndTheYearOfAnotherBrand checks.
        Activity activity = open("{\"cateid\":\"4293\",\"params\":\"{\\\"key\\\":\\\"x\\\"}\"}");
        // Four rows: the few_result row plus three cars.
        waitFor(() -> rows(activity) == 4);
        ListView list = list(activity);
        // The view for the first data position is built through the adapter, without needing a
        // layout pass.
        View few = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) few.findViewById(R.id.recommend_recycler)).getAdapter().getItemCount());

        FilterMoreLoadingView loading = activity.findViewById(R.id.request_loading_web);
        assertEquals(FilterMoreLoadingView.LoadState.NORMAL, loading.getLoadState());
        assertEquals("已为您找到12辆车", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        StandInServer.Request first = listRequests().get(0);
        assertEquals("qitache", first.query.get("listName"));
        assertEquals("getListInfo,getFilterInfo,getBiBrandSeriesRecommendInfo", first.query.get("action"));
        // The first load sends no page parameter; only later pages carry one.
        assertEquals(null, first.query.get("page"));
    }

    @Test
    public void aTruckListAsksForTheTruckListName() throws Exception {
        server.answer(LIST, page(0, 3, false, "{}"));
        // cateid 4292 gives listName "huoche", where 4293 gave "qitache".
        open("{\"cateid\":\"4292\"}");
        waitFor(() -> !listRequests().isEmpty());
        assertEquals("huoche", listRequests().get(0).query.get("listName"));
    }

    static void scrollToEnd(Activity activity) {
        ListView list = list(activity);
        // The selection moves to the last item, but it takes effect only after the measure and
        // layout at 720x1000 that follow.
        list.setSelection(list.getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        // No real scroll happens, so the list's own scroll listener gets the idle state by hand;
        // the page loads its next page from that callback.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void scrollingToTheEndShowsTheNextPageAndAFailedPageRetriesFromTheFooter() throws Exception {
        Activity activity = open("{\"cateid\":\"4293\"}");
        // No list answer has been set yet, and this first load ends in the error state.
        waitFor(() -> listRequests().size() == 1);
        // the first page fails: the reload view, whose retry loads it again
        FilterMoreLoadingView loading = activity.findViewById(R.id.request_loading_web);
        waitFor(() -> loading.getLoadState() == FilterMoreLoadingView.LoadState.ERROR);
        server.answer(LIST, page(0, 3, false, "{}"));
        loading.findViewById(R.id.loading_retry).performClick();
        waitFor(() -> rows(activity) == 3);
        // page 2 is fetched at once and shows when the list reaches its end
        waitFor(() -> listRequests().size() == 3);
        assertEquals("2", listRequests().get(2).query.get("page"));
        Thread.sleep(200);
        // page 3 fails: the footer offers the retry, which asks for page 3 again
        server.answer(LIST, "{");
        scrollToEnd(activity);
        // Reaching the end shows page 2 (3 + 3 = 6 rows) and sends the page-3 request.
        waitFor(() -> rows(activity) == 6 && listRequests().size() == 4);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // A second pass to the end, after the failure has been handled, brings the footer with its
        // retry text into view.
        scrollToEnd(activity);
        TextView footer = activity.findViewById(R.id.footer_text);
        assertEquals("加载失败，点击重试", footer.getText().toString());
        server.answer(LIST, page(6, 3, true, "{}"));
        ListView list = list(activity);
        // A click on the footer's position retries; the fifth request asks for page 3 again and
        // brings 9 rows.
        list.performItemClick(((BaseCarListFragment) fragment(activity)).getFootView(), list.getCount() - 1, 0);
        waitFor(() -> rows(activity) == 9);
        assertEquals("3", listRequests().get(4).query.get("page"));
    }

    @Test
    public void pullingTheListDownReloadsIt() throws Exception {
        server.answer(LIST, page(0, 3, true, "{}"));
        Activity activity = open("{\"cateid\":\"4293\",\"filterParams\":\"{\\\"price\\\":\\\"5_10\\\"}\"}");
        waitFor(() -> rows(activity) == 3);
        server.answer(LIST, page(10, 2, true, "{}"));
        // what the pull's spinner calls when it settles
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.list_refresh_layout))).onRefresh();
        // The reload replaces the list, so only the new reply's 2 rows remain.
        waitFor(() -> rows(activity) == 2);
        StandInServer.Request reload = listRequests().get(listRequests().size() - 1);
        assertEquals("{\"price\":\"5_10\"}", reload.query.get("filterParams"));
        assertEquals(null, reload.query.get("page"));
    }

    @Test
    public void aPulledListShowsItsNextPageAtItsEnd() throws Exception {
        server.answer(LIST, page(0, 3, false, "{}"));
        Activity activity = open("{\"cateid\":\"4293\"}");
        // Two requests: the first page and the early page-2 request.
        waitFor(() -> rows(activity) == 3 && listRequests().size() == 2);
        server.answer(LIST, page(10, 2, false, "{}"));
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.list_refresh_layout))).onRefresh();
        // the reload asks for its page 2 at once, and it shows when the list reaches its end
        waitFor(() -> rows(activity) == 2 && listRequests().size() == 4);
        assertEquals("2", lastList().query.get("page"));
        Thread.sleep(200);
        scrollToEnd(activity);
        // Reaching the end adds the reload's own page 2, giving 2 + 2 = 4 rows.
        waitFor(() -> rows(activity) == 4);
    }

    /**
     * The object is left unclosed so that callers can end it with "}" or add a tagList before the
     * "}".
     */
    static final String PRICE_FILTER = "{\"filterType\":\"fengchao\",\"filterItems\":[{\"id\":\"price\",\"text\":\"价格\","
            + "\"subList\":[{\"text\":\"不限\",\"value\":\"-1\"},{\"text\":\"5-10万\",\"value\":\"5_10\"}]}]";

    /** The visible view under root that shows text. */
    static View text(View root, String text) {
        // Depth-first, in child order, and the whole text must match exactly. This differs from
        // findViewsWithText, which matches any text that contains the string.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = text(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    StandInServer.Request lastList() {
        // Throws when no list request has been logged yet.
        return listRequests().get(listRequests().size() - 1);
    }

    @Test
    public void theDrawerAppliesAFilterWhoseTagDeletesItAndResetClearsIt() throws Exception {
        server.answer(LIST, page(0, 3, true, PRICE_FILTER + "}"));
        Activity activity = open("{\"cateid\":\"4293\",\"show_sift\":\"true\"}");
        waitFor(() -> rows(activity) == 3);
        // This answer, used for the filtered load, carries the tag that the list header shows.
        server.answer(LIST, page(0, 2, true, PRICE_FILTER + ",\"tagList\":[{\"id\":\"5_10\",\"text\":\"5-10万\","
                + "\"value\":\"5_10\",\"parentId\":\"price\"}]}"));
        activity.findViewById(R.id.filter_bar_open).performClick();
        View drawer = activity.findViewById(R.id.right_drawer);
        // The option is chosen in the drawer, and confirm sends one request with ct "filter".
        text(drawer, "5-10万").performClick();
        drawer.findViewById(R.id.filter_confirm).performClick();
        waitFor(() -> rows(activity) == 2);
        assertEquals("filter", lastList().query.get("ct"));
        assertEquals("{\"price\":\"5_10\"}", lastList().query.get("filterParams"));
        // the sift is kept and shown as a recent sift
        assertTrue(text(list(activity), "5-10万") != null);
        // the header's tag deletes its filter
        server.answer(LIST, page(0, 3, true, PRICE_FILTER + "}"));
        // The header tag's text ends in " ×", and tapping it removes that filter, sending
        // filterParams "{}".
        text(list(activity), "5-10万 ×").performClick();
        waitFor(() -> rows(activity) == 3);
        assertEquals("{}", lastList().query.get("filterParams"));
        // The count is stored so that the waits below compare against it.
        int requests = listRequests().size();
        drawer.findViewById(R.id.filter_reset).performClick();
        waitFor(() -> listRequests().size() == requests + 1);
        assertEquals("{}", lastList().query.get("filterParams"));
        assertEquals("filter", lastList().query.get("ct"));
        // the recent sift loads its filter again
        text(list(activity), "5-10万").performClick();
        waitFor(() -> listRequests().size() == requests + 2);
        assertEquals("{\"price\":\"5_10\"}", lastList().query.get("filterParams"));
    }

    @Test
    public void aRequestDropsTheKeyOfItsParamsAndTheYearOfAnotherBrand() throws Exception {
        server.answer(LIST, page(0, 1, true, "{}"));
        // params holds key and a, and filterParams holds cmcspid and param113388. The request
        // keeps only a and cmcspid.
        open("{\"cateid\":\"4293\",\"params\":\"{\\\"key\\\":\\\"x\\\",\\\"a\\\":\\\"1\\\"}\","
                + "\"filterParams\":\"{\\\"cmcspid\\\":\\\"11\\\",\\\"param113388\\\":\\\"2019\\\"}\"}");
        waitFor(() -> listRequests().size() == 1);
        StandInServer.Request first = listRequests().get(0);
        assertEquals("{\"a\":\"1\"}", first.query.get("params"));
        assertEquals("{\"cmcspid\":\"11\"}", first.query.get("filterParams"));
    }

    @Test
    public void theTitleSearchReturnsAKeywordThatReloadsTheListAsASearch() throws Exception {
        server.answer(LIST, page(0, 3, true, "{}"));
        Activity activity = open("{}");
        waitFor(() -> rows(activity) == 3);
        activity.findViewById(R.id.title_search_text).performClick();
        // The search page is started for a result, with search_mode 3.
        android.content.Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(com.dortefen.activity.searcher.SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(3, search.getIntExtra("search_mode", 0));
        server.answer(LIST, page(0, 1, true, "{\"showKey\":\"宝马\"}"));
        // The returned key and filterParams reload the list with ct "key" and also replace the
        // title text.
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new android.content.Intent().putExtra("key", "宝马")
                .putExtra("filterParams", "{\"price\":\"5_10\"}"));
        waitFor(() -> rows(activity) == 1);
        assertEquals("key", lastList().query.get("ct"));
        assertEquals("宝马", lastList().query.get("key"));
        assertEquals("{\"price\":\"5_10\"}", lastList().query.get("filterParams"));
        assertEquals("宝马", ((TextView) activity.findViewById(R.id.title_search_text)).getText().toString());
    }

    @Test
    public void aRowOpensItsDetailWhoseNextOpensTheFollowingRow() throws Exception {
        server.answer(LIST, page(0, 3, true, "{}"));
        Activity activity = open("{}");
        waitFor(() -> rows(activity) == 3);
        ListView list = list(activity);
        int first = list.getHeaderViewsCount();
        // A click on the second data row opens the detail for infoID "1" at list_pos 1.
        list.performItemClick(list.getAdapter().getView(first + 1, null, list), first + 1, 0);
        org.json.JSONObject content = detail(activity);
        assertEquals("1", content.getString("infoID"));
        assertEquals(1, content.getInt("list_pos"));
        org.json.JSONObject common = content.getJSONObject("commondata");
        assertTrue(common.getBoolean("hasNext"));
        assertEquals(0, common.getJSONObject("sidDict").length());
        // the detail page's "next"
        com.dortefen.tradeline.utils.ObserverHub.getInstance().getCallback(common.getInt("nextObserverIndex")).jumpToNextPage();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("2", detail(activity).getString("infoID"));
    }

    /** The content of the detail page the list opened last. */
    static org.json.JSONObject detail(Activity activity) throws Exception {
        // Takes the latest started intent off the queue, checks that it targets CarDetailActivity,
        // and parses its "params" extra.
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.dortefen.car.activity.CarDetailActivity.class.getName(), intent.getComponent().getClassName());
        return new org.json.JSONObject(intent.getStringExtra("params"));
    }

    @Test
    public void theNavigationBarAChangeTabAndACityChangeReloadTheList() throws Exception {
        // The navigation bar item's jumpJson is a string whose content holds cateid 4291 and
        // list_name "huoche".
        String nav = "{\"navigationBarList\":[{\"cateName\":\"货车\",\"jumpJson\":\"{\\\"content\\\":{\\\"cateid\\\":"
                + "\\\"4291\\\",\\\"list_name\\\":\\\"huoche\\\",\\\"filterParams\\\":\\\"{}\\\"}}\"}]}";
        server.answer(LIST, page(0, 3, true, nav));
        Activity activity = open("{}");
        waitFor(() -> rows(activity) == 3);
        text(activity.findViewById(R.id.filter_nav_bar), "货车").performClick();
        waitFor(() -> listRequests().size() == 2);
        assertEquals("huoche", lastList().query.get("listName"));

        com.dortefen.car.hybrid.beans.ChangeTabBean tab = new com.dortefen.car.hybrid.beans.ChangeTabBean();
        tab.setListName("qitache");
        tab.setFilterparams("{\"price\":\"5_10\"}");
        // A ChangeTabBean passed in directly reloads the list with its listName and filterparams.
        fragment(activity).updateChangeTabBean(tab);
        waitFor(() -> listRequests().size() == 3);
        assertEquals("qitache", lastList().query.get("listName"));
        assertEquals("{\"price\":\"5_10\"}", lastList().query.get("filterParams"));

        // commit writes the new city at once; the local broadcast then makes the page reload with
        // localname "sh".
        activity.getSharedPreferences("city", 0).edit().putString("city_dir", "sh").putString("city_name", "上海").commit();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity)
                .sendBroadcast(new android.content.Intent("action.com.wuba.domestic_city_changed"));
        waitFor(() -> listRequests().stream().anyMatch(request -> "sh".equals(request.query.get("localname"))));
    }

    @Test
    public void theBottomOffersHistoryBackToTopAskToBuyAndTheNewCarDialogOnBack() throws Exception {
        server.answer("/api/list/newcardialog", "{\"status\":\"0\",\"result\":{\"retainTimes\":1,\"title\":\"新车推荐\"}}");
        // Twenty rows with filterType "guache" and a navigation item; the page shows the
        // ask-to-buy button that the next line checks.
        server.answer(LIST, page(0, 20, true, "{\"filterType\":\"guache\",\"navigationBarList\":[{\"cateName\":\"新车\",\"jumpJson\":\"{}\"}]}"));
        Activity activity = open("{}");
        waitFor(() -> rows(activity) == 20);
        assertEquals(View.VISIBLE, text(activity.getWindow().getDecorView(), "帮你买车").getVisibility());
        text(activity.getWindow().getDecorView(), "历史").performClick();
        assertEquals("/core/history", shadowOf(activity).getNextStartedActivity().getData().getPath());
        ListView list = list(activity);
        scrollToEnd(activity);
        View top = text(activity.getWindow().getDecorView(), "顶部");
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        // Advances the looper clock 2 s so that the scroll back to the top can finish.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(0, list.getFirstVisiblePosition());
        // back: the new-car dialog once (the history tap above counts as a click), then the page closes
        ListFragment.hasClickAction = false;
        activity.onBackPressed();
        // The first back shows the dialog titled by newcardialog's result and keeps the activity
        // open; the second back closes it.
        assertEquals("新车推荐", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
