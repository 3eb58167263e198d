package com.dortefen.views;

import android.view.View;

/** The loading area of a page's content view. */
public class RequestLoadingWeb {
    private final View mContent;

    public RequestLoadingWeb(View content) {
        mContent = content;
    }
}
