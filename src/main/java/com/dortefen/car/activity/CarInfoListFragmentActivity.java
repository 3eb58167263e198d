package com.dortefen.car.activity;

import androidx.fragment.app.Fragment;

import com.dortefen.activity.BaseFragmentActivity;
import com.dortefen.tradeline.tab.TabController;

/** The tabbed car list host: its title and tab bar are shared by the list tabs. */
public abstract class CarInfoListFragmentActivity extends BaseFragmentActivity {
    public interface TabHost {
        Fragment getCurFragment();
    }

    public abstract TabController getTabHolder();

    public abstract TabHost getTabHost();

    public abstract void showTitleView();

    public abstract void hideTitleView();
}
