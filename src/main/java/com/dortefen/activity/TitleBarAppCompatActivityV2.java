package com.dortefen.activity;

import android.os.Bundle;

/**
 * An AppCompat page with the app's title bar. onCreate reads the Intent's extras, then builds the
 * page, then its title.
 */
public abstract class TitleBarAppCompatActivityV2 extends BaseAppCompatActivity {

    private TitlebarHolderV2 mTitlebarHolderV2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataFromIntent(getIntent() == null ? null : getIntent().getExtras());
        inflateView();
        initTitle();
    }

    public abstract void getDataFromIntent(Bundle bundle);

    public abstract void inflateView();

    public abstract void initTitle();

    public TitlebarHolderV2 getTitlebarHolderV2() {
        if (mTitlebarHolderV2 == null) {
            mTitlebarHolderV2 = new TitlebarHolderV2(this);
        }
        return mTitlebarHolderV2;
    }
}
