/*
 * Robolectric tests that feed block rows through show() and check the views the car list draws for
 * them. A verified_cars row takes its header from the "live" JSON and its cards from "list". A
 * ka_big_cars or ka_big_cars_lb row draws the same "list" into a ka_big_list RecyclerView. Every
 * click is checked by the class name of the started activity, which is the screen the test route
 * opens here.
 */
package com.dortefen.car.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.R;
import com.dortefen.activity.more.CopyrightActivity;

import org.junit.Test;

/**
 * Blocks inside the list: the verified-cars strip and the big recommended-cars cards.
 */
public class CarListBlocksTest extends CarListTestBase {

    @Test
    public void verifiedCarsShowTheirCardsAndTheMoreCell() {
        // The second list entry has only a title and a blank picUrl. The asserts below expect it
        // to be drawn as the more cell, not as a car card.
        show(row("itemtype", "verified_cars",
                "live", "{\"title\":\"严选好车\",\"moreAction\":\"wbmain://jump/core/about\"}",
                "list", "[{\"title\":\"宝马3系\",\"price\":\"23.8万\",\"picUrl\":\"https://img.example/b.png\",\"miaoshu\":\"检测\",\"action\":\"wbmain://jump/core/about\"},"
                        + "{\"title\":\"更多\",\"picUrl\":\" \"}]"));
        LinearLayout container = listView.getChildAt(0).findViewById(com.app.main.res.R.id.ctrlContainer);
        assertTrue(texts(container).contains("严选好车"));
        RecyclerView strip = container.findViewById(R.id.verified_cars_list);
        // Each list entry becomes one child of the strip: one car card and one more cell make 2.
        assertEquals(2, strip.getChildCount());
        assertTrue(texts(strip.getChildAt(0)).containsAll(java.util.List.of("宝马3系", "23.8万", "检测")));
        // assertEquals on the whole list means the more cell shows exactly one visible text, its
        // fixed label, and not the entry's own title.
        assertEquals(java.util.List.of("查看更多"), texts(strip.getChildAt(1)));
        // a car card opens its action through VerifiedCarClickListener
        strip.getChildAt(0).performClick();
        // getNextStartedActivity takes the intent off the queue, so the check after the second
        // click sees only what that click started.
        assertEquals(CopyrightActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The more entry has no action of its own, so this start can only come from the moreAction
        // of the "live" header.
        strip.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CopyrightActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void bigCardsShowTheirCarsAcrossAndDown() {
        // Both rows share these two cars. Only the first car carries an action and a showLog; the
        // second has just title, price and unit.
        String cars = "[{\"title\":\"朗逸\",\"content\":\"2019款 3万公里\",\"price\":\"8.5\",\"unit\":\"万\",\"action\":\"wbmain://jump/core/about\","
                + "\"showLog\":\"kabigshow\"},{\"title\":\"速腾\",\"price\":\"10\",\"unit\":\"万\"}]";
        // Only the across row gets logParams, so shop=7 in the log can come only from it.
        show(row("itemtype", "ka_big_cars", "title", "商家推荐", "list", cars, "logParams", "{\"shop\":\"7\"}"),
                row("itemtype", "ka_big_cars_lb", "title", "同价位好车", "list", cars));
        RecyclerView across = listView.getChildAt(0).findViewById(R.id.ka_big_list);
        RecyclerView down = listView.getChildAt(1).findViewById(R.id.ka_big_list);
        assertTrue(texts(listView.getChildAt(0)).contains("商家推荐"));
        // The two item types share the ka_big_list id and differ only in the orientation of their
        // LinearLayoutManager: ka_big_cars runs across and ka_big_cars_lb runs down.
        assertEquals(RecyclerView.HORIZONTAL, ((androidx.recyclerview.widget.LinearLayoutManager) across.getLayoutManager()).getOrientation());
        assertEquals(RecyclerView.VERTICAL, ((androidx.recyclerview.widget.LinearLayoutManager) down.getLayoutManager()).getOrientation());
        assertEquals(2, across.getChildCount());
        assertEquals(2, down.getChildCount());
        // Price and unit are joined into one text: "8.5" plus "万" gives "8.5万".
        assertTrue(texts(across.getChildAt(0)).containsAll(java.util.List.of("朗逸", "2019款 3万公里", "8.5万")));
        assertTrue(texts(down.getChildAt(1)).containsAll(java.util.List.of("速腾", "10万")));
        // the across strip logs its cars' exposure with the card's log params
        assertTrue(count("actiontype=kabigshow") > 0);
        assertTrue(count("shop=7") > 0);
        across.getChildAt(0).performClick();
        assertEquals(CopyrightActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bigCardsWithoutCarsShowOnlyTheirTitle() {
        // Neither row has a "list" key, so the block must still bind with no car data.
        show(row("itemtype", "ka_big_cars", "title", "商家推荐"), row("itemtype", "ka_big_cars_lb", "title", "同价位好车"));
        assertTrue(texts(listView.getChildAt(0)).contains("商家推荐"));
        assertTrue(texts(listView.getChildAt(1)).contains("同价位好车"));
        // The RecyclerView is still in the row but has no children.
        assertEquals(0, ((RecyclerView) listView.getChildAt(0).findViewById(R.id.ka_big_list)).getChildCount());
        assertEquals(0, ((RecyclerView) listView.getChildAt(1).findViewById(R.id.ka_big_list)).getChildCount());
    }
}
