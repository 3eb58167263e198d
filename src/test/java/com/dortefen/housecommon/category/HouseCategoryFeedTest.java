/*
 * Drives the house category page through StartScreen with the app's network host pointed at a
 * StandInServer, then checks both the rendered views and the requests the page sent. Each test
 * queues replies with server.answer, opens the page with open, and polls with waitFor or settle,
 * which advance Robolectric's main looper and also sleep in real time so replies can arrive. Views
 * are reached through the pager's fragment tags, and recorded requests are narrowed to the feed
 * path so their count, order and query parameters can be asserted. setUp and tearDown reset the
 * host and the filter-click flag around every test.
 */
package com.dortefen.housecommon.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortefen.StartScreen;
import com.dortefen.commoncode.network.NetworkSetting;
import com.dortefen.housecommon.R;
import com.dortefen.housecommon.category.binder.CategoryBinderUtils;
import com.dortefen.housecommon.category.model.CategoryBusinessFilterCardEvent;
import com.dortefen.housecommon.tangram.utils.HouseSYDCRVToTop;
import com.dortefen.rx.RxDataManager;
import com.dortefen.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The house category page (/house/category) and its feed tabs, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HouseCategoryFeedTest {
    /**
     * Path that open answers with the tab list before the page starts.
     */
    private static final String TABS = "/api/house/category/tabs";
    /**
     * Every tab built by tab loads from this path, and feedRequests counts only requests to it.
     */
    private static final String FEED = "/api/house/feed/a";
    /**
     * Full URL written into each tab's dataUrl; only its path FEED is matched when requests are
     * counted.
     */
    private static final String FEED_URL = "https://houseapi.dortefen.com" + FEED;
    /**
     * Appended to a feed page through page's more argument to add a fast-filter row of two groups:
     * the first holds one chip with a filter value and a click-log action, the second is empty,
     * which the chip tests rely on.
     */
    private static final String CHIPS = ",\"fasterFilterBean\":{\"fasterFilterBeans\":{\"subList\":["
            + "{\"subList\":[{\"text\":\"近地铁\",\"value\":\"subway:1\",\"clickLogAction\":\"fast_subway\"}]},{\"subList\":[]}]}}";
    /**
     * Replaced in every setUp, so replies and recorded requests never carry from one test into the
     * next.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        // Every request the page makes goes to this server until tearDown passes null.
        NetworkSetting.setHost(server.baseUrl());
        // FilterClickState is set through a static call, so it is cleared here to keep a chip tap
        // in an earlier test from counting as a click in this one.
        CategoryBinderUtils.FilterClickState.setClicked(false);
    }

    @After
    public void tearDown() {
        // The host is cleared before the server closes, so nothing is left pointing at a closed
        // server.
        NetworkSetting.setHost(null);
        server.close();
    }

    /**
     * Builds one tab's JSON by concatenation; filterParams is inserted unescaped, so it must not
     * contain quotes, and usePreload makes the tab fetch page 2 without scrolling.
     */
    static String tab(String alias, String filterParams, boolean usePreload) {
        return "{\"alias\":\"" + alias + "\",\"dataUrl\":\"" + FEED_URL + "\",\"filterParams\":\"" + filterParams
                + "\",\"usePreload\":" + usePreload + "}";
    }

    /** A feed page of cards "house i" (from first), with more fields appended. */
    static String page(int first, int cards, boolean last, String more) {
        // Cards are numbered from first: page(20, 2, true, "") yields c20 "house 20" price 1020
        // and c21 "house 21" price 1021, marked as the last page.
        StringBuilder list = new StringBuilder();
        for (int i = first; i < first + cards; i++) {
            // A comma goes before every card but the first, so a count of zero gives an empty
            // infoList.
            list.append(i > first ? "," : "").append("{\"listName\":\"c").append(i).append("\",\"title\":\"house ")
                    .append(i).append("\",\"price\":\"").append(1000 + i).append("\"}");
        }
        // more is appended raw after infoList, so it must start with a comma, as CHIPS and the
        // showActionType fragment do.
        return "{\"status\":\"0\",\"lastPage\":" + last + ",\"infoList\":[" + list + "]" + more + "}";
    }

    /**
     * The tabs keep the order given, so the first argument becomes pager index 0, which feed,
     * items and errorView read.
     */
    FragmentActivity open(String... tabs) {
        // The tab list is queued before the page opens, so the request it makes for its tabs finds
        // a reply.
        server.answer(TABS, "{\"status\":\"0\",\"pageType\":\"list\",\"tabs\":[" + String.join(",", tabs) + "]}");
        Intent extras = new Intent().putExtra("cate", "zufang");
        return (FragmentActivity) StartScreen.open("/house/category", extras);
    }

    /**
     * Polls up to 500 times, each round advancing the main looper 10 ms and sleeping 10 ms, which
     * gives a condition about 5 s of looper time and 5 s of real time.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            // The real sleep lets work outside the looper, such as a server reply, finish between
            // looper steps.
            Thread.sleep(10);
        }
        // Checked once more, so running out of rounds fails with "timed out" instead of returning
        // quietly.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * A fixed 30 rounds, about 300 ms, with no condition; used before asserting that something did
     * not happen, such as no further feed request, which waitFor cannot wait for.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /**
     * Keeps the server's order, so index 0 is the first feed request and index 1 the next,
     * including one that got no answer.
     */
    List<StandInServer.Request> feedRequests() {
        List<StandInServer.Request> list = new ArrayList<>();
        for (StandInServer.Request request : server.requests()) {
            if (FEED.equals(request.path)) {
                list.add(request);
            }
        }
        return list;
    }

    static Fragment tabFragment(FragmentActivity activity, int index) {
        // Looks the page up by the tag a FragmentPagerAdapter gives to position index on this
        // pager; null until that page has been created.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.house_category_pager + ":" + index);
    }

    static RecyclerView feed(FragmentActivity activity, int index) {
        Fragment fragment = tabFragment(activity, index);
        // Returns null rather than throwing while the fragment or its view is missing, so callers
        // can poll on it.
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(R.id.category_tab_content);
    }

    /**
     * The count includes rows that are not cards: two cards on a last page give 3 with the footer,
     * and CHIPS adds one more row at position 0.
     */
    static int items(FragmentActivity activity) {
        RecyclerView feed = feed(activity, 0);
        return feed == null || feed.getAdapter() == null ? 0 : feed.getAdapter().getItemCount();
    }

    /** The first tab's error area, once the tab is there. */
    static View errorView(FragmentActivity activity) throws InterruptedException {
        // The tab's view must exist before its error area can be looked up.
        waitFor(() -> feed(activity, 0) != null);
        return tabFragment(activity, 0).getView().findViewById(R.id.house_request_loading_error);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String cardTitle(RecyclerView feed, int position) {
        // the tab's view may not be there yet
        RecyclerView.ViewHolder holder = feed == null ? null : feed.findViewHolderForAdapterPosition(position);
        // Null until a holder is bound at that position, which lets waitFor poll on a card's
        // title.
        return holder == null ? null : text(holder.itemView, R.id.house_feed_card_title);
    }

    @Test
    public void feedTabLoadsItsDataUrlWithItsFilterAndRefreshesAnAsyncCard() throws Exception {
        // Card c1 gets an asyncLoadUrl whose own reply carries a new title, so only the second
        // card's title is replaced after the feed arrives.
        server.answer(FEED, page(0, 2, true, "").replace("\"listName\":\"c1\"",
                "\"listName\":\"c1\",\"asyncLoadUrl\":\"https://houseapi.dortefen.com/api/house/card\""));
        server.answer("/api/house/card", "{\"status\":\"0\",\"listName\":\"c1\",\"title\":\"house 1 new\"}");
        FragmentActivity activity = open(tab("tuijian", "biz:2", false));
        // Waiting for the refreshed title also ensures the feed itself has loaded.
        waitFor(() -> "house 1 new".equals(cardTitle(feed(activity, 0), 1)));
        assertEquals("house 0", cardTitle(feed(activity, 0), 0));
        // the two cards and the footer, which says the last page has come
        assertEquals(3, items(activity));
        // The footer sits at position 2, after cards 0 and 1, and shows the end-of-list text
        // because the page says lastPage is true.
        assertEquals("没有更多了", text(feed(activity, 0).findViewHolderForAdapterPosition(2).itemView, R.id.house_load_more_text));
        // The first feed request carries the list action, page 1 and the tab's filterParams
        // unchanged.
        StandInServer.Request first = feedRequests().get(0);
        assertEquals("getListInfo", first.query.get("action"));
        assertEquals("1", first.query.get("page"));
        assertEquals("biz:2", first.query.get("filterParams"));
        assertEquals("bj", first.query.get("localname"));
        // The async card request goes to another path, so it is not counted here.
        assertEquals(1, feedRequests().size());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheLastPage() throws Exception {
        // Twenty cards with lastPage false give 21 rows with the footer.
        server.answer(FEED, page(0, 20, false, ""));
        FragmentActivity activity = open(tab("tuijian", "", false));
        waitFor(() -> items(activity) == 21);
        // Settling gives any early next-page request time to show before it is counted.
        settle();
        // the first page fills the screen: nothing more is asked before the list reaches its end
        assertEquals(1, feedRequests().size());
        // Replaced before scrolling, so page 2 brings cards 20 and 21 and says it is the last
        // page.
        server.answer(FEED, page(20, 2, true, ""));
        feed(activity, 0).scrollBy(0, 100000);
        // 23 rows = 20 + 2 cards plus the footer.
        waitFor(() -> items(activity) == 23);
        assertEquals("2", feedRequests().get(1).query.get("page"));
        // A second scroll to the end, now past the last page, must add no request.
        feed(activity, 0).scrollBy(0, 100000);
        settle();
        // after the last page the end of the list asks for nothing
        assertEquals(2, feedRequests().size());
    }

    @Test
    public void aPreloadTabAsksForTheSecondPageWithoutScrolling() throws Exception {
        // One reply serves both pages, so a preloading tab ends with 40 cards plus the footer, 41
        // rows.
        server.answer(FEED, page(0, 20, false, ""));
        FragmentActivity activity = open(tab("tuijian", "", true));
        waitFor(() -> items(activity) == 41);
        settle();
        assertEquals(2, feedRequests().size());
        assertEquals("2", feedRequests().get(1).query.get("page"));
    }

    @Test
    public void anEmptyFirstPageShowsNoData() throws Exception {
        // Zero cards with lastPage false still counts as an empty first page and shows the error
        // area.
        server.answer(FEED, page(0, 0, false, ""));
        FragmentActivity activity = open(tab("tuijian", "", false));
        View error = errorView(activity);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(error, R.id.house_request_loading_text));
        // An empty result offers no retry button.
        assertEquals(View.GONE, error.findViewById(R.id.house_request_loading_again).getVisibility());
    }

    @Test
    public void aFailedFirstPageShowsTheNetworkErrorAndItsRetryLoadsIt() throws Exception {
        // Nothing is queued for FEED, so the first page fails and the network-error state shows.
        FragmentActivity activity = open(tab("tuijian", "", false));
        View error = errorView(activity);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("哎呀，网络不太给力呢~", text(error, R.id.house_request_loading_text));
        assertEquals(View.VISIBLE, error.findViewById(R.id.house_request_loading_icon).getVisibility());
        server.answer(FEED, page(0, 2, true, ""));
        error.findViewById(R.id.house_request_loading_again).performClick();
        waitFor(() -> items(activity) == 3);
        assertEquals(View.GONE, error.getVisibility());
        // The failed request is recorded as index 0, and the retry asks again for page 1, not page
        // 2.
        assertEquals("1", feedRequests().get(1).query.get("page"));
    }

    @Test
    public void aNearbyTabWithoutPermissionOpensSettingsAndLoadsWithTheFixOnReturn() throws Exception {
        server.answer(FEED, page(0, 2, true, ""));
        // A fujin tab needs location, and no location permission has been granted in this test.
        FragmentActivity activity = open(tab("fujin", "", false));
        View error = errorView(activity);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("开启定位才能看到附近好房哦～", text(error, R.id.house_request_loading_text));
        assertEquals("打开定位权限", text(error, R.id.house_request_loading_again));
        // Without the permission the tab shows its prompt and sends no feed request.
        assertEquals(0, feedRequests().size());
        error.findViewById(R.id.house_request_loading_again).performClick();
        // The prompt's button opens the app's system settings screen for a result.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // the user grants the permission there and the device has a fix
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        setLastLocation(activity, 39.9, 116.4);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        waitFor(() -> items(activity) == 3);
        // Index 0 because no feed request was made before the result; the fix is sent as
        // "latitude,longitude".
        assertEquals("39.9,116.4", feedRequests().get(0).query.get("sdplocdata"));
    }

    @Test
    public void aFailedLocationFixRetriesWithTheNextOne() throws Exception {
        server.answer(FEED, page(0, 2, true, ""));
        // Permission and an enabled GPS provider are set but no last known location, so the first
        // fix fails and the retry state shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        FragmentActivity activity = open(tab("fujin", "", false));
        View error = errorView(activity);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("未能获取到你的位置", text(error, R.id.house_request_loading_text));
        assertEquals("点击重试", text(error, R.id.house_request_loading_again));
        // The fix is set before the tap, so the retry finds it.
        setLastLocation(activity, 31.2, 121.5);
        error.findViewById(R.id.house_request_loading_again).performClick();
        waitFor(() -> items(activity) == 3);
        assertEquals("31.2,121.5", feedRequests().get(0).query.get("sdplocdata"));
    }

    /**
     * Stores the point as the GPS provider's last known location on the shadow LocationManager.
     */
    static void setLastLocation(Context context, double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void aChipSelectsItsFilterLogsTheClickAndReloadsTheFeedWithIt() throws Exception {
        // The first page carries the CHIPS filter row in front of its two cards.
        server.answer(FEED, page(0, 2, true, CHIPS));
        FragmentActivity activity = open(tab("tuijian", "biz:2", false));
        // 4 rows = chip row, two cards and the footer.
        waitFor(() -> items(activity) == 4);
        // Position 0 holds the chip row, which is itself a RecyclerView of filter groups.
        RecyclerView chips = (RecyclerView) feed(activity, 0).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(2, chips.getAdapter().getItemCount());
        TextView chip = chips.getChildAt(0).findViewById(R.id.select_item_text);
        assertEquals("近地铁", chip.getText().toString());
        // An unselected chip is drawn in grey.
        assertEquals(0xFF666666, chip.getCurrentTextColor());

        // Cleared so the first ClickLogReporter entry afterwards comes from this tap.
        ShadowLog.clear();
        // Queued before the tap, so the reload that the tap starts gets a page whose only card is
        // "house 10".
        server.answer(FEED, page(10, 1, true, CHIPS));
        chips.getChildAt(0).performClick();
        // the row is drawn again before the reload answers: selected, bold, on its background
        chips.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        chips.layout(0, 0, 720, 100);
        chip = chips.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.select_item_text);
        assertEquals(0xFFFF552E, chip.getCurrentTextColor());
        assertEquals(Typeface.BOLD, chip.getTypeface().getStyle());
        assertEquals(0xFFFFF1EC, ((GradientDrawable) chip.getBackground()).getColor().getDefaultColor());
        assertEquals("click fast_subway", ShadowLog.getLogsForTag("ClickLogReporter").get(0).msg);

        // the feed starts again from page 1 with the chip's filter after the tab's own
        waitFor(() -> "house 10".equals(cardTitle(feed(activity, 0), 1)));
        StandInServer.Request reload = feedRequests().get(1);
        // The tab's own filterParams come first, then the chip's value, joined by a comma.
        assertEquals("biz:2,subway:1", reload.query.get("filterParams"));
        assertEquals("1", reload.query.get("page"));
        assertEquals("true", reload.query.get("isClick"));
        // 3 rows = chip row, one card and the footer.
        assertEquals(3, items(activity));
    }

    @Test
    public void aChipWithoutSubFilterDoesNothingAndASecondTapDeselects() throws Exception {
        server.answer(FEED, page(0, 2, true, CHIPS));
        FragmentActivity activity = open(tab("tuijian", "", false));
        waitFor(() -> items(activity) == 4);
        RecyclerView chips = (RecyclerView) feed(activity, 0).findViewHolderForAdapterPosition(0).itemView;
        ShadowLog.clear();
        // The second group has an empty subList, so tapping it neither logs nor changes anything.
        chips.getChildAt(1).performClick();
        assertTrue(ShadowLog.getLogsForTag("ClickLogReporter").isEmpty());

        // The adapter is read directly to see the chip's selected flag.
        com.dortefen.housecommon.category.adapter.HouseSYDCCategoryItemFastFilterAdapter adapter =
                (com.dortefen.housecommon.category.adapter.HouseSYDCCategoryItemFastFilterAdapter) chips.getAdapter();
        server.answer(FEED, page(10, 1, true, CHIPS));
        // Queued before the first tap because selecting the chip reloads the feed.
        chips.getChildAt(0).performClick();
        assertTrue(adapter.getFilterItemBeans().get(0).getSubList().get(0).isSelected());
        // A second tap on the same chip clears its selection.
        chips.getChildAt(0).performClick();
        assertFalse(adapter.getFilterItemBeans().get(0).getSubList().get(0).isSelected());
        // Each tap on the chip logs once, deselecting included, while the empty group logs
        // nothing: 2 entries.
        assertEquals(2, ShadowLog.getLogsForTag("ClickLogReporter").size());
    }

    @Test
    public void busEventsScrollTheTabToTopAndReloadItFromTheFilterCardsPosition() throws Exception {
        // One last page of 20 cards, long enough to scroll.
        server.answer(FEED, page(0, 20, true, ""));
        FragmentActivity activity = open(tab("tuijian", "", false));
        waitFor(() -> items(activity) == 21);
        RecyclerView feed = feed(activity, 0);
        // Scrolling far past the content lands at the end; canScrollVertically(-1) then confirms
        // the list has moved away from the top.
        feed.scrollBy(0, 100000);
        settle();
        assertTrue(feed.canScrollVertically(-1));
        // A HouseSYDCRVToTop event on the RxDataManager bus returns the list to its top.
        RxDataManager.getBus().post(new HouseSYDCRVToTop());
        settle();
        assertFalse(feed.canScrollVertically(-1));

        // a filter card of another tab changes nothing here
        RxDataManager.getBus().post(new CategoryBusinessFilterCardEvent(new Object(), "area", "chaoyang", 4));
        settle();
        assertEquals(1, feedRequests().size());
        // one of this tab keeps the cards before it and puts the filtered page after them
        server.answer(FEED, page(100, 2, true, ""));
        // With this tab's fragment and position 4, cards 0 to 3 stay and the filtered page follows
        // them: 4 kept + 2 new + footer = 7 rows.
        RxDataManager.getBus().post(new CategoryBusinessFilterCardEvent(tabFragment(activity, 0), "area", "chaoyang", 4));
        waitFor(() -> items(activity) == 7);
        StandInServer.Request reload = feedRequests().get(1);
        // The event's key and value go into the reload as a query parameter, and the reload starts
        // at page 1.
        assertEquals("chaoyang", reload.query.get("area"));
        assertEquals("1", reload.query.get("page"));
        assertEquals("house 3", cardTitle(feed, 3));
        assertEquals("house 100", cardTitle(feed, 4));
    }

    @Test
    public void aHiddenTabSendsItsShowLogWhenShownThoughItHasNoLogParam() throws Exception {
        // Both tabs load from the same path, so each gets this reply with its showActionType.
        server.answer(FEED, page(0, 2, true, ",\"showActionType\":\"feedlistshow\""));
        FragmentActivity activity = open(tab("tuijian", "", false), tab("ershou", "", false));
        // The pager builds and loads tab 1 while it is still hidden, so its three rows can be
        // awaited first.
        waitFor(() -> feed(activity, 1) != null && feed(activity, 1).getAdapter().getItemCount() == 3);
        ShadowLog.clear();
        ((ViewPager) activity.findViewById(R.id.house_category_pager)).setCurrentItem(1);
        // After switching to tab 1, settling gives the page time to send its show log.
        settle();
        boolean sent = false;
        // Any one matching entry is enough; the log must name the action type and show logParam as
        // null.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("ActionLogUtils2")) {
            sent |= log.msg.contains("actiontype=feedlistshow") && log.msg.contains("logParam=null");
        }
        assertTrue(sent);
    }
}
