/*
 * Tests the clipboard command popup reached through the AppMixService that WBRouter returns.
 * showCommand starts an Activity on the application; show builds and resumes that Activity through
 * StartScreen.started, and it in turn shows a Dialog, which the tests read through ShadowDialog.
 * The first test checks the dialog's texts, that the clipboard is emptied, and that the action
 * button opens the command's route and finishes the popup. The second checks that an expired
 * command shows no title and that its only button closes without starting anything.
 */
package com.dortefen.activity.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.dortefen.StartScreen;
import com.dortefen.android.app.R;
import com.dortefen.activity.more.CopyrightActivity;
import com.dortefen.model.MagicCommandBean;
import com.dortefen.platformservice.mix.AppMixService;
import com.dortefen.wbrouter.core.WBRouter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DirectCommandActivityTest {

    @Test
    public void theAppsClipboardServiceShowsTheCommandAndOpenJumpsToItsAction() {
        Application app = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets a command text first, so the later assertion can show that showing
        // the popup empties it.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "¥AbCd1234¥"));
        Activity popup = show(bean("一二三四五六七八九", false), 1);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The nick name has nine characters; the title keeps the first seven, appends "..." and
        // then the bean's title text.
        assertEquals("一二三四五六七...分享了一个页面", text(dialog, R.id.direct_command_title));
        assertEquals("点击打开查看", text(dialog, R.id.direct_command_subtitle));
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        dialog.findViewById(R.id.direct_command_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CopyrightActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void anExpiredCommandOnlyOffersToClose() {
        Activity popup = show(bean("小明", true), 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With expire true the title is GONE and the action button reads close; clicking it
        // dismisses the dialog, starts no Activity and still finishes the popup.
        assertEquals(View.GONE, dialog.findViewById(R.id.direct_command_title).getVisibility());
        assertEquals("关闭", text(dialog, R.id.direct_command_action));

        dialog.findViewById(R.id.direct_command_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(popup).getNextStartedActivity());
        assertTrue(popup.isFinishing());
    }

    private static Activity show(MagicCommandBean bean, int type) {
        Application app = RuntimeEnvironment.getApplication();
        ((AppMixService) WBRouter.getService(AppMixService.PATH)).getClipboardMixService().showCommand(app, bean, type);
        // showCommand starts an Activity rather than returning one, so the next started Intent is
        // taken from the application's shadow and built from it.
        return StartScreen.started(shadowOf(app).getNextStartedActivity());
    }

    private static MagicCommandBean bean(String nickName, boolean expire) {
        MagicCommandBean bean = new MagicCommandBean();
        bean.setNickName(nickName);
        bean.setTitle("分享了一个页面");
        bean.setSubTitle("点击打开查看");
        bean.setAction("wbmain://jump/core/about");
        bean.setExpire(expire);
        return bean;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
