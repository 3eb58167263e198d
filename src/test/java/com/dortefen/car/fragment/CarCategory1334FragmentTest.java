/*
 * Robolectric tests for the "category1334" page of CarCategoryFragmentActivity. The page is
 * reached the way the app reaches it: a "/car/list" route goes through WBRouter, and the started
 * intent is captured and used to build the activity. Every test starts a fresh test server, points
 * NetworkSetting at it, queues answers for the head and list paths, and waits for the nested feed
 * fragment to show its rows. Later assertions read back the recorded requests, the views, and the
 * next started activity. The path constants, head builder, settle and findText come from
 * CarNewCategoryFragmentTest, and the polling comes from ListFragmentTest.
 */
package com.dortefen.car.fragment;

import static com.dortefen.car.fragment.CarNewCategoryFragmentTest.ABOUT;
import static com.dortefen.car.fragment.CarNewCategoryFragmentTest.HEAD;
import static com.dortefen.car.fragment.CarNewCategoryFragmentTest.LIST;
import static com.dortefen.car.fragment.CarNewCategoryFragmentTest.TAG_BAR;
import static com.dortefen.car.fragment.CarNewCategoryFragmentTest.findText;
import static com.dortefen.car.fragment.CarNewCategoryFragmentTest.head;
import static com.dortefen.car.fragment.CarNewCategoryFragmentTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.car.R;
import com.dortefen.car.activity.CarCategoryFragmentActivity;
import com.dortefen.car.fragment.category.CarCategoryFeedListFragment;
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

/** The v13.34 category page (page "category1334" of the category host) with the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CarCategory1334FragmentTest {
    /**
     * One price filter group with two options. The "不限" option has an empty value and comes before
     * "5-10万", so the test clicks the second option of the group.
     */
    private static final String FILTER = "{\"filterItems\":[{\"id\":\"price\",\"text\":\"价格\",\"subList\":["
            + "{\"text\":\"不限\",\"value\":\"\"},{\"text\":\"5-10万\",\"value\":\"5_10\"}]}]}";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        // The host has to be set before any page opens, or the first requests would go elsewhere.
        NetworkSetting.setHost(server.baseUrl());
    }

    @After
    public void tearDown() {
        // The host is reset before the server closes, so the next test never reuses a closed
        // address.
        NetworkSetting.setHost(null);
        server.close();
    }

    /**
     * Splices a "filter" key in right after the status key by plain text replacement. If the page
     * JSON does not begin with that exact status prefix, the replacement does nothing and the page
     * arrives without a filter.
     */
    static String page(String filter) {
        return CarNewCategoryFragmentTest.page(0, 6, false, 99).replace("{\"status\":\"0\",",
                "{\"status\":\"0\",\"filter\":" + filter + ",");
    }

    static Activity open() {
        return controller().get();
    }

    /**
     * The route starts its activity on the application rather than on an activity, so the intent
     * is taken from the application's shadow. Building the activity from that same intent keeps
     * the params extra. setup() runs it through create, start, resume and visible.
     */
    static ActivityController<CarCategoryFragmentActivity> controller() {
        String params = "{\"cateid\":\"29\",\"tabs\":[{\"tab_key\":\"ershouche\",\"page\":\"category1334\"}]}";
        Application app = RuntimeEnvironment.getApplication();
        WBRouter.navigation(app, "/car/list?params=" + Uri.encode(params));
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(CarCategoryFragmentActivity.class, intent).setup();
    }

    /**
     * The feed is nested two levels deep: the host's container holds the page fragment, and that
     * fragment's child manager holds the feed at R.id.rv_list.
     */
    static CarCategoryFeedListFragment feed(Activity activity) {
        Fragment page = ((CarCategoryFragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.category_fragment_container);
        return (CarCategoryFeedListFragment) page.getChildFragmentManager().findFragmentById(R.id.rv_list);
    }

    /**
     * Returns 0 while the feed, its RecyclerView or the adapter is still missing. That lets
     * waitFor poll from the moment the activity opens.
     */
    static int rows(Activity activity) {
        CarCategoryFeedListFragment feed = feed(activity);
        RecyclerView list = feed == null ? null : feed.getRecyclerView();
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Keeps only requests whose path matches exactly, in the order the server recorded them. The
     * tests index into this list and compare its size with earlier snapshots.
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

    @Test
    public void thePageShowsItsHeadAndFeedAndAFilterRefreshesTheFeed() throws Exception {
        // A head with the tag bar, a yccjBar cell and a single special-area car. Every cell's
        // action is ABOUT, so each tap below should start the same activity.
        server.answer(HEAD, head(TAG_BAR + ",{\"itemtype\":\"yccjBar\",\"list\":[{\"title\":\"一成首付\",\"action\":\"" + ABOUT + "\"}]},"
                + "{\"itemtype\":\"singleSpecializedAreaItem\",\"list\":[{\"title\":\"朗逸\",\"priceInfo\":{\"price\":\"6.8万\"},\"action\":\"" + ABOUT + "\"}]}"));
        server.answer(LIST, page(FILTER));
        Activity activity = open();
        ListFragmentTest.waitFor(() -> rows(activity) == 6);
        settle();
        // The tab_key from the route params becomes the list request's listName.
        assertEquals("ershouche", requests(LIST).get(0).query.get("listName"));
        assertNotNull(findText(activity, "换一换"));
        assertNotNull(findText(activity, "6.8万"));
        for (String cell : new String[]{"一成首付", "朗逸"}) {
            ((View) findText(activity, cell).getParent()).performClick();
            assertEquals("com.dortefen.activity.more.CopyrightActivity",
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }

        // the filter's options are in the host's drawer; a confirmed choice loads the feed again
        assertTrue(activity.findViewById(R.id.car_category_filter_container).getVisibility() == View.VISIBLE);
        // Child 0 of the groups is not the price group; the price group is at index 1.
        android.view.ViewGroup groups = activity.findViewById(R.id.filter_groups);
        android.view.ViewGroup prices = (android.view.ViewGroup) groups.getChildAt(1);
        assertEquals("5-10万", ((android.widget.TextView) prices.getChildAt(1)).getText().toString());
        prices.getChildAt(1).performClick();
        activity.findViewById(R.id.filter_confirm).performClick();
        // Confirming sends exactly one more list request, the second one in total.
        ListFragmentTest.waitFor(() -> requests(LIST).size() == 2);
        assertTrue(requests(LIST).get(1).query.get("filterParams").contains("5_10"));
        // A new filter starts the feed again from page 1.
        assertEquals("1", requests(LIST).get(1).query.get("page"));
    }

    @Test
    public void aRecreatedPageShowsItsFeedAndFilterAgain() throws Exception {
        server.answer(HEAD, head(TAG_BAR));
        server.answer(LIST, page(FILTER));
        ActivityController<CarCategoryFragmentActivity> controller = controller();
        // The wait is ">= 6" rather than "== 6", so the check still passes if the recreated page
        // ends up with more rows.
        ListFragmentTest.waitFor(() -> rows(controller.get()) >= 6);
        controller.recreate();
        ListFragmentTest.waitFor(() -> rows(controller.get()) >= 6);
        settle();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.car_category_filter_container).getVisibility());
    }

    @Test
    public void aNewCityReloadsThePage() throws Exception {
        server.answer(HEAD, head(TAG_BAR));
        server.answer(LIST, page("{}"));
        Activity activity = open();
        ListFragmentTest.waitFor(() -> rows(activity) == 6);
        settle();
        // The head request count is taken before the city changes, so the wait below detects a
        // newer head request.
        int heads = requests(HEAD).size();
        // commit() writes the preference synchronously, so the reload started by the broadcast
        // already reads "上海".
        activity.getSharedPreferences("city", Context.MODE_PRIVATE).edit().putString("city_name", "上海").commit();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action.com.wuba.domestic_city_changed"));
        ListFragmentTest.waitFor(() -> requests(HEAD).size() > heads);
        assertEquals("上海", requests(HEAD).get(requests(HEAD).size() - 1).query.get("city"));
        ListFragmentTest.waitFor(() -> rows(activity) == 6);
    }

    @Test
    public void theTitleSearchWithoutWordsOpensTheSearchPage() throws Exception {
        server.answer(HEAD, head(TAG_BAR));
        // Without defaultWords the title marquee has no words, so a tap opens the search page
        // instead of searching.
        server.answer(LIST, page("{}").replace("\"defaultWords\":[\"宝马\"],", ""));
        Activity activity = open();
        ListFragmentTest.waitFor(() -> rows(activity) == 6);
        settle();
        marquee(activity.getWindow().getDecorView()).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.dortefen.activity.searcher.SearchActivity", intent.getComponent().getClassName());
        assertEquals("ershouche", intent.getStringExtra("list_name"));
    }

    @Test
    public void theTitlePublishOpensTheFeedsPublishPage() throws Exception {
        server.answer(HEAD, head(TAG_BAR));
        // Inserts a pubUrl as the first key of listData. That gives the title a publish entry
        // pointing at ABOUT.
        server.answer(LIST, page("{}").replace("\"listData\":{", "\"listData\":{\"pubUrl\":\"" + ABOUT + "\","));
        Activity activity = open();
        ListFragmentTest.waitFor(() -> rows(activity) == 6);
        settle();
        ListFragmentTest.text(activity.getWindow().getDecorView(), "发布").performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.dortefen.activity.more.CopyrightActivity", intent.getComponent().getClassName());
    }

    /**
     * Depth-first search for the first MarqueeRecyclerView. The loop condition checks for
     * ViewGroup on every pass, so a leaf view runs no iteration and gives null.
     */
    static View marquee(View view) {
        if (view instanceof com.dortefen.car.view.MarqueeRecyclerView) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = marquee(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
