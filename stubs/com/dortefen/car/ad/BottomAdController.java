// Stand-in for the car list's bottom ad controller: the ad service is not available, so no ad is
// loaded and the banner stays empty.
package com.dortefen.car.ad;

import android.app.Activity;

import com.dortefen.car.view.ListBottomAdView;
import com.dortefen.tradeline.model.AdBean;

public class BottomAdController {
    private AdBean mAdBean;

    public BottomAdController(Activity activity, String cateId, ListBottomAdView banner) {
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
