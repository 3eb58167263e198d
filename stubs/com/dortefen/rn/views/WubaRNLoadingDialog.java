// Stand-in for the React Native host's loading dialog (a host program).
package com.dortefen.rn.views;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

public class WubaRNLoadingDialog extends Dialog {
    public WubaRNLoadingDialog(Activity activity) {
        super(activity);
        setContentView(new ProgressBar(activity));
        setCancelable(false);
    }
}
