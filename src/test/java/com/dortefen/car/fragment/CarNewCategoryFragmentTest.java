/*
 * Robolectric tests for the category home page, hosted in CarCategoryFragmentActivity and served
 * by a local HTTP server whose answers are set per path before the page opens. setUp points
 * NetworkSetting at that server and tearDown clears the host. The static builders page, head and
 * TAG_BAR write the feed and head JSON, and open routes to the activity. layout, row and findText
 * force a full 720x1280 layout so that RecyclerView children exist before they are searched. Each
 * test checks the requests logged by the server, read through requests(path), along with views,
 * toasts and the activities that were started.
 */
package com.dortefen.car.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.car.R;
import com.dortefen.car.activity.CarCategoryFragmentActivity;
import com.dortefen.car.activity.CarInfoListFragmentActivity;
import com.dortefen.car.carfilter.sidemore.view.FilterMoreLoadingView;
import com.dortefen.commoncode.network.NetworkSetting;
import com.dortefen.standin.StandInServer;
import com.dortefen.wbrouter.core.WBRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The category home (page "category" of the category host) with the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CarNewCategoryFragmentTest {
    /**
     * Path of every feed request. HEAD is the path of the head blocks above the feed.
     */
    static final String LIST = "/api/list";
    static final String HEAD = "/api/list/head";
    static final String ABOUT = "wbmain://jump/core/about";
    private StandInServer server;
    /**
     * Kept so a test can drive the activity's lifecycle later, as in the pause and resume before
     * recommendations appear.
     */
    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        // From here on, every request the app makes goes to this test's server.
        NetworkSetting.setHost(server.baseUrl());
    }

    @After
    public void tearDown() {
        // Cleared so that the host does not outlive this test's server.
        NetworkSetting.setHost(null);
        server.close();
    }

    /** A feed page of rows "car i" (from first); rows from tuijian on ask for recommendations. */
    static String page(int first, int rows, boolean last, int tuijian) {
        // Builds one feed page. For example, page(20, 10, true, 99) gives rows "car 20" to "car
        // 29" with infoIDs "120" to "129" and lastPage true, and none asks for recommendations
        // because 99 is above every index. With tuijian 2, cars 2 onward carry showTuiJian "true".
        StringBuilder list = new StringBuilder();
        for (int i = first; i < first + rows; i++) {
            // A comma goes before every row except the first. showTuiJian is written as a quoted
            // "true" or "false" string, and every row's detailAction is ABOUT.
            list.append(i > first ? "," : "").append("{\"itemtype\":\"car\",\"title\":\"car ").append(i)
                    .append("\",\"infoID\":\"").append(i + 100).append("\",\"showTuiJian\":\"").append(i >= tuijian)
                    .append("\",\"detailAction\":\"").append(ABOUT).append("\"}");
        }
        // status is a string here, and defaultWords supplies the search suggestion that
        // aSearchSuggestionOpensTheResultList taps.
        return "{\"status\":\"0\",\"defaultWords\":[\"宝马\"],\"listData\":{\"lastPage\":" + last
                + ",\"pageIndex\":\"1\",\"infolist\":[" + list + "]}}";
    }

    static String head(String blocks) {
        // Wraps the comma-joined block objects in the result array, with a numeric status and
        // logParams page "dalei".
        return "{\"status\":0,\"logParams\":{\"page\":\"dalei\"},\"result\":[" + blocks + "]}";
    }

    /**
     * A hot-label block with two labels, both pointing at ABOUT, and the refresh text that the
     * home page shows in tv_right_title.
     */
    static final String TAG_BAR = "{\"itemtype\":\"tagBar\",\"huanyihuan\":\"换一换\",\"list\":["
            + "{\"title\":\"SUV\",\"action\":\"" + ABOUT + "\"},{\"title\":\"MPV\",\"action\":\"" + ABOUT + "\"}]}";

    Activity open() {
        // A single tab whose page is "category" makes the host show the category home. cateid "29"
        // comes back as cateId in the head and hot-label requests.
        String params = "{\"cateid\":\"29\",\"title\":\"二手车\",\"tabs\":[{\"tab_key\":\"dalei\",\"page\":\"category\"}]}";
        Application app = RuntimeEnvironment.getApplication();
        // The router starts its activity through the application, so the intent is taken from the
        // application's shadow and then used to build the activity.
        WBRouter.navigation(app, "/car/list?params=" + Uri.encode(params));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup() takes the activity through create, start, resume and visible, so the first
        // requests are already under way when open returns.
        controller = Robolectric.buildActivity(CarCategoryFragmentActivity.class, intent).setup();
        return controller.get();
    }

    static CarNewCategoryFragment fragment(Activity activity) {
        // The casts hold only while the host puts a CarNewCategoryFragment into
        // category_fragment_container.
        return (CarNewCategoryFragment) ((CarCategoryFragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.category_fragment_container);
    }

    static RecyclerView feed(Activity activity) {
        return activity.findViewById(R.id.car_new_category_recycler_view);
    }

    /** Feed rows shown, less the header and the footer. */
    static int rows(Activity activity) {
        RecyclerView feed = feed(activity);
        // Subtracting 2 relies on the adapter holding exactly one header and one footer, so ten
        // cars give an item count of 12. Before an adapter is set this returns 0, so waitFor can
        // poll it from the start.
        return feed.getAdapter() == null ? 0 : feed.getAdapter().getItemCount() - 2;
    }

    static void layout(Activity activity) {
        // The 360dp by 640dp screen at xhdpi density 2 is 720 by 1280 pixels. Measuring and laying
        // out the whole window at that size makes the RecyclerView bind children for the rows in
        // view.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /**
     * Keeps only the logged requests whose path equals the given path exactly, in arrival order,
     * so index 0 is the first such request.
     */
    List<StandInServer.Request> requests(String path) {
        List<StandInServer.Request> list = new ArrayList<>();
        for (StandInServer.Request request : server.requests()) {
            if (path.equals(request.path)) {
                list.add(request);
            }
        }
        return list;
    }

    static View row(Activity activity, String title) {
        RecyclerView feed = feed(activity);
        // Lays out first, then searches only the attached children. A row outside the laid-out
        // area is therefore not found and gives null.
        layout(activity);
        for (int i = 0; i < feed.getChildCount(); i++) {
            TextView text = feed.getChildAt(i).findViewById(R.id.car_title);
            // contentEquals needs the whole title to match, so "car 1" does not match "car 10".
            if (text != null && title.contentEquals(text.getText())) {
                return feed.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void homeShowsTheHeadRowsAndTheFeedAndRetriesAFailedList() throws Exception {
        // "{" is not valid JSON, so the first feed load fails and the loading view turns to ERROR.
        server.answer(LIST, "{");
        server.answer(HEAD, head(TAG_BAR + ",{\"itemtype\":\"unknownBlock\"},{\"itemtype\":\"priceItem\",\"list\":["
                + "{\"title\":\"5万以下\",\"action\":\"" + ABOUT + "\"},{\"title\":\"5-10万\"},{\"title\":\"10万以上\"}]},"
                + "{\"itemtype\":\"verified_cars\",\"live\":{\"title\":\"严选好车\"},\"list\":[{\"title\":\"严选 1\",\"picUrl\":\"http://127.0.0.1/1.png\"}]}"));
        Activity activity = open();
        FilterMoreLoadingView loading = activity.findViewById(R.id.cate_loading_view);
        ListFragmentTest.waitFor(() -> loading.getLoadState() == FilterMoreLoadingView.LoadState.ERROR);

        server.answer(LIST, page(0, 10, false, 99));
        loading.findViewById(R.id.loading_retry).performClick();
        ListFragmentTest.waitFor(() -> rows(activity) == 10);
        assertEquals(FilterMoreLoadingView.LoadState.NORMAL, loading.getLoadState());
        // Index 1 is the request made by the retry; index 0 is the failed first load.
        assertEquals("dalei", requests(LIST).get(1).query.get("listName"));
        assertEquals("getDaleiyeInfo", requests(LIST).get(1).query.get("action"));
        // The head is requested once, with the cateid from open's params.
        assertEquals("29", requests(HEAD).get(0).query.get("cateId"));
        layout(activity);
        // the hot labels, one row of the three price entries, the verified cars and the renrenche
        // gap of a city that has renrenche; the unknown block shows nothing
        assertEquals("换一换", ((TextView) activity.findViewById(R.id.tv_right_title)).getText().toString());
        // frist_linear_layout sits two levels below the head container, which is why the code
        // climbs two parents to reach it.
        LinearLayout head = (LinearLayout) ((LinearLayout) activity.findViewById(R.id.frist_linear_layout)).getParent().getParent();
        assertEquals(4, head.getChildCount());
        // Child 1 is the price row, and it holds all three entries even though two of them carry
        // no action.
        assertEquals(3, ((LinearLayout) head.getChildAt(1)).getChildCount());
        assertNotNull(ListFragmentTest.text(head, "严选 1"));
        assertNotNull(row(activity, "car 0"));
    }

    @Test
    public void theFailedHomesLoadingViewGoesBack() throws Exception {
        // The failed load leaves the loading view in ERROR, and its back button finishes the
        // activity.
        server.answer(LIST, "{");
        Activity activity = open();
        FilterMoreLoadingView loading = activity.findViewById(R.id.cate_loading_view);
        ListFragmentTest.waitFor(() -> loading.getLoadState() == FilterMoreLoadingView.LoadState.ERROR);
        loading.findViewById(R.id.loading_back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theNextPageIsFetchedAheadAndShownAtTheBottomTheLastPageSwitchesToUsedCars() throws Exception {
        server.answer(HEAD, head(TAG_BAR));
        // tuijian 99 keeps every row from asking for recommendations.
        server.answer(LIST, page(0, 10, false, 99));
        Activity activity = open();
        ListFragmentTest.waitFor(() -> rows(activity) == 10);
        // page 2 is asked for at once but waits until the feed reaches its end
        ListFragmentTest.waitFor(() -> requests(LIST).size() == 2);
        // Numbering starts at 1, so the early request made right after the first page carries page
        // "2".
        assertEquals("2", requests(LIST).get(1).query.get("page"));
        // Gives the page-2 reply time to arrive and be handled; the row count staying at 10 shows
        // it is held back.
        settle();
        assertEquals(10, rows(activity));

        // at the end the fetched page shows and the next one is asked for
        server.answer(LIST, page(20, 10, true, 99));
        layout(activity);
        // A scroll far larger than the content takes the feed to its end.
        feed(activity).scrollBy(0, 100000);
        // Reaching the end shows the held page (10 + 10 = 20 rows) and asks for page 3 together.
        ListFragmentTest.waitFor(() -> rows(activity) == 20 && requests(LIST).size() == 3);
        assertEquals("3", requests(LIST).get(2).query.get("page"));
        settle();
        layout(activity);
        feed(activity).scrollBy(0, 100000);
        ListFragmentTest.waitFor(() -> rows(activity) == 30);
        layout(activity);
        feed(activity).scrollBy(0, 100000);
        layout(activity);
        // that page was the last: nothing more is asked, the footer offers the used-car tab
        TextView more = activity.findViewById(R.id.tv_chakangenduoershou);
        assertEquals("查看更多二手车", more.getText().toString());
        // Page 3 carried lastPage true, so even after the scrolls the request count stays at 3.
        assertEquals(3, requests(LIST).size());
        // FRAGMENTS is a static map shared by all tests. The "list" entry is swapped only for this
        // click and restored in finally, even if the click throws.
        String listPage = CarCategoryFragmentActivity.FRAGMENTS.get("list");
        CarCategoryFragmentActivity.FRAGMENTS.put("list", CarNewCategoryFragment.class.getName());
        try {
            ((View) more.getParent()).performClick();
        } finally {
            CarCategoryFragmentActivity.FRAGMENTS.put("list", listPage);
        }
        // The footer's click switches the host to the tab tagged "ershouche".
        assertEquals("ershouche", ((CarCategoryFragmentActivity) activity).getCurrentTabTag());
    }

    @Test
    public void aTappedCarGetsItsRecommendationsAfterResumeKeepingTheGapBetweenInserts() throws Exception {
        server.answer(HEAD, head(TAG_BAR));
        // tuijian 2 means cars 0 and 1 have showTuiJian "false" and cars 2 to 9 have "true".
        server.answer(LIST, page(0, 10, false, 2));
        // showNum 3 and intervalNum 3 set how the recommendations insert spaces its later
        // requests, which the taps on cars 4 and 5 below check.
        server.answer("/api/list/insert", "{\"status\":\"0\",\"data\":{\"title\":\"看了又看\",\"itemType\":\"insert\","
                + "\"list\":[{\"title\":\"rec 1\"}],\"extendMap\":{\"showNum\":\"3\",\"intervalNum\":\"3\"}}}");
        Activity activity = open();
        ListFragmentTest.waitFor(() -> rows(activity) == 10);

        // a car without showTuiJian opens its detail and asks for nothing
        row(activity, "car 1").performClick();
        assertEquals("com.dortefen.activity.more.CopyrightActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Gives a request time to reach the server if one were sent; none is expected here.
        Thread.sleep(200);
        assertEquals(0, requests("/api/list/insert").size());

        row(activity, "car 2").performClick();
        ListFragmentTest.waitFor(() -> requests("/api/list/insert").size() == 1);
        // infoId "102" is car 2's infoID, 2 + 100 as built by page.
        assertEquals("102", requests("/api/list/insert").get(0).query.get("infoId"));
        settle();
        // The reply has arrived, but the insert stays hidden until the page resumes.
        assertNull(findText(activity, "看了又看"));
        // The pause and resume pair is what makes the fetched recommendations show.
        controller.pause().resume();
        ListFragmentTest.waitFor(() -> findText(activity, "看了又看") != null);

        // within the interval of the insert at 2 nothing is asked; further on it is
        row(activity, "car 4").performClick();
        // Car 4 also has showTuiJian "true", but with the insert at car 2 and intervalNum 3 its
        // tap sends nothing.
        Thread.sleep(200);
        assertEquals(1, requests("/api/list/insert").size());
        row(activity, "car 5").performClick();
        ListFragmentTest.waitFor(() -> requests("/api/list/insert").size() == 2);
    }

    /**
     * Sleeps 300 ms so replies on background threads can arrive, then runs every task queued on
     * the main looper.
     */
    static void settle() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static View findText(Activity activity, String text) {
        // Lays out first so that bound RecyclerView rows are part of the search.
        layout(activity);
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT walks the visible views and collects each
        // TextView whose text contains the string, ignoring case. The first match in tree order is
        // returned.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void aHotLabelOpensItsActionAndRefreshLoadsNewLabels() throws Exception {
        server.answer(HEAD, head(TAG_BAR));
        server.answer(LIST, page(0, 10, false, 99));
        Activity activity = open();
        ListFragmentTest.waitFor(() -> rows(activity) == 10);
        layout(activity);
        ((View) findText(activity, "SUV").getParent()).performClick();
        assertEquals("com.dortefen.activity.more.CopyrightActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The hot-label answer uses code 0 and a data object, not the status and result used by
        // the head.
        server.answer("/api/category/hotlabels", "{\"code\":0,\"data\":{\"huanyihuan\":\"换一换\",\"list\":[{\"title\":\"跑车\"}]}}");
        // The refresh button asks for new labels and replaces the old ones, so "SUV" is no longer
        // found.
        activity.findViewById(R.id.ll_right_title_button).performClick();
        ListFragmentTest.waitFor(() -> findText(activity, "跑车") != null);
        assertNull(findText(activity, "SUV"));
        assertEquals("29", requests("/api/category/hotlabels").get(0).query.get("cateId"));
    }

    @Test
    public void aSearchSuggestionOpensTheResultList() throws Exception {
        server.answer(HEAD, head(TAG_BAR));
        server.answer(LIST, page(0, 10, false, 99));
        // A search result with a total of 3 and an empty hitJumpJson. After the tap on the
        // suggestion, this reply leads to the result list activity with the key.
        server.answer("/api/search/result", "{\"key\":\"宝马\",\"totalNum\":3,\"hitJumpJson\":\"\"}");
        Activity activity = open();
        ListFragmentTest.waitFor(() -> rows(activity) == 10);
        findText(activity, "宝马").performClick();
        // The activity starts only after the search reply arrives, so the test waits for it.
        ListFragmentTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarInfoListFragmentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("宝马", intent.getStringExtra("key"));
        assertEquals("宝马", requests("/api/search/result").get(0).query.get("key"));
    }

    @Test
    public void theTitleSearchWithoutWordsOpensTheSearchPage() throws Exception {
        server.answer(HEAD, head(TAG_BAR));
        // Removing defaultWords leaves no suggestion. The title tap then opens SearchActivity
        // straight away, and no search request is made.
        server.answer(LIST, page(0, 10, false, 99).replace("\"defaultWords\":[\"宝马\"],", ""));
        Activity activity = open();
        ListFragmentTest.waitFor(() -> rows(activity) == 10);
        CarCategory1334FragmentTest.marquee(activity.getWindow().getDecorView()).performClick();
        assertEquals("com.dortefen.activity.searcher.SearchActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        settle();
        assertEquals(0, requests("/api/search/result").size());
    }

    @Test
    public void spaceAreaCardsAndTheirCarsOpenTheirActions() throws Exception {
        // Two head blocks: a multi-area block holding a kaBig card and an "other" card, and a
        // single-area block with one car.
        server.answer(HEAD, head("{\"itemtype\":\"multipleSpecializedAreaItemNew\",\"list\":["
                + "{\"itemType\":\"kaBig\",\"viewType\":\"row2\",\"title\":\"严选\",\"more\":{\"action\":\"" + ABOUT + "\"},"
                + "\"list\":[{\"title\":\"宝马X1\",\"price\":\"12\",\"unit\":\"万\",\"action\":\"" + ABOUT + "\"}]},"
                + "{\"itemType\":\"other\",\"descrption\":\"降价\",\"list\":[{\"title\":\"奥迪A4\","
                + "\"priceInfo\":{\"price\":\"20万\"},\"action\":\"" + ABOUT + "\"}]}]},"
                + "{\"itemtype\":\"singleSpecializedAreaItem\",\"list\":[{\"title\":\"朗逸\",\"priceInfo\":{\"price\":\"6.8万\"},"
                + "\"action\":\"" + ABOUT + "\"}]}"));
        server.answer(LIST, page(0, 10, false, 99));
        Activity activity = open();
        ListFragmentTest.waitFor(() -> rows(activity) == 10);
        layout(activity);
        layout(activity);
        // The kaBig car's price "12" and unit "万" show together as "12万".
        assertNotNull(findText(activity, "12万"));
        assertNotNull(findText(activity, "降价"));
        assertNotNull(findText(activity, "6.8万"));
        // Four targets: the kaBig car, the single-area car, the card's more button, and the other
        // card's car three parents up. getNextStartedActivity removes each started intent, so
        // every pass checks a fresh start.
        for (View view : new View[]{(View) findText(activity, "宝马X1").getParent(), (View) findText(activity, "朗逸").getParent(),
                activity.findViewById(R.id.item_action_more_button), (View) findText(activity, "奥迪A4").getParent().getParent().getParent()}) {
            view.performClick();
            assertEquals("com.dortefen.activity.more.CopyrightActivity",
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aCarRowTakesTheFeedsWidthAndItsFavouriteAddsThenCancels() throws Exception {
        server.answer(HEAD, head(TAG_BAR));
        server.answer(LIST, page(0, 10, false, 99));
        server.answer("/api/favorite/add", "{\"code\":0,\"msg\":\"ok\"}");
        server.answer("/api/favorite/cancel", "{\"code\":0,\"msg\":\"ok\"}");
        Activity activity = open();
        ListFragmentTest.waitFor(() -> rows(activity) == 10);
        // A width above 0 shows that the row was measured across the feed after the layout.
        assertTrue(row(activity, "car 3").findViewById(R.id.car_title).getWidth() > 0);
        row(activity, "car 3").findViewById(R.id.car_favorite_icon).performClick();
        ListFragmentTest.waitFor(() -> "收藏成功！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The add request sends a form body carrying car 3's infoID, 3 + 100 = 103.
        assertEquals("infoId=103", requests("/api/favorite/add").get(0).body);
        row(activity, "car 3").findViewById(R.id.car_favorite_icon).performClick();
        ListFragmentTest.waitFor(() -> requests("/api/favorite/cancel").size() == 1);
        // The second tap goes to cancel, so the add count stays at 1.
        assertEquals(1, requests("/api/favorite/add").size());
    }

    @Test
    public void pictureCardsAreSizedByTheirRatioAndOpenTheirAction() throws Exception {
        server.answer(HEAD, head(TAG_BAR));
        // The two picture items go ahead of the ten cars, giving 12 rows. Since child 0 is the
        // header, children 1 and 2 are the pictures.
        server.answer(LIST, page(0, 10, false, 99).replace("\"infolist\":[", "\"infolist\":["
                + "{\"itemtype\":\"pic_single\",\"picUrl\":\"https://img.example/a.png\",\"ratio\":\"2\",\"action\":\"" + ABOUT + "\"},"
                + "{\"itemtype\":\"pic_single_double\",\"picUrl\":\"https://img.example/b.png\",\"ratio\":\"1\",\"spaceSize\":\"5\"},"));
        Activity activity = open();
        ListFragmentTest.waitFor(() -> rows(activity) == 12);
        layout(activity);
        RecyclerView feed = feed(activity);
        View single = feed.getChildAt(1).findViewById(R.id.lf_view);
        View half = feed.getChildAt(2).findViewById(R.id.lf_view);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        float density = activity.getResources().getDisplayMetrics().density;
        // ratio "2" makes the height half the width, for example 720 / 2 = 360.
        assertEquals(width / 2, single.getLayoutParams().height);
        // two a row after three 10dp gaps, less 5dp on each side
        assertEquals((width - (int) (30 * density + 0.5f)) / 2 - 2 * (int) (5 * density + 0.5f), half.getLayoutParams().height, 1);
        ((View) single.getParent()).performClick();
        assertEquals("com.dortefen.activity.more.CopyrightActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
