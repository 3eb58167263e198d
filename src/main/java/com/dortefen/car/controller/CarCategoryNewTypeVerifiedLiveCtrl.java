/*
 * Feeds a verified-cars live bean into the parent's live block. It wraps the bean's one anchor in
 * a single-element list on a new LiveBean and reuses the parent's bindData.
 */
package com.dortefen.car.controller;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.dortefen.car.model.CarCategoryNewTypeLiveBean;
import com.dortefen.car.model.CarCategoryNewTypeVerifiedLiveBean;

import java.util.Collections;

/** The verified-cars live block of the category head: one anchor in the head's live player. */
public class CarCategoryNewTypeVerifiedLiveCtrl extends CarCategoryNewTypeLiveCtrl {

    public CarCategoryNewTypeVerifiedLiveCtrl(String cateFullPath, boolean isNewStyle) {
        super(cateFullPath, isNewStyle);
    }

    public void bindData(String cateId, CarCategoryNewTypeVerifiedLiveBean bean, Activity activity,
                         MutableLiveData<PageStateEvent> pageEvents) {
        CarCategoryNewTypeLiveBean.LiveBean liveBean = new CarCategoryNewTypeLiveBean.LiveBean();
        // When the bean or its anchor is null, the list is not set and the parent gets a LiveBean
        // with its default list.
        if (bean != null && bean.live != null) {
            liveBean.live = Collections.singletonList(bean.live);
        }
        bindData(cateId, liveBean, activity, pageEvents);
    }
}
