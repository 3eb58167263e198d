/*
 * Shows one centered dialog for a command bean passed in the intent and ties the activity's
 * lifetime to that dialog. handleIntent runs from both onCreate and onNewIntent: it stores the
 * bean, closes the dialog when the type extra changes, then calls showDialog. showDialog builds
 * the views once through initDialog and fills them for either the expired or the valid state.
 * Button clicks log through logAction and end in dismissDialog, whose dismiss listener calls
 * finishActivity. onCreate suppresses the entry animation and finish sets the exit one.
 */
package com.dortefen.activity.command;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.n;
import com.dortefen.android.app.R;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.activity.BaseFragmentActivity;
import com.dortefen.model.MagicCommandBean;
import com.dortefen.utils.DensityUtils2;
import com.dortefen.utils.DrawableUtils;
import com.dortefen.utils.PageJumpUtils;

import java.util.HashMap;

/**
 * Hosts only the command dialog. Every dismissal of the dialog, except the one made to reshow it
 * for a new type, finishes the activity, so the
 * activity lives exactly as long as the dialog is on screen.
 */
public class DirectCommandActivity extends BaseFragmentActivity {
    public static final String EXTRA_MAGIC_BEAN = "magicBean";
    public static final String EXTRA_TYPE = "type";
    private static final String LOG_PAGE = "koulingpopup";
    private static final String ACTION_SHOW = "show";
    private static final String ACTION_OPEN_LINK = "openlink";

    /**
     * Nicknames longer than this are cut to this many characters plus "...".
     */
    private static final int NICK_NAME_MAX_LENGTH = 7;
    private static final int TITLE_COLOR = Color.parseColor("#333333");
    private static final int SUBTITLE_COLOR = Color.parseColor("#666666");

    private Dialog dialog;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView iconView;
    private TextView actionButton;
    private MagicCommandBean magicBean;
    private int type;

    /**
     * Logs only when a bean is present, with its getWuxianData value under the "json" key, so a
     * null bean makes show and click events silent.
     */
    private void logAction(String action) {
        if (magicBean != null) {
            HashMap<String, String> params = new HashMap<>(1);
            params.put("json", magicBean.getWuxianData());
            ActionLogUtils.writeActionLogNCWithMap(this, LOG_PAGE, action, params);
        }
    }

    /**
     * Builds the dialog and looks up its views only on the first call. Later intents reuse the
     * same views, so showDialog must set every property it changes in both states.
     */
    private void initDialog() {
        if (dialog != null) {
            return;
        }
        dialog = new Dialog(this, R.style.dialog_center);
        dialog.setContentView(R.layout.layout_direct_command_dialog);
        // Outside taps don't close the dialog, but the cancel button, the action button and the
        // back key still lead to dismissal and so to finish.
        dialog.setCanceledOnTouchOutside(false);
        titleView = dialog.findViewById(R.id.direct_command_title);
        subtitleView = dialog.findViewById(R.id.direct_command_subtitle);
        actionButton = dialog.findViewById(R.id.direct_command_action);
        iconView = dialog.findViewById(R.id.direct_command_icon);
        View frameLayout = dialog.findViewById(R.id.fl_close_aim);
        // White rounded background with a 20dp corner radius converted to pixels.
        Drawable drawable = DrawableUtils.Companion.createRoundRect(Color.WHITE, DensityUtils2.dip2px(this, 20));
        frameLayout.setBackground(drawable);
        // Every dismissal (cancel button, action button, destroy) runs finishActivity. A type
        // change detaches this listener while it dismisses.
        dialog.setOnDismissListener(this::onDialogDismiss);
        dialog.findViewById(R.id.direct_command_cancel).setOnClickListener(this::onCancelClick);
    }

    private void onDialogDismiss(DialogInterface dialogInterface) {
        finishActivity();
    }

    private void onCancelClick(View v) {
        dismissDialog();
    }

    /**
     * Guards against a second finish, for example when onDestroy dismisses the dialog of an
     * activity that is already finishing and the listener fires again.
     */
    private void finishActivity() {
        if (!isFinishing()) {
            finish();
        }
    }

    private void onCloseClick(View v) {
        logAction(ACTION_OPEN_LINK);
        dismissDialog();
    }

    /**
     * Jumps to the bean's action first, then dismisses, which finishes this activity through the
     * dismiss listener.
     */
    private void onOpenClick(View v) {
        logAction(ACTION_OPEN_LINK);
        PageJumpUtils.jump(this, magicBean.getAction(), false);
        dismissDialog();
    }

    /**
     * magicBean must be set before this runs, because it is read here without a check.
     */
    private void showDialog() {
        initDialog();
        subtitleView.setText(magicBean.getSubTitle());
        ViewGroup.MarginLayoutParams subtitleViewLayoutParams = (ViewGroup.MarginLayoutParams) subtitleView.getLayoutParams();
        ViewGroup.MarginLayoutParams iconViewLayoutParams = (ViewGroup.MarginLayoutParams) iconView.getLayoutParams();
        // 失效状态
        if (magicBean.isExpire()) {
            titleView.setVisibility(View.GONE);
            iconView.setImageResource(R.drawable.ic_direct_command_expire);
            actionButton.setText("关闭");
            subtitleView.setTextSize(16);
            subtitleViewLayoutParams.topMargin = DensityUtils2.dip2px(this, 15);
            subtitleView.setLayoutParams(subtitleViewLayoutParams);
            iconViewLayoutParams.bottomMargin = DensityUtils2.dip2px(this, 14);
            iconViewLayoutParams.topMargin = DensityUtils2.dip2px(this, 20);
            iconView.setLayoutParams(iconViewLayoutParams);
            actionButton.setOnClickListener(this::onCloseClick);
        } else {
            iconView.setImageResource(R.drawable.ic_direct_command_success);
            // 拼接title
            String nickName = TextUtils.isEmpty(magicBean.getNickName()) ? "" : magicBean.getNickName();
            int nickNameCharCount = nickName.length();
            // Example: a 10-character nickname becomes its first 7 characters plus "...", so
            // nickNameCharCount becomes 10 and the darker span also covers the ellipsis.
            if (nickNameCharCount > NICK_NAME_MAX_LENGTH) {
                nickName = nickName.substring(0, NICK_NAME_MAX_LENGTH) + "...";
                nickNameCharCount = nickName.length();
            }
            // Nickname followed directly by the bean title, with no separator.
            String title = String.format("%s%s", nickName, magicBean.getTitle());
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(title);
            // 设置昵称颜色
            spannableStringBuilder.setSpan(new ForegroundColorSpan(TITLE_COLOR), 0, nickNameCharCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The rest of the title, from the end of the nickname to the end of the text, gets the
            // lighter color.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(SUBTITLE_COLOR), nickNameCharCount, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(spannableStringBuilder);
            titleView.setVisibility(View.VISIBLE);
            subtitleView.setTextSize(14);
            subtitleViewLayoutParams.topMargin = DensityUtils2.dip2px(this, 13);
            subtitleView.setLayoutParams(subtitleViewLayoutParams);
            iconViewLayoutParams.bottomMargin = 0;
            iconViewLayoutParams.topMargin = DensityUtils2.dip2px(this, 15);
            iconView.setLayoutParams(iconViewLayoutParams);
            actionButton.setText("打开");
            actionButton.setOnClickListener(this::onOpenClick);
        }
        // Shows the dialog and logs "show" only when it isn't already visible. A new intent with
        // the same type therefore refreshes the open dialog in place with no second show log. A
        // finishing activity never shows it.
        if (!dialog.isShowing() && !isFinishing()) {
            dialog.show();
            logAction(ACTION_SHOW);
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Stores the new bean first, since showDialog and logAction read it.
     */
    private void handleIntent(Intent intent) {
        magicBean = intent.getParcelableExtra(EXTRA_MAGIC_BEAN);
        // 重新展示彻底关闭弹窗
        int newType = intent.getIntExtra(EXTRA_TYPE, 0);
        // type starts at 0 and the extra defaults to 0, so a first intent without a type skips
        // this branch. On a change, the open dialog is closed with the listener detached so the
        // activity survives, and showDialog below reopens it.
        if (type != newType) {
            type = newType;
            if (dialog != null) {
                dialog.setOnDismissListener(null);
                dismissDialog();
                dialog.setOnDismissListener(this::onDialogDismiss);
            }
        }
        DirectCommandHelper.onShow(this);
        showDialog();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.btn_radio_to_off_mtrl_ring_outer_animation, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate to suppress the entry animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_container_layout);
        handleIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here runs the dismiss listener; its finishActivity call is skipped when the
        // activity is already finishing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public AssetManager getAssets() {
        n.b(this, super.getResources());
        return super.getAssets();
    }

    @Override
    public Resources getResources() {
        n.b(this, super.getResources());
        return super.getResources();
    }
}
