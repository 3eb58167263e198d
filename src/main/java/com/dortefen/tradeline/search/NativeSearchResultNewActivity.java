package com.dortefen.tradeline.search;

import com.dortefen.activity.BaseFragmentActivity;

/** A search result host with a category-switch arrow. */
public abstract class NativeSearchResultNewActivity extends BaseFragmentActivity {
    public abstract void setSwitchCateVisibility(int visibility);

    public abstract void jumpSwitchCate();
}
