package com.dortefen.car.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.car.R;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.tradeline.model.CarLiveInfoBean;

/**
 * The live banner at the bottom of a list: shown while enabled with live info that is on air;
 * scrolling down the list hides it, scrolling back up shows it. A tap opens the live action.
 */
public class BottomLiveCtrl {
    private final View mBanner;
    private boolean mEnable;
    private CarLiveInfoBean mLiveInfo;

    public BottomLiveCtrl(ViewGroup parent, boolean hasPanel) {
        mBanner = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_list_live_banner, parent, false);
        parent.addView(mBanner);
        mBanner.setOnClickListener(v -> TransferHelper.jump(v.getContext(), mLiveInfo.getAction()));
        update(true);
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
        update(true);
    }

    public void setLiveInfo(CarLiveInfoBean liveInfo) {
        mLiveInfo = liveInfo;
        update(true);
    }

    public void onScrollUp() {
        update(false);
    }

    public void onScrollDown() {
        update(true);
    }

    public void onScroll(int firstVisibleItem) {
    }

    private void update(boolean show) {
        boolean live = mEnable && mLiveInfo != null && mLiveInfo.isShowLive();
        mBanner.setVisibility(show && live ? View.VISIBLE : View.GONE);
    }
}
