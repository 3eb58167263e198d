/*
 * Drives a list footer view through its states: changeState shows the footer, shows the progress
 * only while loading and picks the text, getState reports the last state set, and reset hides the
 * footer. Both child views are found once in the constructor, so the footer layout must hold
 * footer_progress and footer_text.
 */
package com.dortefen.tradeline.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dortefen.car.R;
import com.dortefen.views.RequestLoadingWeb;

/**
 * Shows the list footer in one of its states: {@link #STATE_LOADING} (next page loading),
 * {@link #STATE_ERROR} (failed, with the text given) and {@link #STATE_NO_MORE}.
 */
public class FooterViewChanger {
    public static final int STATE_LOADING = 5;
    public static final int STATE_ERROR = 7;
    public static final int STATE_NO_MORE = 11;

    private final View mFooter;
    private final View mProgress;
    private final TextView mText;
    /**
     * The last state passed to changeState; it is 0 before any call and after reset, which matches
     * none of the state constants.
     */
    private int mState;

    public FooterViewChanger(Activity activity, View footer, RequestLoadingWeb loadingWeb, int pageSize) {
        mFooter = footer;
        mProgress = footer.findViewById(R.id.footer_progress);
        mText = footer.findViewById(R.id.footer_text);
    }

    public void changeState(int state, String text) {
        mState = state;
        mFooter.setVisibility(View.VISIBLE);
        mProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        if (state == STATE_LOADING) {
            mText.setText(R.string.car_list_footer_loading);
        } else if (state == STATE_NO_MORE) {
            mText.setText(R.string.car_list_footer_no_more);
        } else {
            // Any state other than loading or no more, the error state included, shows the
            // caller's text as given.
            mText.setText(text);
        }
    }

    public int getState() {
        return mState;
    }

    public void reset() {
        mState = 0;
        // Only the footer is hidden; the progress and text keep their last values until the next
        // changeState.
        mFooter.setVisibility(View.GONE);
    }
}
