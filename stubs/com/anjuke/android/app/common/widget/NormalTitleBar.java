// Stand-in for the second-house UI kit's title bar (com.anjuke, outside code): back button, title,
// WeChat/more/share buttons over a background, built in code.
package com.anjuke.android.app.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NormalTitleBar extends FrameLayout {
    private final View background;
    private final ImageButton leftButton;
    private final LinearLayout titleLayout;
    private final TextView titleView;
    private final TextView weChatMsgView;
    private final ImageButton weChatButton;
    private final ImageButton moreButton;
    private final ImageButton shareButton;

    public NormalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        background = new View(context);
        background.setBackgroundColor(Color.WHITE);
        addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        leftButton = button(context, android.R.drawable.ic_media_previous);
        row.addView(leftButton, new LinearLayout.LayoutParams(size, size));
        titleLayout = new LinearLayout(context);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleLayout.addView(titleView);
        row.addView(titleLayout, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        weChatMsgView = new TextView(context);
        row.addView(weChatMsgView);
        weChatButton = button(context, android.R.drawable.sym_action_chat);
        row.addView(weChatButton, new LinearLayout.LayoutParams(size, size));
        moreButton = button(context, android.R.drawable.ic_menu_more);
        row.addView(moreButton, new LinearLayout.LayoutParams(size, size));
        shareButton = button(context, android.R.drawable.ic_menu_share);
        shareButton.setVisibility(GONE);
        row.addView(shareButton, new LinearLayout.LayoutParams(size, size));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, size));
    }

    private static ImageButton button(Context context, int icon) {
        ImageButton button = new ImageButton(context);
        button.setImageResource(icon);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    public View getBackgroundView() {
        return background;
    }

    public ImageButton getLeftImageBtn() {
        return leftButton;
    }

    public LinearLayout getTitleLinearLayout() {
        return titleLayout;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getWeChatMsgView() {
        return weChatMsgView;
    }

    public ImageButton getWeChatImageButton() {
        return weChatButton;
    }

    public ImageButton getMoreImageButton() {
        return moreButton;
    }

    public ImageButton getShareImageButton() {
        return shareButton;
    }

    /** The back button for a light page: its background and icon. */
    public void setLeftBackLight(int backgroundRes, int iconRes) {
        leftButton.setBackgroundResource(backgroundRes);
        leftButton.setImageResource(iconRes);
    }

    public void setTitleLayoutPadding(int padding) {
        titleLayout.setPadding(padding, 0, padding, 0);
    }

    /** Lays the bar below a transparent status bar. */
    public void setStatusBarTransparentCompat() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        setPadding(0, id > 0 ? getResources().getDimensionPixelSize(id) : 0, 0, 0);
    }
}
