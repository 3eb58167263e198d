/*
 * Wraps the SwipeRefreshLayout with id list_refresh_layout, which the given content must contain.
 * A pull calls the callback, onRefreshStart shows the spinner for loads started in code, and
 * either outcome hides it.
 */
package com.dortefen.car.fragment;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortefen.car.R;

/** Pull-to-refresh of a list page: the pull calls the callback, the load reports back. */
public class RefreshCallbackHolder {
    private final SwipeRefreshLayout mRefreshLayout;

    public interface RefreshCallback {
        void onRefresh();
    }

    /**
     * Adds nothing to RefreshCallback, so either type can be passed.
     */
    public interface OnRefreshListener extends RefreshCallback {
    }

    public RefreshCallbackHolder(View content) {
        mRefreshLayout = content.findViewById(R.id.list_refresh_layout);
    }

    public void setRefreshCallback(final RefreshCallback callback) {
        mRefreshLayout.setOnRefreshListener(callback::onRefresh);
    }

    public void onRefreshStart() {
        mRefreshLayout.setRefreshing(true);
    }

    public void onRefreshSuccess() {
        mRefreshLayout.setRefreshing(false);
    }

    public void onRefreshFail() {
        mRefreshLayout.setRefreshing(false);
    }
}
