package com.dortefen.car.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.car.R;
import com.dortefen.lib.transfer.TransferHelper;

/**
 * The ask-to-buy card at the bottom of a list: shown while enabled and the list rests, hidden
 * while it scrolls; a tap opens the ask-to-buy action.
 */
public class AskToBuyController {
    private final View mCard;
    private boolean mEnable;
    private String mAction;

    public AskToBuyController(ViewGroup parent, boolean hasPanel) {
        mCard = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_list_ask_buy, parent, false);
        parent.addView(mCard);
        mCard.setVisibility(View.GONE);
        mCard.setOnClickListener(v -> TransferHelper.jump(v.getContext(), mAction));
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
        mCard.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void onScroll(int firstVisibleItem) {
    }

    public void onScrollStart() {
        mCard.setVisibility(View.GONE);
    }

    public void onScrollStop() {
        mCard.setVisibility(mEnable ? View.VISIBLE : View.GONE);
    }

    public void setAskBuyInfo(String pic, String action) {
        mAction = action;
    }
}
