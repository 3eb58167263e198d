package com.dortefen.car.carfilter.sidemore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dortefen.car.R;

/**
 * Covers a page while its data loads: a progress while LOADING, a message with a retry button on
 * ERROR, a message on NO_DATA; gone once loaded.
 */
public class FilterMoreLoadingView extends FrameLayout {
    public enum LoadState {NORMAL, LOADING, ERROR, NO_DATA}

    private LoadState mState = LoadState.NORMAL;
    private View mProgress;
    private TextView mText;
    private Button mRetry;

    public FilterMoreLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.car_filter_loading_view, this);
        mProgress = findViewById(R.id.loading_progress);
        mText = findViewById(R.id.loading_text);
        mRetry = findViewById(R.id.loading_retry);
    }

    public LoadState getLoadState() {
        return mState;
    }

    /** The retry button's text and listener; a back button (loading_back_btn) of the page's layout gets the listener too. */
    public void setRetryAction(String text, OnClickListener listener) {
        mRetry.setText(text);
        mRetry.setOnClickListener(listener);
        if (findViewById(R.id.loading_back_btn) != null) {
            findViewById(R.id.loading_back_btn).setOnClickListener(listener);
        }
    }

    public void startLoading() {
        show(LoadState.LOADING, R.string.car_list_loading, false);
    }

    public void stopLoading() {
        mState = LoadState.NORMAL;
        setVisibility(GONE);
    }

    /** The error view; with a network error its text says so. */
    public void showError(boolean networkError) {
        show(LoadState.ERROR, networkError ? R.string.car_list_network_error : R.string.car_list_load_error, true);
    }

    public void showNoData() {
        show(LoadState.NO_DATA, R.string.car_list_no_data, false);
    }

    private void show(LoadState state, int text, boolean retry) {
        mState = state;
        setVisibility(VISIBLE);
        mProgress.setVisibility(state == LoadState.LOADING ? VISIBLE : GONE);
        mText.setText(text);
        mRetry.setVisibility(retry ? VISIBLE : GONE);
    }
}
