package com.dortefen.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dortefen.car.R;
import com.dortefen.car.carfilter.CarSiftHistoryManager;
import com.dortefen.tradeline.fragment.FidelityGuideListener;

/**
 * The car list: a ListView with header blocks (the filter's tags, the recent sifts) and the
 * list's sift history.
 */
public class MultiHeaerListView extends ListView {
    private CarSiftHistoryManager siftHistoryManager = new CarSiftHistoryManager();
    private CarListHeaderItemFilterLayout mHeaderTagLayout;
    private boolean mShowSift;
    private boolean mNeedHeader;

    public MultiHeaerListView(Context context) {
        super(context);
    }

    public MultiHeaerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarSiftHistoryManager getSiftHisroryManager() {
        return siftHistoryManager;
    }

    public void initSift(boolean showSift, boolean showFavorite, String fullPath, FidelityGuideListener guideListener,
                         CarSiftHistoryManager.SiftHistoryListener siftListener, boolean needHeader) {
        mShowSift = showSift;
        mNeedHeader = needHeader;
        siftHistoryManager = new CarSiftHistoryManager(getContext(), siftListener);
    }

    /** Adds the tag header and, where the list shows sifts, the recent-sift header. */
    public void initHeader() {
        if (!mNeedHeader) {
            return;
        }
        mHeaderTagLayout = new CarListHeaderItemFilterLayout(getContext());
        // a page may size the tag header before the list has laid it out
        mHeaderTagLayout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addHeaderView(mHeaderTagLayout);
        if (mShowSift) {
            addHeaderView(siftHistoryManager.getView());
        }
    }

    /** Keeps the last rows clear of the bottom entrances. */
    public void initFooter() {
        setClipToPadding(false);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                getResources().getDimensionPixelOffset(R.dimen.car_list_bottom_entrance));
    }

    public CarListHeaderItemFilterLayout getHeaderTagLayout() {
        return mHeaderTagLayout;
    }
}
