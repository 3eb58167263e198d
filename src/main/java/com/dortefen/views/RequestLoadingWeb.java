package com.dortefen.views;

import android.view.View;

/** The loading area of a page's content view. */
public class RequestLoadingWeb {
    private final View mContent;

    public RequestLoadingWeb(View content) {
        mContent = content;
    }

    /** The error of a page that loaded but has nothing to show. */
    public static class LoadingNoDataError extends Exception {
    }
}
