/*
 * Tests of the car list rows. They check the fields each item type draws, the table that maps
 * itemtype to view type, exposure logging, and the grey title of a clicked row. Several tests
 * clear the list and show a new row of the same type, so the recycled view is bound again. They
 * then check that nothing from the earlier row's picture, shop action or summary action stays
 * behind.
 */
package com.dortefen.car.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.dortefen.R;
import com.dortefen.car.model.CarBaseListBean;
import com.dortefen.tradeline.model.ListDataBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The used-car list rows: each card drawn from its row, exposure logs and the clicked state.
 */
public class CarListRowsTest extends CarListTestBase {

    @Test
    public void rowsOfEachCardShowTheirFields() {
        // Seven rows of five item types, including three NOMAL_AA rows with different optional
        // fields (price tags, shopInfo, commenttag).
        show(row("itemtype", "NOMAL_AA", "infoID", "101", "title", "大众 朗逸 2019款",
                        "priceTags", "[{\"text\":\"8.5\"},{\"text\":\"首付2万\"}]", "carTags", "[{\"text\":\"准新车\"}]"),
                row("itemtype", "search", "content", "[{\"title\":\"SUV\",\"action\":{\"params\":\"p\"}}]"),
                row("itemtype", "NOMAL_GKH", "title", "本田 雅阁", "price", "12万"),
                row("itemtype", "live_buycar_card", "title", "直播看车", "content", "主播带你看车",
                        "botton", "{\"text\":\"进入直播间\",\"anchorId\":\"9\"}"),
                row("itemtype", "search_recommend_info", "title", "本周降价", "content", "朗逸降价3000元"),
                row("itemtype", "NOMAL_AA", "infoID", "102", "title", "速腾 2020款", "miaoshu", "2020年/3万公里",
                        "shopInfo", "{\"advance_shop_pics_2\":\"\",\"advance_shop_pics_3\":\"\",\"advance_shop_hostcar_1\":\"速腾\","
                                + "\"advance_shop_hostcar_2\":\"朗逸\",\"advance_shop_hostcar_3\":\"宝来\",\"picCount\":\"12\","
                                + "\"advance_shop_shopname\":\"北京诚信车行\",\"advance_shop_logourl\":\"\",\"advance_shop_vipyear\":\"{}\","
                                + "\"advance_shop_desc\":\"十年老店\",\"advance_shop_style\":\"\"}"),
                row("itemtype", "NOMAL_AA", "infoID", "103", "title", "宝来", "priceTags", "[{\"text\":\"6\"}]",
                        "commenttag", "{\"commentcount\":\"4.9分\",\"commenttext\":\"车况好\",\"defaulttext\":\"暂无评价\"}"));
        // All seven rows are laid out at once because the base config uses a 4000 dp tall screen.
        assertEquals(7, listView.getChildCount());
        // The first price tag gets the unit added ("8.5" becomes "8.5万"); the second tag text is
        // shown unchanged.
        assertTrue(texts(listView.getChildAt(0)).containsAll(List.of("大众 朗逸 2019款", "8.5万", "首付2万", "准新车")));
        assertTrue(texts(listView.getChildAt(1)).contains("SUV"));
        assertTrue(texts(listView.getChildAt(2)).containsAll(List.of("本田 雅阁", "12万")));
        assertTrue(texts(listView.getChildAt(3)).containsAll(List.of("直播看车", "主播带你看车", "进入直播间")));
        assertTrue(texts(listView.getChildAt(4)).containsAll(List.of("本周降价", "朗逸降价3000元")));
        // The shopInfo picCount "12" is drawn as "12图".
        assertTrue(texts(listView.getChildAt(5)).containsAll(List.of("速腾 2020款", "北京诚信车行", "12图")));
        assertTrue(texts(listView.getChildAt(6)).containsAll(List.of("宝来", "6万", "4.9分", "车况好")));
    }

    @Test
    public void itemTypesMapToTheirCards() {
        // Each type here is checked against the card number at the same index in cards below.
        String[] types = {"NOMAL_AA", "search", "hc_search", "guchejiaAd", "ruitouAd_one", "ruitouAd_two",
                "esc_ad", "NOMAL_GKH", "insert", "NOMAL_YISHOU", "market_ad", "im_recommend", "anxin",
                "new_trucks", "recomm_newcar", "live_entrance", "live_buycar_card", "verified_cars",
                "pic_single", "pic_multiple", "ka_big_cars", "ka_big_cars_lb", "search_recommend_info"};
        // The numbers skip 7 and 8; those come only from the special rows added after this table.
        int[] cards = {5, 6, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29};
        List<ListDataBean.ListDataItem> items = new ArrayList<>();
        for (String type : types) {
            items.add(new ListDataBean.ListDataItem(row("itemtype", type)));
        }
        // A "newdefault" row with itemStyle "ka" maps to view type 8.
        items.add(new ListDataBean.ListDataItem(row("itemtype", "newdefault", "itemStyle", "ka")));
        // A "search" row that carries shopInfo maps to 7 rather than the 6 of a plain search row,
        // so shopInfo takes precedence.
        items.add(new ListDataBean.ListDataItem(row("itemtype", "search", "shopInfo", "{}")));
        // An itemtype outside the table, such as "NOMAL", falls back to view type 0.
        items.add(new ListDataBean.ListDataItem(row("itemtype", "NOMAL")));
        adapter.addItems(items);
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], cards[i], adapter.getItemViewType(i));
        }
        assertEquals(8, adapter.getItemViewType(types.length));
        assertEquals(7, adapter.getItemViewType(types.length + 1));
        assertEquals(0, adapter.getItemViewType(types.length + 2));
        // ListView requires every getItemViewType result to be below getViewTypeCount, so the
        // count must exceed the highest type used, 29.
        assertTrue(adapter.getViewTypeCount() > 29);
    }

    @Test
    public void eachPositionLogsItsExposureOnce() {
        // Exposure logs are checked with an empty CarBaseListBean set as filter base.
        CarBaseListBean base = new CarBaseListBean();
        adapter.setFilterBase(base);
        show(row("itemtype", "NOMAL_GKH", "title", "a"), row("itemtype", "NOMAL_GKH", "title", "b"),
                row("itemtype", "NOMAL_GKH", "title", "c"));
        // Binding all rows again and running another layout must not log again: the counts below
        // stay at one log per position.
        adapter.notifyDataSetChanged();
        idle();
        listView.requestLayout();
        idle();
        assertEquals(3, count("actiontype=listshow"));
        for (int position = 0; position < 3; position++) {
            assertEquals(1, count("gpos=" + position));
        }
        // a new list starts counting again from the top
        adapter.clearData();
        show(row("itemtype", "NOMAL_GKH", "title", "d"));
        assertEquals(4, count("actiontype=listshow"));
    }

    @Test
    public void clickedRowStaysGreyWhenBoundAgain() {
        show(row("itemtype", "NOMAL_AA", "infoID", "101", "title", "大众 朗逸"));
        View rowView = listView.getChildAt(0);
        // onItemClick records the click under its position in getClickItemList.
        adapter.onItemClick(listView, rowView, 0, 0);
        assertTrue(adapter.getClickItemList().containsKey(0));
        adapter.notifyDataSetChanged();
        idle();
        TextView title = listView.getChildAt(0).findViewById(com.app.main.res.R.id.title_view);
        // On rebinding, the clicked row's title is drawn in common_gray_4. After resetState clears
        // the clicks, it returns to common_gray_1.
        assertEquals(activity.getColor(R.color.common_gray_4), title.getCurrentTextColor());
        adapter.resetState();
        idle();
        title = listView.getChildAt(0).findViewById(com.app.main.res.R.id.title_view);
        assertEquals(activity.getColor(R.color.common_gray_1), title.getCurrentTextColor());
    }

    @Test
    public void closingTheAdAboveKeepsTheClickedRowGrey() {
        // An ad row sits above the two car rows. The car at position 1 is clicked before the ad is
        // closed.
        show(row("itemtype", "ad", "picUrl", "https://img.example/ad.png"),
                row("itemtype", "NOMAL_AA", "infoID", "101", "title", "大众 朗逸"),
                row("itemtype", "NOMAL_AA", "infoID", "102", "title", "速腾"));
        adapter.onItemClick(listView, listView.getChildAt(1), 1, 1);
        // Closing the ad removes its row, so each car row moves up one position. The asserts check
        // that the grey follows the clicked car to position 0 and does not stay on position 1.
        listView.getChildAt(0).findViewById(R.id.ad_close).performClick();
        idle();
        assertEquals(2, listView.getChildCount());
        TextView clicked = listView.getChildAt(0).findViewById(com.app.main.res.R.id.title_view);
        TextView other = listView.getChildAt(1).findViewById(com.app.main.res.R.id.title_view);
        assertEquals("大众 朗逸", clicked.getText().toString());
        assertEquals(activity.getColor(R.color.common_gray_4), clicked.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.common_gray_1), other.getCurrentTextColor());
    }

    @Test
    public void reboundRowsShowOnlyTheirOwnPictures() {
        show(row("itemtype", "ruitouAd_two", "title", "精选车商", "pics", "[\"https://img.example/1.png\",\"https://img.example/2.png\"]"));
        adapter.notifyDataSetChanged();
        idle();
        androidx.recyclerview.widget.RecyclerView pics = listView.getChildAt(0).findViewById(com.t2wvp.spe8t51nos.ws30i12.R.id.pics);
        // After a second bind, the pictures adapter still has the row's 2 pictures and the
        // RecyclerView still has exactly one item decoration, not one per bind.
        assertEquals(2, pics.getAdapter().getItemCount());
        assertEquals(1, pics.getItemDecorationCount());
    }

    @Test
    public void reboundCardsWithoutAPictureShowNoneOfTheEarlierRow() {
        // Each of these types draws one picture from picUrl. Each round clears the list at its
        // end, so every type starts from an empty list.
        for (String type : new String[]{"ruitouAd_one", "esc_ad", "im_recommend"}) {
            show(row("itemtype", type, "title", "a", "picUrl", "https://img.example/a.png"));
            View pic = listView.getChildAt(0).findViewById(com.t2wvp.spe8t51nos.ws30i12.R.id.pic);
            assertTrue(type, String.valueOf(((com.dortefen.commons.picture.fresco.widget.WubaDraweeView) pic).getController()).contains("a.png"));
            adapter.clearData();
            show(row("itemtype", type, "title", "b"));
            // The same picture view object comes back, so the second row really is bound into the
            // recycled view.
            assertEquals(type, pic, listView.getChildAt(0).findViewById(com.t2wvp.spe8t51nos.ws30i12.R.id.pic));
            // The second row has no picUrl, so its controller must no longer refer to the first
            // row's picture.
            assertFalse(type, String.valueOf(((com.dortefen.commons.picture.fresco.widget.WubaDraweeView) pic).getController()).contains("a.png"));
            adapter.clearData();
            idle();
        }
    }

    @Test
    public void reboundRowWithoutShopActionOpensNoShop() {
        show(row("itemtype", "NOMAL_AA", "infoID", "101", "title", "朗逸", "shopName", "北京诚信车行",
                "shopdetailAction", "wbmain://jump/core/about"));
        adapter.clearData();
        // This row has a shopName but no shopdetailAction. Clicking its shop row must not open the
        // action of the row bound earlier.
        show(row("itemtype", "NOMAL_AA", "infoID", "102", "title", "速腾", "shopName", "天津车行"));
        listView.getChildAt(0).findViewById(com.app.main.res.R.id.shop_info_row).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void reboundSummaryRowWithoutDataOrActionShowsItsOwnTitle() {
        show(row("itemtype", "market_ad", "title", "车况报告", "action", "wbmain://jump/core/about",
                "data", "{\"background\":\"https://img.example/bg.png\"}"));
        adapter.clearData();
        // No data and no action: the row shows its own title, and its summary action button starts
        // nothing.
        show(row("itemtype", "market_ad", "title", "以旧换新"));
        View rowView = listView.getChildAt(0);
        assertTrue(texts(rowView).contains("以旧换新"));
        rowView.findViewById(com.t2wvp.spe8t51nos.ws30i12.R.id.car_detail_business_summary_action).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
