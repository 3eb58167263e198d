/*
 * Drives a page's error area from one object. Every error method goes through show, which makes
 * the area visible, sets status to STATUS_ERROR, hides the icon for resource 0 and hides the retry
 * button for null text. statusToNormal hides the area again. status and tag are only stored here
 * for callers to read.
 */
package com.dortefen.housecommon.view.loading;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortefen.housecommon.R;
import com.dortefen.views.RequestLoadingWeb;

/**
 * The error area of a house page (the house_request_loading_* views of its root): an icon, a
 * text and a retry button. Tapping the area or the button calls the again listener.
 */
public class RequestLoadingWebMix {
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_ERROR = 2;

    private final View errorView;
    private final ImageView iconView;
    private final TextView textView;
    private final TextView againView;
    private int status = STATUS_NORMAL;
    private String tag;

    /**
     * The root must contain all four views, since a missing id leaves a null field that fails at
     * first use.
     */
    public RequestLoadingWebMix(View root) {
        errorView = root.findViewById(R.id.house_request_loading_error);
        iconView = root.findViewById(R.id.house_request_loading_icon);
        textView = root.findViewById(R.id.house_request_loading_text);
        againView = root.findViewById(R.id.house_request_loading_again);
    }

    public void setAgainListener(View.OnClickListener listener) {
        errorView.setOnClickListener(listener);
        againView.setOnClickListener(listener);
    }

    public int getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void statusToNormal() {
        status = STATUS_NORMAL;
        errorView.setVisibility(View.GONE);
    }

    public void statusToErrorWithIcon(int iconRes, String text, String againText) {
        show(iconRes, text, againText);
    }

    public void statusToErrorText(String text) {
        // Shows the text only, with no icon and no retry button.
        show(0, text, null);
    }

    /** "No data" shows the text alone; any other error the network error with its retry button. */
    public void statusToError(Exception e) {
        if (e instanceof RequestLoadingWeb.LoadingNoDataError) {
            show(0, "暂无数据", null);
        } else {
            show(R.drawable.category_icon_network_error, "哎呀，网络不太给力呢~", "点击刷新");
        }
    }

    /**
     * Changes the text only, and visibility and status stay as they are.
     */
    public void setErrorText(String text) {
        textView.setText(text);
    }

    /**
     * A zero icon resource means no icon. A null againText hides the button and also clears its
     * text.
     */
    private void show(int iconRes, String text, String againText) {
        status = STATUS_ERROR;
        errorView.setVisibility(View.VISIBLE);
        iconView.setVisibility(iconRes == 0 ? View.GONE : View.VISIBLE);
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
        textView.setText(text);
        againView.setVisibility(againText == null ? View.GONE : View.VISIBLE);
        againView.setText(againText);
    }
}
