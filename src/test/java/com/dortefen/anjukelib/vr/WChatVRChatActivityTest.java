/*
 * Covers the VR chat page opened with a command JSON extra. It checks the URL the WebView loads,
 * the handling of each action name passed to onReceivedViewEvent, a call-state timer that finishes
 * the page, and an evaluation page opened after a long finished call. Replies sent to the page's
 * JS are read back as the WebView shadow's last evaluated script. LoginClient.login sets the login
 * state the page reports, and tearDown logs out again so no test depends on another's order.
 */
package com.dortefen.anjukelib.vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.anjuke.android.app.common.util.WmdaUtil;
import com.dortefen.StartScreen;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.wvrchat.WVRManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WChatVRChatActivityTest {
    @After
    public void tearDown() {
        LoginClient.login(false);
    }

    static WChatVRChatActivity open(String command) {
        // The command JSON goes under the "command" extra; its url, scene, initiator, vrDuration,
        // vrStatus, mode and businessExtend fields steer the page.
        return (WChatVRChatActivity) StartScreen.open(WChatVRChatActivity.class.getName(), new Intent().putExtra("command", command));
    }

    static String lastJs(WebView webView) {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void jsActionsReachTheirHandlers() {
        WChatVRChatActivity page = open("{\"url\":\"https://m.anjuke.com/vr/1\",\"scene\":\"vr_tour\",\"initiator\":true,\"vrDuration\":12}");
        WebView webView = page.webView;
        assertEquals("https://m.anjuke.com/vr/1", shadowOf(webView).getLastLoadedUrl());
        // The URL is loaded with a platform header of android, and a VRNativeBizInterface is
        // exposed under the name VRNativeBizFunction for the page's JS.
        assertEquals("android", shadowOf(webView).getLastAdditionalHttpHeaders().get("platform"));
        assertTrue(shadowOf(webView).getJavascriptInterface("VRNativeBizFunction") instanceof VRNativeBizInterface);

        page.onReceivedViewEvent("route", "https://m.anjuke.com/house/1");
        assertEquals("https://m.anjuke.com/house/1", shadowOf(page).getNextStartedActivity().getDataString());
        // tel starts ACTION_DIAL on "tel:" plus the number, which opens the dialer without placing
        // a call.
        page.onReceivedViewEvent("tel", "10086");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        page.onReceivedViewEvent("shareAction", "{\"title\":\"好房\",\"url\":\"https://m.anjuke.com/s\"}");
        // Sharing starts an intent that wraps the real one in EXTRA_INTENT, whose text is the
        // title, a space and then the url.
        Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("好房 https://m.anjuke.com/s", share.getStringExtra(Intent.EXTRA_TEXT));

        page.onReceivedViewEvent("login", "");
        // While logged out, login calls loginCallback with an empty string, and getLoginState
        // answers '1'.
        assertEquals("javascript:VRJSBizFunction.loginCallback('')", lastJs(webView));
        page.onReceivedViewEvent("getLoginState", "");
        assertEquals("javascript:VRJSBizFunction.getLoginState('1')", lastJs(webView));
        LoginClient.login(true);
        page.onReceivedViewEvent("getUserInfo", "");
        // After login, the JS sent for getUserInfo contains member_id 1 and ppu ppu1.
        assertTrue(lastJs(webView), lastJs(webView).contains("\"member_id\":\"1\"") && lastJs(webView).contains("\"ppu\":\"ppu1\""));
        page.onReceivedViewEvent("getTakeTime", "");
        // getTakeTime hands back the command's vrDuration, 12.
        assertEquals("javascript:VRJSBizFunction.getTakeTime('12')", lastJs(webView));

        page.onReceivedViewEvent("eventTracking", "{\"event_id\":123,\"note\":{\"from\":\"vr\"}}");
        String log = ShadowLog.getLogsForTag(WmdaUtil.TAG).get(0).msg;
        // eventTracking writes a log line under WmdaUtil.TAG that starts with the event id, then
        // holds the note entries plus platform=android.
        assertTrue(log, log.startsWith("123 ") && log.contains("from=vr") && log.contains("platform=android"));
    }

    @Test
    public void offHookStartsTheFinishTimerAndIdleCancelsIt() {
        WChatVRChatActivity page = open("{\"scene\":\"vr_chat\"}");
        TelephonyManager telephony = (TelephonyManager) page.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // OFFHOOK followed by IDLE cancels the timer, so the page is still open 25 s later.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertFalse(page.isFinishing());

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // A new OFFHOOK leaves the page open at 19 s and finishing by 21 s, so the delay falls in
        // between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertFalse(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(page.isFinishing());
    }

    @Test
    public void longCallOpensTheEvaluationPage() {
        // Escaped twice: once as a Java string literal and once as a string inside the command
        // JSON, which the page parses from businessExtend.
        String extend = "{\\\"evaluationJumpAction\\\":\\\"https://m.anjuke.com/eval\\\"}";
        WChatVRChatActivity shortCall = open("{\"initiator\":true,\"vrStatus\":8,\"vrDuration\":20,\"mode\":1,\"businessExtend\":\"" + extend + "\"}");
        // finishCall after a 20 s call opens nothing, but after a 45 s call it opens
        // evaluationJumpAction, so the duration threshold lies between the two.
        WVRManager.getInstance().finishCall();
        assertNull(shadowOf(shortCall).getNextStartedActivity());

        WChatVRChatActivity longCall = open("{\"initiator\":true,\"vrStatus\":8,\"vrDuration\":45,\"mode\":1,\"businessExtend\":\"" + extend + "\"}");
        WVRManager.getInstance().finishCall();
        assertEquals("https://m.anjuke.com/eval", shadowOf(longCall).getNextStartedActivity().getDataString());
    }
}
