/*
 * Checks the universal card 6 message in the group and single chat pages. It covers the card
 * title, a content block chosen by ajkContentType in cardExtend, the bottom tip, two sub-buttons
 * and the long-press delete menu. The button, card and add helpers build the message JSON and
 * store each message before a page opens; row lays out the list and returns the child at a
 * position. What a button does comes from ajkActionType in its cardSubBtnExtend. With 0 it opens
 * cardSubBtnUrl, and with 1 it asks the local server for a URL to open or a label to disable with.
 * With 2 it opens ajkCommonWubaUrl, and with 3 it copies that value.
 */
package com.dortefen.anjukelib.ajkim.component.listcomponent.viewholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.message.Message;
import com.dortefen.StartScreen;
import com.dortefen.anjukelib.ajkim.AjkHouseIMChatActivity;
import com.dortefen.anjukelib.ajkim.AjkHouseIMGroupActivity;
import com.dortefen.anjukelib.ajkim.AjkHouseIMMsgWrappersManager;
import com.dortefen.commoncode.network.NetworkSetting;
import com.dortefen.imsg.chatbase.IMChatBasePage;
import com.dortefen.standin.StandInServer;
import com.house.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AjkUniversalCard6HolderTest {
    /**
     * Recreated for each test, so canned answers and recorded requests do not leak between tests.
     */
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
    }

    static String button(String title, String extend) {
        // Each button's URL ends in its own title, so the started URL shows which button fired.
        return new JSONObject().fluentPut("cardSubBtnTitle", title).fluentPut("cardSubBtnUrl", "https://m.anjuke.com/btn/" + title)
                .fluentPut("cardSubBtnExtend", extend).toJSONString();
    }

    static String card(boolean wasMe, String extend, String... buttons) {
        // extend is encoded with JSON.toJSONString, so a null extend becomes the JSON literal null
        // and any other string becomes a quoted, escaped JSON string. With no buttons,
        // cardButtonItems is an empty array.
        return "{\"cardTitle\":\"好房推荐\",\"cardContent\":\"看看这套\",\"cardActionUrl\":\"https://m.anjuke.com/card\","
                + "\"cardExtend\":" + JSON.toJSONString(extend) + ",\"cardButtonItems\":[" + String.join(",", buttons) + "]}";
    }

    static void add(String session, String content, boolean wasMe) {
        Message message = new Message();
        message.sessionId = session;
        message.msgId = 9;
        message.showType = AjkHouseIMMsgWrappersManager.SHOW_TYPE_UNIVERSAL_CARD6;
        message.content = content;
        // wasMe decides which side the message is shown as sent from; the second card in the first
        // test is the only one with true.
        message.wasMe = wasMe;
        message.senderId = "b1";
        WChatClient.at(0).getMessageManager().addMessage(message);
    }

    static View row(IMChatBasePage page, int position) {
        ListView list = page.getListView();
        // Measuring and laying out at exactly 720 by 4000 pixels makes the ListView create its
        // rows, so a position can be read with getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.getChildAt(position);
    }

    @Test
    public void cardBlocksButtonsAndLongPressDelete() throws Exception {
        // The reply for the consult button's request carries chat_url, and the page then opens
        // that URL.
        server.answer("/chat/url", "{\"chat_url\":\"https://m.anjuke.com/chat/7\"}");
        String house = "{\"ajkContentType\":\"content_type_house\",\"ajkBottomTip\":\"仅供参考\",\"ajkContent\":{\"title\":\"阳光花园\","
                + "\"label1\":[\"南北\",\"近地铁\"],\"price\":\"300\",\"priceUnit\":\"万\",\"tradeName\":\"安选\"}}";
        add("c6", card(false, house, button("打开", "{\"ajkActionType\":\"0\"}"),
                button("咨询", "{\"ajkActionType\":\"1\",\"ajkCommonWubaUrl\":\"https://api.anjuke.com/chat/url\"}")), false);
        add("c6", card(true, null), true);
        add("c6", card(false, "{\"ajkContentType\":\"content_type_newest_house\",\"ajkContent\":{\"title\":\"新盘\","
                + "\"titleTags\":[{\"content\":\"热销\",\"color\":\"#FF0000\"}],\"images\":[\"https://pic/1.jpg\"],"
                + "\"labels\":[[{\"value\":\"89\",\"unit\":\"㎡\"}]],\"desc\":\"在售\"}}"), false);
        add("c6", card(false, "{\"ajkContentType\":\"content_type_broker\",\"ajkContent\":{\"name\":\"王经纪\",\"serviceInfo2\":\"五年\"}}"), false);
        // Opened only after all four messages are stored, so rows 0 to 3 follow the order in which
        // they were added.
        AjkHouseIMGroupActivity page = (AjkHouseIMGroupActivity) StartScreen.open("/houseajk/houseIMGroup?params=%7B%22groupId%22%3A%22c6%22%7D", null);
        View card = row(page, 0);
        assertEquals("好房推荐", ((TextView) card.findViewById(R.id.title_text)).getText().toString());
        RelativeLayout block = card.findViewById(R.id.content_container);
        assertEquals(View.VISIBLE, block.getVisibility());
        assertEquals("阳光花园", ((TextView) block.findViewById(R.id.house_title)).getText().toString());
        // price and priceUnit are joined with nothing between them: 300 and 万 give 300万.
        assertEquals("300万", ((TextView) block.findViewById(R.id.house_price)).getText().toString());
        // label1 has two entries and tradeName gives one more value, and house_row0 holds three
        // children.
        assertEquals(3, ((android.view.ViewGroup) block.findViewById(R.id.house_row0)).getChildCount());
        assertEquals("仅供参考", ((TextView) card.findViewById(R.id.bottom_tip_text)).getText().toString());
        assertEquals(View.VISIBLE, row(page, 1).findViewById(R.id.card_view).getVisibility());
        View newest = row(page, 2);
        // A newest-house card hides the card title, and its house title is the titleTags content
        // put before title, here 热销 followed by 新盘.
        assertEquals(View.GONE, newest.findViewById(R.id.title_text).getVisibility());
        assertEquals("热销新盘", ((TextView) newest.findViewById(R.id.house_title)).getText().toString());
        // One image URL gives the picture pager one page. One inner list in labels shows
        // house_row0 and leaves house_row1 GONE.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) newest.findViewById(R.id.house_pic_pager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.house_row0).getVisibility());
        assertEquals(View.GONE, newest.findViewById(R.id.house_row1).getVisibility());
        View broker = row(page, 3);
        assertEquals("王经纪", ((TextView) broker.findViewById(R.id.broker_top_name)).getText().toString());
        // With only name and serviceInfo2 given, broker_content_info1 is GONE.
        assertEquals(View.GONE, broker.findViewById(R.id.broker_content_info1).getVisibility());

        card.findViewById(R.id.first_button).performClick();
        assertEquals("https://m.anjuke.com/btn/打开", shadowOf(page).getNextStartedActivity().getDataString());
        card.findViewById(R.id.second_button).performClick();
        Intent chat = null;
        // The consult button's URL arrives only after a round trip to the server, so this loop
        // polls for up to about three seconds for the started activity.
        for (int i = 0; i < 300 && chat == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            chat = shadowOf(page).getNextStartedActivity();
        }
        assertEquals("https://m.anjuke.com/chat/7", chat.getDataString());

        // A long press on the card opens a menu whose first item is 删除. Choosing it removes this
        // message from both the list adapter and the message store, leaving three of the four.
        card.findViewById(R.id.card_view).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("删除", menu.getListView().getAdapter().getItem(0));
        shadowOf(menu.getListView()).performItemClick(0);
        assertEquals(3, page.getListView().getAdapter().getCount());
        assertEquals(3, WChatClient.at(0).getMessageManager().getMessages("c6").size());
    }

    @Test
    public void buttonTypesJumpCopyAndDisable() throws Exception {
        // A reply holding button_disable_text turns the booking button into that label instead of
        // opening a URL.
        server.answer("/chat/none", "{\"button_disable_text\":\"已预约\"}");
        add("c6b", card(false, null, button("跳转", "{\"ajkActionType\":\"2\",\"ajkCommonWubaUrl\":\"https://m.anjuke.com/jump\"}"),
                button("复制", "{\"ajkActionType\":\"3\",\"ajkCommonWubaUrl\":\" wx-123 \"}")), false);
        add("c6b", card(false, null, button("预约", "{\"ajkActionType\":\"1\",\"ajkCommonWubaUrl\":\"https://api.anjuke.com/chat/none\"}")), false);
        // Here the single chat page is used, started by class name with params as an intent extra
        // instead of by route.
        AjkHouseIMChatActivity page = (AjkHouseIMChatActivity) StartScreen.open(AjkHouseIMChatActivity.class.getName(),
                new Intent().putExtra("params", "{\"groupId\":\"c6b\"}"));
        View card = row(page, 0);
        card.findViewById(R.id.first_button).performClick();
        assertEquals("https://m.anjuke.com/jump", shadowOf(page).getNextStartedActivity().getDataString());
        card.findViewById(R.id.second_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("wx-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying also shows the jump_king_work string as a toast.
        assertEquals(page.getString(R.string.jump_king_work), ShadowToast.getTextOfLatestToast());

        TextView book = row(page, 1).findViewById(R.id.first_button);
        book.performClick();
        // Polls until the server's reply replaces the button text, for about three seconds at
        // most.
        for (int i = 0; i < 300 && !"已预约".contentEquals(book.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("已预约", book.getText().toString());
        // Once disabled, the button has no click listener left and nothing was started.
        assertFalse(book.hasOnClickListeners());
        assertNull(shadowOf(page).getNextStartedActivity());
        // the group page opened again shows the button as used
        TextView reopened = row((IMChatBasePage) StartScreen.open("/houseajk/houseIMGroup?params=%7B%22groupId%22%3A%22c6b%22%7D", null), 1)
                .findViewById(R.id.first_button);
        assertEquals("已预约", reopened.getText().toString());
        assertFalse(reopened.hasOnClickListeners());
    }
}
