package com.dortefen.car.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/** The search box's keywords: shows one at a time, the current one. */
public class MarqueeRecyclerView extends AppCompatTextView {
    private final List<String> mItems = new ArrayList<>();
    private int mCurrentPosition;

    public MarqueeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<String> items) {
        mItems.clear();
        mItems.addAll(items);
        mCurrentPosition = 0;
        setText(mItems.isEmpty() ? "" : mItems.get(0));
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }
}
