/*
 * Stores a title, an icon resource and a service item through its setters, then binds them to the
 * purchase-service layout in onCreate. A Dialog runs onCreate when it is first shown, and the
 * setters only store values. So call them before the first show; values set later don't reach
 * views that are already bound.
 */
package com.dortefen.car.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortefen.car.R;
import com.dortefen.car.model.ServiceItem;
import com.dortefen.tradeline.model.JumpDetailBean;

/** The purchase-service dialog: a service's title, icon and description, closed by its button. */
public class PurchaseServiceDialog extends Dialog {
    private String title;
    private int iconRes;
    private ServiceItem service;

    public PurchaseServiceDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_detail_purchase_service_dialog);
        ((TextView) findViewById(R.id.purchase_service_title)).setText(title);
        // An icon of 0 means none was set, so the layout's own image stays.
        if (iconRes != 0) {
            ((ImageView) findViewById(R.id.purchase_service_icon)).setImageResource(iconRes);
        }
        ((TextView) findViewById(R.id.purchase_service_content)).setText(service == null ? null : service.content);
        // The close button only dismisses the dialog; nothing else is reported.
        findViewById(R.id.purchase_service_close).setOnClickListener(v -> dismiss());
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setServiceData(ServiceItem service, JumpDetailBean jumpDetailBean) {
        this.service = service;
    }

    /**
     * Does the same as setServiceData: the layer item becomes the service whose content the dialog
     * shows.
     */
    public void setLayerData(ServiceItem layer, JumpDetailBean jumpDetailBean) {
        setServiceData(layer, jumpDetailBean);
    }
}
