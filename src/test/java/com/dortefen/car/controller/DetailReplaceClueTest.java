/*
 * Tests the trade-in, clue and compare cards of the detail page, each built from area JSON through
 * the base class. The clue test follows a fixed order: click while logged out, log in, click
 * without consent, tick the checkbox, click again. Only the last click starts the action and sends
 * the clue request. The compare card fills itself from a server answer after the page opens, so
 * its test waits for the card to become visible. logout runs after every test because the clue
 * test logs in.
 */
package com.dortefen.car.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.dortefen.activity.more.CopyrightActivity;
import com.dortefen.car.R;
import com.dortefen.loginsdk.external.LoginClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The trade-in and clue cards of the detail page.
 */
public class DetailReplaceClueTest extends CarDetailTestBase {

    @After
    public void logout() {
        LoginClient.login(false);
    }

    @Test
    public void theTradeInCardShowsBothCarsOrTheEmptyStateAndOpensItsAction() throws Exception {
        // Car info shared by both trade-in areas.
        String car = "\"carinfo\":{\"main_title\":\"本车\",\"title\":\"2019款 3系\",\"price\":\"23万\"}";
        // A full card holding a trade-in car, then a blank card with hasReplaceOldCar false.
        open(area("replace_v1343_area", "{\"title\":\"以旧换新\",\"action\":\"" + ABOUT + "\"," + car + ","
                        + "\"zhOldCar\":{\"hasReplaceOldCar\":true,\"main_title\":\"我的车\",\"title\":\"2015款 朗逸\",\"price\":\"5万\"}}"),
                area("replace_v1343_area", "{\"title\":\"以旧换新\"," + car + ",\"zhOldCar\":{\"hasReplaceOldCar\":false,"
                        + "\"main_title\":\"我的车\",\"blank_title\":\"添加爱车估价\"}}"));
        View full = areas.getChildAt(0);
        assertTrue(texts(full).containsAll(java.util.List.of("以旧换新", "本车", "2019款 3系", "23万", "我的车", "2015款 朗逸", "5万")));
        View blank = areas.getChildAt(1);
        // When hasReplaceOldCar is false, the blank layout shows with blank_title as its text.
        assertEquals(View.VISIBLE, blank.findViewById(R.id.rl_blank_dcar_replace_card_v1343).getVisibility());
        assertTrue(texts(blank).contains("添加爱车估价"));
        ((android.view.ViewGroup) full).getChildAt(0).performClick();
        assertEquals(CopyrightActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theClueButtonAsksForLoginAndConsentThenSendsTheClue() throws Exception {
        // The test expects the button request's params to be posted as the form body infoid=7 to
        // /api/clue/submit.
        open(area("c1_clue_area_v1332", "{\"action\":\"" + ABOUT + "\",\"button\":{\"title\":\"获取底价\",\"request\":{"
                + "\"url\":\"https://cheapi.dortefen.com/api/clue/submit\",\"params\":{\"infoid\":\"7\"}}},"
                + "\"privacyInfo\":{\"isSelected\":false,\"description\":\"同意个人信息保护声明\"}}"));
        View card = areas.getChildAt(0);
        assertTrue(texts(card).containsAll(java.util.List.of("获取底价", "同意个人信息保护声明")));
        View button = card.findViewById(R.id.car_detail_clue_area_bottom_button);
        // logged out: nothing is sent
        button.performClick();
        assertNull(started());
        LoginClient.login(true);
        // without consent: a toast, nothing sent
        button.performClick();
        // The exact toast text confirms that missing consent blocked this click.
        assertEquals("请您勾选同意个人信息保护声明", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        ((CheckBox) card.findViewById(R.id.car_detail_clue_area_checkbox)).setChecked(true);
        button.performClick();
        assertEquals(CopyrightActivity.class.getName(), started().getComponent().getClassName());
        // The request completes asynchronously; a count of exactly one means the two blocked
        // clicks sent nothing.
        waitFor(() -> requests("/api/clue/submit").size() == 1);
        assertEquals("infoid=7", requests("/api/clue/submit").get(0).body);
    }

    @Test
    public void theCompareCardSwitchesItsKindsAndOpensTheChosenCarAndItsMoreJump() throws Exception {
        // A jump JSON with tradeline and content, escaped to sit as a string inside the server
        // answer.
        String more = "{\\\"tradeline\\\":\\\"core\\\",\\\"content\\\":{\\\"pagetype\\\":\\\"about\\\",\\\"url\\\":\\\"cmp\\\"}}";
        server.answer("/api/detail/compare", "{\"car_info\":{\"title\":\"宝马3系\",\"price\":\"23\",\"age\":\"3年\"},"
                + "\"button\":{\"text\":\"更多对比\",\"action\":\"" + more + "\"},\"compare_item_list\":["
                + "{\"compare_type_text\":\"同价位\",\"car_info_list\":[{\"title\":\"奥迪A4\",\"price\":\"22\",\"age\":\"2年\","
                + "\"action\":\"" + ABOUT + "?k=a4\"},{\"title\":\"沃尔沃S60\",\"price\":\"21\",\"action\":\"" + ABOUT + "?k=s60\"}]},"
                + "{\"compare_type_text\":\"同车系\",\"car_info_list\":[{\"title\":\"宝马3系 2020\",\"price\":\"26\","
                + "\"infoid\":\"99\",\"action\":\"" + ABOUT + "?k=b2020\"}]}]}");
        // The area data is empty; the card fills itself from /api/detail/compare.
        open(area("compare_this_car_v1332", "{}"));
        View card = ((android.view.ViewGroup) areas.getChildAt(0)).getChildAt(0);
        // The card stays hidden until the compare answer has arrived.
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        idle();
        assertTrue(texts(card).containsAll(java.util.List.of("同价位", "同车系", "宝马3系", "23", "3年", "奥迪A4", "22", "2年", "更多对比")));
        assertEquals("7", requests("/api/detail/compare").get(0).query.get("infoid"));
        androidx.recyclerview.widget.RecyclerView cars = card.findViewById(R.id.rv_comparison_cars);
        // Choosing the second car of the first kind makes the info panel open that car's action,
        // k=s60.
        cars.getChildAt(1).performClick();
        card.findViewById(R.id.ll_ershouche_info).performClick();
        assertEquals("s60", started().getStringExtra("k"));
        ((android.widget.RadioGroup) card.findViewById(R.id.rg_comparison_types)).getChildAt(1).performClick();
        idle();
        assertTrue(texts(card).contains("宝马3系 2020"));
        card.findViewById(R.id.ll_ershouche_info).performClick();
        assertEquals("b2020", started().getStringExtra("k"));
        // the jump JSON opens its page with the shown car's infoid after its url
        card.findViewById(R.id.btn_view_more_comparison).performClick();
        // The jump's content becomes params, with the shown car's infoid appended after a comma:
        // url cmp becomes cmp,99.
        assertEquals(CopyrightActivity.class.getName() + " {\"pagetype\":\"about\",\"url\":\"cmp,99\"}", describe(started()));
    }
}
