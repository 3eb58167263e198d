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
        return "{\\\"action\\\":\\\"tel\\\",\\\"source\\\":\\\"" + source + "\\\"}";
    }

    @Test
    public void theSellerBlockShowsItsMerchantAndItsConsultEntriesDial() throws Exception {
        Location here = new Location(LocationManager.PASSIVE_PROVIDER);
        here.setLatitude(39.90);
        here.setLongitude(116.40);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        server.answer("/api/detail/phone", "{\"phonenum\":\"4008001000\"}");
        open(area("nstyle_seller_info_area", "{\"title\":\"商家信息\",\"name\":\"好车行\",\"action\":\"" + ABOUT + "\","
                + "\"tags\":[{\"text\":\"认证商家\"}],\"address\":{\"loccontent\":\"朝阳区\",\"lat\":\"39.91\",\"lon\":\"116.40\"},"
                + "\"commentscore\":\"4.9\",\"userinfo\":[{\"title\":\"服务\",\"content\":\"5.0\"},{\"title\":\"车况\",\"content\":\"4.8\"}],"
                + "\"vehicleCondition\":{\"title\":\"咨询车况\",\"action\":\"" + tel("zxck") + "\",\"activityContent\":\"送保养\"},"
                + "\"preferentialConsultation\":{\"title\":\"优惠咨询\",\"action\":{\"source\":\"yhzx\"},\"activityContent\":\"降价\"}}"));
        View card = ((android.view.ViewGroup) areas.getChildAt(0)).getChildAt(0);
        assertTrue(texts(card).containsAll(java.util.List.of("商家信息", "好车行", "认证商家", "朝阳区", "4.9", "服务", "5.0",
                "车况", "4.8", "咨询车况", "送保养", "优惠咨询", "降价")));
        assertTrue(texts(card).contains("距您1.1km"));

        card.findViewById(R.id.nseller_consult_area).performClick();
        waitFor(() -> Dialer.numbers().size() == 1);
        assertEquals("zxck", requests("/api/detail/phone").get(0).query.get("source"));
        card.findViewById(R.id.nseller_preferential_area).performClick();
        waitFor(() -> Dialer.numbers().size() == 2);
        assertEquals("yhzx", requests("/api/detail/phone").get(1).query.get("source"));

        card.performClick();
        assertEquals(CopyrightActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theBusinessSellerShowsItsAvatarLineAndItsImButtonOpensItsAction() throws Exception {
        open(area("nstyle_business_seller_area", "{\"avatar\":\"https://img.example/a.png\",\"position\":\"销售顾问 王先生\","
                + "\"tags\":[{\"text\":\"金牌顾问\"}],\"button_im\":{\"action\":\"" + ABOUT + "\",\"clicklog\":\"im\"},"
                + "\"button_tel\":{\"action\":\"" + ABOUT + "?k=tel\"}}"));
        View card = areas.getChildAt(0);
        assertTrue(texts(card).containsAll(java.util.List.of("销售顾问 王先生", "金牌顾问")));
        card.findViewById(R.id.btn_im).performClick();
        assertEquals(CopyrightActivity.class.getName(), started().getComponent().getClassName());
        card.findViewById(R.id.btn_tel).performClick();
        assertEquals("tel", started().getStringExtra("k"));
    }
}
