package com.dortefen.car.presenter.basecarlistfragment;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

/**
 * Hides a list's activity icon when the truck activity ends. No list response carries the icon's
 * picture and action (ListActivityIcon.InfoMap), so the start of the activity shows nothing.
 */
public class BaseCarListFragmentPresenter {
    private CarListFragmentView mView;
    private Lifecycle mLifecycle;

    public void attachView(CarListFragmentView view) {
        mView = view;
    }

    public void setLifecycle(Lifecycle lifecycle) {
        mLifecycle = lifecycle;
    }

    public void init(Bundle savedInstanceState) {
    }

    public void setTruck() {
    }

    public void startTruckActivity() {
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
