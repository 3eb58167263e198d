/*
 * Tests the seller, business-seller and merchant cards. tel builds a consult action that names a
 * tel action and a source. The tests expect each consult click to request /api/detail/phone with
 * that source and then dial; each test counts the Dialer's numbers before a click and waits for
 * one more. The last test shows that the consult entry branches on its action: a floorprice type
 * or an im action starts a page, while an xunjia inquiry waits for login and shows its dialog when
 * the page resumes.
 */
package com.dortefen.car.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.dortefen.activity.more.CopyrightActivity;
import com.dortefen.car.R;
import com.dortefen.standin.Dialer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The seller and merchant cards of the detail page.
 */
public class DetailSellerCardsTest extends CarDetailTestBase {

    static String tel(String source) {
        // Example: tel("zxck") unescapes to {"action":"tel","source":"zxck"}. It is escaped so it
        // can sit as a string value inside area JSON.
        return "{\\\"action\\\":\\\"tel\\\",\\\"source\\\":\\\"" + source + "\\\"}";
    }

    @Test
    public void theSellerBlockShowsItsMerchantAndItsConsultEntriesDial() throws Exception {
        // The device is placed at 39.90, 116.40 and the seller at 39.91, 116.40. That is 0.01
        // degree of latitude, about 1.1 km, which the card shows as 距您1.1km.
        Location here = new Location(LocationManager.PASSIVE_PROVIDER);
        here.setLatitude(39.90);
        here.setLongitude(116.40);
        // Set before open so the location exists when the card is bound.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        server.answer("/api/detail/phone", "{\"phonenum\":\"4008001000\"}");
        // preferentialConsultation's action is an object rather than a string, yet the test
        // expects its source yhzx on the phone request.
        open(area("nstyle_seller_info_area", "{\"title\":\"商家信息\",\"name\":\"好车行\",\"action\":\"" + ABOUT + "\","
                + "\"tags\":[{\"text\":\"认证商家\"}],\"address\":{\"loccontent\":\"朝阳区\",\"lat\":\"39.91\",\"lon\":\"116.40\"},"
                + "\"commentscore\":\"4.9\",\"userinfo\":[{\"title\":\"服务\",\"content\":\"5.0\"},{\"title\":\"车况\",\"content\":\"4.8\"}],"
                + "\"vehicleCondition\":{\"title\":\"咨询车况\",\"action\":\"" + tel("zxck") + "\",\"activityContent\":\"送保养\"},"
                + "\"preferentialConsultation\":{\"title\":\"优惠咨询\",\"action\":{\"source\":\"yhzx\"},\"activityContent\":\"降价\"}}"));
        View card = ((android.view.ViewGroup) areas.getChildAt(0)).getChildAt(0);
        assertTrue(texts(card).containsAll(java.util.List.of("商家信息", "好车行", "认证商家", "朝阳区", "4.9", "服务", "5.0",
                "车况", "4.8", "咨询车况", "送保养", "优惠咨询", "降价")));
        assertTrue(texts(card).contains("距您1.1km"));

        int dialled = Dialer.numbers().size();
        // The consult area uses vehicleCondition's action, so the request carries source zxck.
        card.findViewById(R.id.nseller_consult_area).performClick();
        waitFor(() -> Dialer.numbers().size() == dialled + 1);
        assertEquals("zxck", requests("/api/detail/phone").get(0).query.get("source"));
        card.findViewById(R.id.nseller_preferential_area).performClick();
        waitFor(() -> Dialer.numbers().size() == dialled + 2);
        // The second phone request, at index 1, comes from the preferential area.
        assertEquals("yhzx", requests("/api/detail/phone").get(1).query.get("source"));

        // Clicking the card itself starts the seller's action.
        card.performClick();
        assertEquals(CopyrightActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theBusinessSellerShowsItsAvatarLineItsImButtonOpensItsActionAndItsTelButtonDials() throws Exception {
        server.answer("/api/detail/phone", "{\"phonenum\":\"4008003000\"}");
        open(area("nstyle_business_seller_area", "{\"avatar\":\"https://img.example/a.png\",\"position\":\"销售顾问 王先生\","
                + "\"tags\":[{\"text\":\"金牌顾问\"}],\"button_im\":{\"action\":\"" + ABOUT + "\",\"clicklog\":\"im\"},"
                + "\"button_tel\":{\"action\":\"" + tel("gw") + "\"}}"));
        View card = areas.getChildAt(0);
        assertTrue(texts(card).containsAll(java.util.List.of("销售顾问 王先生", "金牌顾问")));
        card.findViewById(R.id.btn_im).performClick();
        assertEquals(CopyrightActivity.class.getName(), started().getComponent().getClassName());
        int dialled = Dialer.numbers().size();
        card.findViewById(R.id.btn_tel).performClick();
        waitFor(() -> Dialer.numbers().size() == dialled + 1);
        // The exact query: infoid and sidDict come from the page's route, and source comes from
        // button_tel.
        assertEquals(java.util.Map.of("infoid", "7", "source", "gw", "sidDict", "{\"s\":\"1\"}"), requests("/api/detail/phone").get(0).query);
    }

    @Test
    public void theMerchantCardsShowTheirMerchantAndTheirConsultEntriesDial() throws Exception {
        server.answer("/api/detail/phone", "{\"phonenum\":\"4008002000\"}");
        String merchant = "\"name\":\"诚信车行\",\"tags\":[{\"text\":\"4S店\"}],\"address\":{\"loccontent\":\"海淀区\"},"
                + "\"commentscore\":\"4.7\",\"userinfo\":[{\"title\":\"服务\",\"content\":\"4.6\"}],"
                + "\"vehicleCondition\":{\"title\":\"问车况\",\"action\":\"" + tel("zxck") + "\",\"activityContent\":\"送保养\"},"
                + "\"preferentialConsultation\":{\"title\":\"问优惠\",\"action\":{\"source\":\"yhzx\"},\"activityContent\":\"降价\"}";
        // One merchant body in three area types; the third adds type 1 and an action for its
        // see_car_show view.
        open(area("merchant_info_area_11_2", "{" + merchant + "}"),
                area("nstyle_merchant_seller_area", "{" + merchant + "}"),
                area("nstyle_merchant_seller_area_new", "{" + merchant + ",\"type\":\"1\",\"action\":\"" + ABOUT + "\"}"));
        for (int i = 0; i < 3; i++) {
            assertTrue(texts(areas.getChildAt(i)).containsAll(java.util.List.of("诚信车行", "4S店", "海淀区", "问车况", "问优惠")));
        }
        assertTrue(texts(areas.getChildAt(0)).containsAll(java.util.List.of("4.7", "服务", "4.6")));
        // the new card: each entry above its own text
        assertEquals(java.util.List.of("问车况", "送保养"), texts(areas.getChildAt(2).findViewById(R.id.attrs1_layout)));
        assertEquals(java.util.List.of("问优惠", "降价"), texts(areas.getChildAt(2).findViewById(R.id.attrs2_layout)));
        // Pairs of area index and view id; every listed entry must dial once.
        int[][] entries = {{0, R.id.fl_carDetail_consult}, {0, R.id.ll_carDetail_inquiry_title}, {1, R.id.area_zxck},
                {1, R.id.area_yhzx}, {2, R.id.attrs1_layout}, {2, R.id.attrs2_layout}};
        for (int[] entry : entries) {
            // before is the index that the new request will get.
            int before = requests("/api/detail/phone").size();
            int calls = Dialer.numbers().size();
            areas.getChildAt(entry[0]).findViewById(entry[1]).performClick();
            waitFor(() -> Dialer.numbers().size() == calls + 1);
            // Entries tied to vehicleCondition expect source zxck, and the others yhzx.
            assertEquals(entry[1] == R.id.fl_carDetail_consult || entry[1] == R.id.area_zxck || entry[1] == R.id.attrs1_layout
                    ? "zxck" : "yhzx", requests("/api/detail/phone").get(before).query.get("source"));
        }
        areas.getChildAt(2).findViewById(R.id.see_car_show).performClick();
        assertEquals(CopyrightActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theConsultEntryTakesTheBranchItsActionNames() throws Exception {
        String floor = "{\\\"action\\\":\\\"" + ABOUT + "?k=floor\\\"}";
        String im = "{\\\"action\\\":\\\"im\\\",\\\"imAction\\\":\\\"" + ABOUT + "?k=im\\\"}";
        String kanjia = "{\\\"action\\\":\\\"xunjia\\\"}";
        // Three seller areas whose vehicleCondition differs only in its type or action.
        open(area("nstyle_seller_info_area", "{\"name\":\"甲\",\"vehicleCondition\":{\"type\":\"floorprice\",\"action\":\"" + floor + "\"}}"),
                area("nstyle_seller_info_area", "{\"name\":\"乙\",\"vehicleCondition\":{\"action\":\"" + im + "\"}}"),
                area("nstyle_seller_info_area", "{\"name\":\"丙\",\"vehicleCondition\":{\"action\":\"" + kanjia + "\"}}"));
        areas.getChildAt(0).findViewById(R.id.nseller_consult_area).performClick();
        assertEquals("floor", started().getStringExtra("k"));
        areas.getChildAt(1).findViewById(R.id.nseller_consult_area).performClick();
        assertEquals("im", started().getStringExtra("k"));
        // logged out, the inquiry dialog waits for the login and opens when the page is back
        areas.getChildAt(2).findViewById(R.id.nseller_consult_area).performClick();
        // Logged out, no dialog has been created at all.
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
        com.dortefen.loginsdk.external.LoginClient.login(true);
        try {
            // Resuming the activity is what shows the waiting dialog once logged in; this class
            // has no logout after each test, so the finally block logs out even when the assertion
            // fails.
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
            assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        } finally {
            com.dortefen.loginsdk.external.LoginClient.login(false);
        }
    }
}
