// Stand-in for the car list's top ad controller: the ad service is not available, so no ad is
// loaded and the slot stays empty.
package com.dortefen.car.ad;

import android.app.Activity;

import com.dortefen.car.view.MultiHeaerListView;
import com.dortefen.tradeline.model.AdBean;

public class TopAdController {
    private AdBean mAdBean;

    public TopAdController(Activity activity, String cateId, MultiHeaerListView listView) {
    }

    public void setAdBean(AdBean adBean) {
        mAdBean = adBean;
    }

    /** No ad is shown, so none is closed. */
    public boolean isClosed() {
        return false;
    }

    public void refresh() {
    }
}
