package com.dortefen.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A modal spinner shown while a request runs. */
public class RequestLoadingDialog extends Dialog {
    public RequestLoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }

    public void showLoading() {
        show();
    }
}
