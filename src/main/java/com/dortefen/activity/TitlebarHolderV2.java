package com.dortefen.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dortefen.R;

/**
 * Binds a page's title bar (layout title_bar_v2): its title text and its back button.
 */
public class TitlebarHolderV2 {
    private final Activity mActivity;
    private View mTitleBar;
    private String mTitle;
    private Integer mColor;

    public TitlebarHolderV2(Activity activity) {
        mActivity = activity;
    }

    public TitlebarHolderV2 bindTitleBar(int id) {
        mTitleBar = mActivity.findViewById(id);
        return this;
    }

    public TitlebarHolderV2 setTitleBarId(int id) {
        return bindTitleBar(id);
    }

    /** The title bar's background colour. */
    public TitlebarHolderV2 setColor(int color) {
        mColor = color;
        return this;
    }

    public void build() {
        apply();
    }

    public TitlebarHolderV2 setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * Shows the title; the back button goes back as the activity's back press does.
     */
    public void apply() {
        if (mTitleBar == null) {
            return;
        }
        if (mColor != null) {
            mTitleBar.setBackgroundColor(mColor);
        }
        ((TextView) mTitleBar.findViewById(R.id.title_bar_title)).setText(mTitle);
        mTitleBar.findViewById(R.id.title_bar_back).setOnClickListener(v -> mActivity.onBackPressed());
    }
}
