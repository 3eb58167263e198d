/*
 * Tests the contact bar on the all-pictures page. open stores a DCollectContactBarBean in the
 * DCarDataToGalleySingleBean singleton and then launches that page by route, so the bean must be
 * set before the launch; it returns the bar's item row. bar puts each item into its typed field
 * and also keeps all items, in argument order, in collectItemBeans, and the first test shows that
 * this list decides the order of the row's children. Effects of clicks are read from the server's
 * recorded requests, the Dialer, the Rx bus and Robolectric's dialog shadow. tearDown resets the
 * host, the login state and the singleton.
 */
package com.dortefen.car.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.StartScreen;
import com.dortefen.car.R;
import com.dortefen.car.event.CollectStateBusEvent;
import com.dortefen.car.model.DCarDataToGalleySingleBean;
import com.dortefen.car.model.DCollectContactBarBean;
import com.dortefen.commoncode.network.NetworkSetting;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.rx.RxDataManager;
import com.dortefen.standin.Dialer;
import com.dortefen.standin.StandInServer;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import rx.Subscription;

/** The contact bar under the all-pictures page, filled from the bean that the detail page hands on. */
@RunWith(RobolectricTestRunner.class)
public class DCollectContactBarCtrlTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        NetworkSetting.setHost(server.baseUrl());
    }

    @After
    public void tearDown() {
        NetworkSetting.setHost(null);
        server.close();
        // Without this, a test that logs in would leave the next test signed in.
        LoginClient.login(false);
        DCarDataToGalleySingleBean.getInstance().setdCollectContactBarBean(null);
    }

    /**
     * Types not listed here are kept only in collectItemBeans. If two items share a type, the last
     * one takes the typed field.
     */
    static DCollectContactBarBean bar(DBaseCtrlBean... items) {
        DCollectContactBarBean bar = new DCollectContactBarBean();
        for (DBaseCtrlBean item : items) {
            if (item instanceof DCollectContactBarBean.TelInfo) {
                bar.telInfo = (DCollectContactBarBean.TelInfo) item;
            } else if (item instanceof DCollectContactBarBean.CollectInfo) {
                bar.collectInfo = (DCollectContactBarBean.CollectInfo) item;
            } else if (item instanceof DCollectContactBarBean.FloorPrice) {
                bar.floorprice = (DCollectContactBarBean.FloorPrice) item;
            } else if (item instanceof DCollectContactBarBean.Bargaining) {
                bar.bargaining = (DCollectContactBarBean.Bargaining) item;
            } else if (item instanceof DCollectContactBarBean.BangBangInfo) {
                bar.bangBangInfo = (DCollectContactBarBean.BangBangInfo) item;
            } else if (item instanceof DCollectContactBarBean.OrderSeeCarBean) {
                bar.orderSeeCarBean = (DCollectContactBarBean.OrderSeeCarBean) item;
            } else if (item instanceof DCollectContactBarBean.DBottomMerchantBean) {
                bar.dBottomMerchantBean = (DCollectContactBarBean.DBottomMerchantBean) item;
            }
        }
        // The full argument list, in the order given, including items that have no typed field.
        bar.collectItemBeans = Arrays.asList(items);
        return bar;
    }

    /**
     * A null action gives an item that the tests show only by its title.
     */
    static DCollectContactBarBean.FloorPrice floorPrice(String title, String action) {
        DCollectContactBarBean.FloorPrice floorPrice = new DCollectContactBarBean.FloorPrice();
        floorPrice.title = title;
        floorPrice.action = action;
        return floorPrice;
    }

    /** The bar's item row on the all-pictures page opened for a listing with the bar. */
    static ViewGroup open(DCollectContactBarBean bar) {
        DCarDataToGalleySingleBean.getInstance().setdCollectContactBarBean(bar);
        // One image group holding one picture, and listing 42 in jump_detail_bean; the phone test
        // expects 42 as the infoid of the phone request.
        String protocol = "{\"new_imagebean\":[{\"title\":\"a\",\"type\":\"image\",\"list\":[{\"imageUrl\":\"http://p/1.jpg\"}]}],"
                + "\"jump_detail_bean\":{\"infoID\":\"42\",\"full_path\":\"4,29\",\"infoLog\":\"{\\\"tid\\\":\\\"t1\\\"}\"}}";
        Activity page = StartScreen.open("/car/imageRecommend?protocol=" + Uri.encode(protocol), null);
        // The bar is found under a host-resource id, and the item row is found inside it.
        return page.findViewById(com.app.host.res.R.id.collect_bottom_bar).findViewById(R.id.ll_collect_call);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds. Unlike the base class version, this runs only tasks already due and
        // never advances the looper clock.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static String title(ViewGroup row, int index, int id) {
        // Throws if the child has no view with that id. Collect items use collect_title, the
        // merchant uses title and the other items use item_title.
        return ((TextView) row.getChildAt(index).findViewById(id)).getText().toString();
    }

    @Test
    public void itemsFollowTheBeansOrder() {
        DCollectContactBarBean.TelInfo tel = new DCollectContactBarBean.TelInfo();
        tel.title = "打电话";
        DCollectContactBarBean.CollectInfo collect = new DCollectContactBarBean.CollectInfo();
        DCollectContactBarBean.BangBangInfo im = new DCollectContactBarBean.BangBangInfo();
        im.title = "在线聊";
        DCollectContactBarBean.DBottomMerchantBean merchant = new DCollectContactBarBean.DBottomMerchantBean();
        merchant.name = "车行";
        merchant.icon = "http://p/shop.png";
        // Items in the order collect, tel, im, floor price, see car, merchant; the assertions show
        // the row follows this order rather than a fixed one.
        ViewGroup row = open(bar(collect, tel, im, floorPrice("询底价", null), new DCollectContactBarBean.OrderSeeCarBean(), merchant));
        assertEquals(6, row.getChildCount());
        // The collect and see-car items show their own labels, although their beans were given no
        // title.
        assertEquals("收藏", title(row, 0, R.id.collect_title));
        assertEquals("打电话", title(row, 1, R.id.item_title));
        assertEquals("在线聊", title(row, 2, R.id.item_title));
        assertEquals("询底价", title(row, 3, R.id.item_title));
        assertEquals("预约看车", title(row, 4, R.id.item_title));
        assertEquals("车行", title(row, 5, R.id.title));

        // With the floor price first, child 1 is now the collect item and child 2, the phone, has
        // no collect title.
        row = open(bar(floorPrice("询底价", null), collect, tel));
        assertEquals("询底价", ((TextView) row.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
        assertNotNull(row.getChildAt(1).findViewById(R.id.collect_title));
        assertNull(row.getChildAt(2).findViewById(R.id.collect_title));
    }

    @Test
    public void anEmptyConcernCountLeavesThePhoneItemInTheBar() {
        DCollectContactBarBean.TelInfo tel = new DCollectContactBarBean.TelInfo();
        tel.title = "打电话";
        DCollectContactBarBean bar = bar(tel);
        bar.concernInfo = new DCollectContactBarBean.ConcernInfo();
        // An empty concerns string is the case under test; the phone item at index 0 must keep its
        // title.
        bar.concernInfo.concerns = "";
        ViewGroup row = open(bar);
        assertEquals("打电话", title(row, 0, R.id.item_title));
    }

    @Test
    public void phoneDialsTheNumberThatTheServerGivesForTheListing() throws Exception {
        // Registered before the click, because the click is what triggers the phone request.
        server.answer("/api/detail/phone", "{\"phonenum\":\"13800000042\"}");
        DCollectContactBarBean.TelInfo tel = new DCollectContactBarBean.TelInfo();
        tel.source = "bar";
        ViewGroup row = open(bar(tel, new DCollectContactBarBean.CollectInfo()));
        // Child 0 is the phone item, because tel is first in the bean.
        row.getChildAt(0).performClick();
        // The number comes back from the server asynchronously, so the test polls the Dialer.
        waitFor(() -> Dialer.numbers().contains("13800000042"));
        StandInServer.Request request = server.requests().stream().filter(r -> r.path.equals("/api/detail/phone")).findFirst().get();
        // infoid comes from the jump_detail_bean given in open, and source comes from the TelInfo.
        assertEquals("42", request.query.get("infoid"));
        assertEquals("bar", request.query.get("source"));
    }

    @Test
    public void collectTogglesThroughTheCollectRequest() throws Exception {
        server.answer("/api/detail/collect", "{\"status\":\"0\"}");
        List<Boolean> states = new ArrayList<>();
        // Subscribed before the page opens so that every published state is captured; it is
        // unsubscribed before the assertions.
        Subscription bus = RxDataManager.getBus().observeEvents(CollectStateBusEvent.class).subscribe(e -> states.add(e.collected));
        ViewGroup row = open(bar(new DCollectContactBarBean.CollectInfo()));
        // The first click should publish true (collected) and the second false; each wait waits
        // for one more event.
        row.getChildAt(0).performClick();
        waitFor(() -> states.size() == 1);
        row.getChildAt(0).performClick();
        waitFor(() -> states.size() == 2);
        bus.unsubscribe();
        assertEquals(Arrays.asList(true, false), states);
        // reduce keeps the last collect request, the uncollect, which carries collect=0.
        assertEquals("0", server.requests().stream().filter(r -> r.path.equals("/api/detail/collect"))
                .reduce((a, b) -> b).get().query.get("collect"));
    }

    @Test
    public void floorPriceRules() {
        // a bargain without a floor price shows under the bargain's title
        DCollectContactBarBean.Bargaining bargaining = new DCollectContactBarBean.Bargaining();
        bargaining.title = "砍价";
        ViewGroup row = open(bar(bargaining));
        assertEquals("砍价", ((TextView) row.getChildAt(0).findViewById(R.id.item_title)).getText().toString());

        // an inquiry action asks a signed-in user in its dialog, and nobody else
        String kanjia = "{\"action\":\"kanjia\",\"title\":\"询底价\"}";
        // The floor price action names kanjia. A click while logged out must show no dialog, and
        // the same click after login must show one.
        row = open(bar(floorPrice("询底价", kanjia)));
        row.getChildAt(0).performClick();
        Dialog before = ShadowDialog.getLatestDialog();
        // Either no dialog has been created at all, or the latest dialog is not showing.
        assertTrue(before == null || !before.isShowing());
        LoginClient.login(true);
        row.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
