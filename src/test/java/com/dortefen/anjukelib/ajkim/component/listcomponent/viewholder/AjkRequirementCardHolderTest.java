/*
 * Opens the group chat page with one requirement-card message and checks how the card shows its
 * title, its detail rows and up to two buttons. Each test first stores a message through openWith,
 * which then opens the page by route. firstRow then lays out the list so its first child, the
 * card, exists to inspect. One button starts an activity straight away; the other calls the local
 * server, so the test polls with waitFor until the button turns disabled. setUp installs the local
 * server's host in NetworkSetting before any page opens, and tearDown clears it again.
 */
package com.dortefen.anjukelib.ajkim.component.listcomponent.viewholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.main.resources.R;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.message.Message;
import com.dortefen.StartScreen;
import com.dortefen.anjukelib.ajkim.AjkHouseIMGroupActivity;
import com.dortefen.anjukelib.ajkim.AjkHouseIMMsgWrappersManager;
import com.dortefen.commoncode.network.NetworkSetting;
import com.dortefen.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AjkRequirementCardHolderTest {
    /**
     * A fresh server for each test, so the canned answer and the recorded requests of one test
     * never reach another.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        // Must run before a page opens, so that requests the card makes reach this server instead
        // of the host in the button's URL.
        NetworkSetting.setHost(server.baseUrl());
    }

    @After
    public void tearDown() {
        // The host is cleared before the server closes, so later code does not keep pointing at a
        // closed server.
        NetworkSetting.setHost(null);
        server.close();
    }

    /** Opens the group chat of sessionId with one message of showType and content. */
    static AjkHouseIMGroupActivity openWith(String sessionId, String showType, String content) {
        Message message = new Message();
        message.sessionId = sessionId;
        message.msgId = 7;
        message.showType = showType;
        message.content = content;
        message.senderId = "b1";
        // The message is stored before the page opens, so the page shown for sessionId already has
        // it to list.
        WChatClient.at(0).getMessageManager().addMessage(message);
        // The group id travels as URI-encoded JSON in the params query, for example
        // {"groupId":"req1"} in the first test.
        return (AjkHouseIMGroupActivity) StartScreen.open("/houseajk/houseIMGroup?params=" + Uri.encode("{\"groupId\":\"" + sessionId + "\"}"), null);
    }

    static View firstRow(AjkHouseIMGroupActivity activity) {
        // A ListView creates its children only during layout. Measuring at exactly 720 by 4000
        // pixels and laying out at that size leaves room for the card, so getChildAt(0) returns
        // it.
        activity.getListView().measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        activity.getListView().layout(0, 0, 720, 4000);
        return activity.getListView().getChildAt(0);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 300 rounds of queued main-looper work, each followed by a 10 ms sleep, so it
        // waits about three seconds at most. It stops early once the condition holds, and the
        // final assert fails the test if the condition never did.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void cardShowsRowsAndButtonsThatOpenOrAskFirst() throws Exception {
        server.answer("/universal/confirm", "{\"status\":\"ok\"}");
        AjkHouseIMGroupActivity activity = openWith("req1", AjkHouseIMMsgWrappersManager.SHOW_TYPE_REQUIREMENT_CARD,
                "{\"title\":\"找房需求\",\"content1\":\"两室一厅\",\"content3\":\"预算300万\",\"buttons\":["
                        + "{\"text\":\"查看\",\"actionType\":\"0\",\"newVersionAction\":\"https://m.anjuke.com/req/1\"},"
                        + "{\"text\":\"确认\",\"actionType\":\"1\",\"newVersionAction\":\"https://api.anjuke.com/universal/confirm\","
                        + "\"newVersionJumpAction\":\"https://m.anjuke.com/req/done\"}]}");
        View row = firstRow(activity);
        assertEquals("找房需求", ((TextView) row.findViewById(R.id.tv_requirement_title)).getText().toString());
        LinearLayout details = row.findViewById(R.id.requirement_details_layout);
        // The content JSON gives only content1 and content3, and the details layout holds two
        // children with content3 second, so a key that is absent adds no row.
        assertEquals(2, details.getChildCount());
        assertEquals("预算300万", ((TextView) details.getChildAt(1)).getText().toString());

        // The first button has actionType 0, so a click starts an activity on its newVersionAction
        // URL directly.
        row.findViewById(R.id.requirement_button1).performClick();
        assertEquals("https://m.anjuke.com/req/1", shadowOf(activity).getNextStartedActivity().getDataString());

        TextView confirm = row.findViewById(R.id.requirement_button2);
        assertEquals("确认", confirm.getText().toString());
        assertTrue(confirm.isEnabled());
        // actionType 1 sends a request that reaches the local server with path /universal/confirm.
        // Once the reply arrives, the button turns disabled and newVersionJumpAction is started;
        // the wait below covers that round trip.
        confirm.performClick();
        waitFor(() -> !confirm.isEnabled());
        assertEquals("/universal/confirm", server.requests().get(server.requests().size() - 1).path);
        assertEquals("https://m.anjuke.com/req/done", shadowOf(activity).getNextStartedActivity().getDataString());
        // the used button stays used when the group page is opened again
        AjkHouseIMGroupActivity reopened = (AjkHouseIMGroupActivity) StartScreen.open("/houseajk/houseIMGroup?params=" + Uri.encode("{\"groupId\":\"req1\"}"), null);
        // A new page instance for the same group still shows button 2 disabled and button 1
        // enabled, so the used state is kept for each button separately.
        assertFalse(firstRow(reopened).findViewById(R.id.requirement_button2).isEnabled());
        assertTrue(firstRow(reopened).findViewById(R.id.requirement_button1).isEnabled());
    }

    @Test
    public void moreThanTwoButtonsHideTheButtonRow() {
        Activity activity = openWith("req2", AjkHouseIMMsgWrappersManager.SHOW_TYPE_REQUIREMENT_CARD,
                "{\"title\":\"t\",\"buttons\":[{\"text\":\"a\"},{\"text\":\"b\"},{\"text\":\"c\"}]}");
        View row = firstRow((AjkHouseIMGroupActivity) activity);
        // Three buttons are more than the two button slots, so the whole button row is GONE. With
        // no content keys, the details layout is not VISIBLE either.
        assertEquals(View.GONE, row.findViewById(R.id.ll_buttons).getVisibility());
        assertFalse(row.findViewById(R.id.requirement_details_layout).getVisibility() == View.VISIBLE);
    }
}
