package com.dortefen.car.presenter.listfragment;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.dortefen.car.utils.CarCateUtils;

/**
 * The list page's state beyond its views: whether the list is the truck list, which runs the
 * truck activity (its icon), kept across a recreation.
 */
public class ListFragmentPresenter<V extends ListFragmentView> {
    private final String mListName;
    private V mView;
    private Lifecycle mLifecycle;
    private boolean mTruckActivity;

    public ListFragmentPresenter(String listName) {
        mListName = listName;
        mTruckActivity = CarCateUtils.getDefaultListName(CarCateUtils.TRUCK).equals(listName);
    }

    public void attachView(V view) {
        mView = view;
    }

    public void setLifecycle(Lifecycle lifecycle) {
        mLifecycle = lifecycle;
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mTruckActivity = savedInstanceState.getBoolean("truck_activity", mTruckActivity);
        }
    }

    public boolean isTruckActivity() {
        return mTruckActivity;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mView = null;
    }
}
