package com.dortefen.ui.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

/**
 * A dialog at the bottom of the screen; see {@link WubaBottomSheetBuilder}.
 */
public class WubaBottomSheet extends Dialog {
    WubaBottomSheet(Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }
}
