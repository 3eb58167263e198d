/*
 * Opens a group chat page over three members and checks the role tags on sender names, the hidden
 * input bar, and the pages that avatar and header clicks start. openGroup first writes the group
 * to IMGroupManger.instance, caches each member under the group id, and stores one card message
 * per member in WChatClient's message manager. It then opens the page through its route with JSON
 * params and idles the looper, and the rows shown come from those stores. tearDown clears the
 * group info so the next test starts without it. The server answers the settings request, and the
 * first test checks that the page makes it.
 */
package com.dortefen.anjukelib.ajkim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.ListView;

import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.contact.Contact;
import com.common.gmacs.parse.contact.GroupMember;
import com.common.gmacs.parse.message.Message;
import com.dortefen.StartScreen;
import com.dortefen.commoncode.network.NetworkSetting;
import com.dortefen.imsg.chatbase.component.listcomponent.viewholder.ChatBaseViewHolder;
import com.dortefen.imsg.group.IMGroupManger;
import com.dortefen.imsg.logic.group.GroupInfo;
import com.dortefen.imsg.logic.group.GroupUserInfo;
import com.dortefen.standin.StandInServer;
import com.dortefen.wchat.logic.user.UserInfoCacheLogic;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AjkHouseIMGroupActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        NetworkSetting.setHost(server.baseUrl());
        // Answered in every test, because the page requests settings whether or not the test
        // checks it.
        server.answer("/mobile/v5/settings", "{\"status\":\"ok\",\"results\":{\"chat_tip\":\"1\"}}");
    }

    @After
    public void tearDown() {
        NetworkSetting.setHost(null);
        server.close();
        IMGroupManger.instance.setGroupInfo(null);
    }

    static Contact contact(String id, String extra) {
        return new Contact(id, 0, extra);
    }

    /** A group g1 with a broker (also the owner), a consultant and a common user tagged "业主", each with one card. */
    static AjkHouseIMGroupActivity openGroup(String groupId, boolean isNeedChange) throws Exception {
        // The extra JSON of each contact carries user_type and, for the common user, a tag; the
        // name tags asserted below differ by these values.
        Contact broker = contact("b1", "{\"user_type\":\"2\"}");
        Contact consultant = contact("c1", "{\"user_type\":\"3\"}");
        Contact user = contact("u1", "{\"user_type\":\"1\",\"tag\":\"业主\"}");
        GroupInfo group = new GroupInfo(null, true);
        group.getMembers().add(new GroupUserInfo("b1", broker));
        group.getMembers().add(new GroupUserInfo("c1", consultant));
        group.getMembers().add(new GroupUserInfo("u1", user));
        IMGroupManger.instance.setGroupInfo(group);
        UserInfoCacheLogic.getInstance().putGroupMember(groupId, 0, "b1", 0, new GroupMember(1, broker));
        UserInfoCacheLogic.getInstance().putGroupMember(groupId, 0, "c1", 0, new GroupMember(2, consultant));
        UserInfoCacheLogic.getInstance().putGroupMember(groupId, 0, "u1", 0, new GroupMember(2, user));
        String[][] senders = {{"b1", "Tom"}, {"c1", "Ann"}, {"u1", "Lee"}};
        for (String[] sender : senders) {
            Message message = new Message();
            message.sessionId = groupId;
            // Each message is a universal card titled after its sender, so the list holds one row
            // per sender in the order Tom, Ann, Lee.
            message.showType = AjkHouseIMMsgWrappersManager.SHOW_TYPE_UNIVERSAL_CARD6;
            message.content = "{\"cardTitle\":\"card of " + sender[1] + "\"}";
            message.senderId = sender[0];
            message.senderName = sender[1];
            WChatClient.at(0).getMessageManager().addMessage(message);
        }
        // The params JSON is URI-encoded into the route's query so its quotes and braces reach the
        // page intact.
        String params = new JSONObject().put("groupId", groupId).put("isNeedChange", isNeedChange).toString();
        AjkHouseIMGroupActivity activity = (AjkHouseIMGroupActivity) StartScreen.open("/houseajk/houseIMGroup?params=" + Uri.encode(params), null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static ChatBaseViewHolder<?> row(ListView list, int position) {
        // The list is measured and laid out at 720 × 4000 so that its three rows exist as
        // children; each row's view holder sits in the child's tag.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return (ChatBaseViewHolder<?>) list.getChildAt(position).getTag();
    }

    @Test
    public void groupChatShowsRoleTagsHidesInputAndOpensPages() throws Exception {
        AjkHouseIMGroupActivity activity = openGroup("g1", true);
        ListView list = activity.getListView();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Tom群主特邀经纪人", row(list, 0).getNameView().getText().toString());
        // The broker's name has two tags appended, held as two separate spans.
        assertEquals(2, ((Spanned) row(list, 0).getNameView().getText()).getSpans(0, 100, Object.class).length);
        assertEquals("Ann置业顾问", row(list, 1).getNameView().getText().toString());
        assertEquals("Lee业主", row(list, 2).getNameView().getText().toString());
        // In this group the bottom input bar is hidden and has no items.
        assertEquals(View.GONE, activity.getBottomView().getVisibility());
        assertEquals(0, activity.getBottomItems().getChildCount());

        // A broker's avatar opens the broker page by URI, carrying the sender id b1.
        row(list, 0).getAvatarView().performClick();
        Intent broker = shadowOf(activity).getNextStartedActivity();
        assertEquals("openanjuke://jump/secondhouse/broker_info?broker_id=b1&from_chat=true", broker.getDataString());

        // A common user's avatar starts a page whose params JSON names the bundle, route, source
        // and userId and sets hideBar to "1"; once started from that intent, the page hides its
        // title bar.
        row(list, 2).getAvatarView().performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        JSONObject params = new JSONObject(home.getStringExtra("params"));
        assertEquals("841", params.getString("bundleid"));
        assertEquals("pages/personal_main_page/index", params.getString("taroRouter"));
        assertEquals("chat", params.getString("from"));
        assertEquals("u1", params.getString("userId"));
        assertEquals("1", params.getJSONObject("params").getString("hideBar"));
        assertEquals("true", home.getStringExtra("needLogin"));
        android.app.Activity rnPage = StartScreen.started(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, rnPage.findViewById(com.dortefen.R.id.common_title_ly).getVisibility());

        activity.getHeaderRightView().performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertTrue(settings.getDataString().startsWith("openanjuke://jump/im/group_setting"));
        // The settings request is sent off the main thread, so the test polls up to 100 × 20 ms
        // for the first request before checking its path.
        for (int i = 0; i < 100 && server.requests().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("/mobile/v5/settings", server.requests().get(0).path);
    }

    @Test
    public void plainNamesWithoutTheSessionFlag() throws Exception {
        // With isNeedChange false, Tom's name shows without tags, and the page still has a chat
        // context.
        AjkHouseIMGroupActivity activity = openGroup("g2", false);
        assertEquals("Tom", row(activity.getListView(), 0).getNameView().getText().toString());
        assertNotNull(activity.getChatContext());
    }
}
