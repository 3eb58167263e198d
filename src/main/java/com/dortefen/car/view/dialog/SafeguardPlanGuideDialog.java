/*
 * Shows a guide alert from a fidelity guide bean, building a new dialog on every show call.
 */
package com.dortefen.car.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.dortefen.car.model.DCarFidelityGuideBean;
import com.dortefen.lib.transfer.TransferHelper;

/** The safeguard plan guide: its title and text, and a button that opens its action. */
public class SafeguardPlanGuideDialog {
    private final Context context;
    private final DCarFidelityGuideBean bean;

    public SafeguardPlanGuideDialog(Context context, DCarFidelityGuideBean bean) {
        this.context = context;
        this.bean = bean;
    }

    public void show() {
        // With no bean or an empty title, nothing is shown.
        if (bean == null || TextUtils.isEmpty(bean.title)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(bean.title).setMessage(bean.content)
                .setNegativeButton("知道了", null);
        // The go button appears only when the bean has an action; the dismiss button is always
        // added.
        if (!TextUtils.isEmpty(bean.action)) {
            builder.setPositiveButton("去看看", (d, w) -> TransferHelper.jump(context, bean.action));
        }
        builder.show();
    }
}
