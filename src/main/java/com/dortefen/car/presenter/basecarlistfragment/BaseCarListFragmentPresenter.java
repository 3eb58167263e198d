package com.dortefen.car.presenter.basecarlistfragment;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.dortefen.car.model.ListActivityIcon;

/**
 * Shows a list's activity icon while the truck activity runs on a truck list, and hides it when
 * the activity ends.
 */
public class BaseCarListFragmentPresenter {
    private CarListFragmentView mView;
    private Lifecycle mLifecycle;
    private boolean mTruck;
    private ListActivityIcon.InfoMap mIcon;

    public void attachView(CarListFragmentView view) {
        mView = view;
    }

    public void setLifecycle(Lifecycle lifecycle) {
        mLifecycle = lifecycle;
    }

    public void init(Bundle savedInstanceState) {
    }

    public void setTruck() {
        mTruck = true;
    }

    public void startTruckActivity() {
        if (mView != null && mTruck) {
            mView.showActivityIcon(mIcon);
        }
    }

    public void endTruckActivity() {
        if (mView != null) {
            mView.goneActivityIcon();
        }
    }

    public void onResume() {
    }

    public void onDestroy() {
        mView = null;
    }
}
