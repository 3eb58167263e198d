package com.dortefen.car.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.activity.more.CopyrightActivity;
import com.dortefen.car.R;

import org.junit.Test;

/**
 * The click handlers of the detail page's areas: base info, model years, the dealer's cars on
 * sale and the same-level cars.
 */
public class DetailClickHandlersTest extends CarDetailTestBase {
    /**
     * The class name that describe output and started components are compared with.
     */
    static final String COPYRIGHT = CopyrightActivity.class.getName();

    RecyclerView strip(int area, int id) {
        return areas.getChildAt(area).findViewById(id);
    }

    @Test
    public void baseInfoItemsOpenTheButtonPageOnTheirTab() throws Exception {
        String items = "\"items\":[{\"title\":\"上牌\",\"content\":\"2019\"},{\"title\":\"里程\",\"content\":\"3万\"},"
                + "{\"title\":\"亮点\",\"content\":\"天窗\"}]";
        // Two base-info areas with the same items: the first has a button action and the second
        // has none.
        open(area("nstyle_base_info_area", "{\"title\":\"基本信息\"," + items + ",\"button\":{\"action\":\"" + ABOUT + "\"}}"),
                area("nstyle_base_info_area", "{\"title\":\"无按钮\"," + items + "}"));
        RecyclerView list = strip(0, R.id.small_list);
        assertTrue(texts(list).containsAll(java.util.List.of("2019", "上牌", "3万")));
        list.getChildAt(0).performClick();
        // The first item opens the button's page with tab TAB_DOC in params, and the second with
        // TAB_CONFIG.
        assertEquals(COPYRIGHT + " {\"tab\":\"TAB_DOC\"}", describe(started()));
        list.getChildAt(1).performClick();
        assertEquals(COPYRIGHT + " {\"tab\":\"TAB_CONFIG\"}", describe(started()));
        // a third item logs and switches no tab; without a button nothing happens
        list.getChildAt(2).performClick();
        strip(1, R.id.small_list).getChildAt(0).performClick();
        // Null shows that neither the third item nor the area without a button started anything;
        // each earlier started call already removed its intent.
        assertNull(started());
    }

    @Test
    public void aModelYearShowsItsCarsLoadingThemOnce() throws Exception {
        // Year 2019 carries its cars inline and 2020 carries none, so choosing 2020 triggers a
        // load from detail_url.
        String years = "{\"title\":\"车源\",\"detail_url\":\"https://cheapi.dortefen.com/api/detail/years\",\"modelYearList\":["
                + "{\"modelyear\":\"2019\",\"detailList\":[{\"title\":\"A4 2019\",\"price\":\"18万\",\"action\":\"" + ABOUT + "\"}]},"
                + "{\"modelyear\":\"2020\"}]}";
        server.answer("/api/detail/years", "[{\"title\":\"A4 2020\",\"price\":\"22万\"}]");
        // Two area styles get the same data, so the test can check that a year loaded once serves
        // both.
        open(area("price_analyse_new_area", years), area("price_analyse_v1332_area", years));
        assertTrue(texts(strip(0, R.id.small_list)).contains("A4 2019"));
        // Tab 1 is the 2020 year, which has no inline cars.
        strip(0, R.id.small_list_tabs).getChildAt(1).performClick();
        waitFor(() -> texts(strip(0, R.id.small_list)).contains("A4 2020"));
        // The load carries the chosen year and the page's infoid, 7.
        assertEquals("2020", requests("/api/detail/years").get(0).query.get("modelyear"));
        assertEquals("7", requests("/api/detail/years").get(0).query.get("infoid"));
        // a loaded year is shown again without a request, on either style
        strip(0, R.id.small_list_tabs).getChildAt(0).performClick();
        // idle is enough here, because showing an already loaded year needs no network, only due
        // main-looper tasks.
        idle();
        assertTrue(texts(strip(0, R.id.small_list)).contains("A4 2019"));
        strip(1, R.id.small_list_tabs).getChildAt(0).performClick();
        idle();
        assertTrue(texts(strip(1, R.id.small_list)).contains("A4 2019"));
        // Exactly one load: going back to 2019 and switching the second area made no further
        // request.
        assertEquals(1, requests("/api/detail/years").size());
        strip(0, R.id.small_list).getChildAt(0).performClick();
        assertEquals(COPYRIGHT, started().getComponent().getClassName());
    }

    @Test
    public void onSellCarsAndTheirMoreCellOpenTheirPages() throws Exception {
        open(area("onsell_cars_area", "{\"title\":\"在售车辆\",\"list\":[{\"title\":\"速腾\",\"price\":\"9万\",\"url\":\"" + ABOUT
                        + "?k=car\"}],\"more\":{\"title\":\"更多\",\"action\":\"" + ABOUT + "?k=more\"}}"),
                area("same_level_good_price_area", "{\"title\":\"同级好价\",\"clicklog\":\"slgp\",\"list\":[{\"title\":\"朗逸\","
                        + "\"price\":\"8万\",\"action\":\"" + ABOUT + "?k=same\",\"logParams\":{\"pos\":\"1\"}}]}"));
        RecyclerView onSell = strip(0, R.id.small_list);
        assertTrue(texts(onSell).containsAll(java.util.List.of("速腾", "9万", "更多")));
        onSell.getChildAt(0).performClick();
        // The k query of each action comes back as an intent extra and tells which item fired.
        assertEquals("car", started().getStringExtra("k"));
        onSell.getChildAt(1).performClick();
        // The more cell follows the cars as list child 1.
        assertEquals("more", started().getStringExtra("k"));
        strip(1, R.id.small_list).getChildAt(0).performClick();
        assertEquals("same", started().getStringExtra("k"));
    }
}
