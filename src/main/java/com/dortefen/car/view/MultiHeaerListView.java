package com.dortefen.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.dortefen.car.carfilter.CarSiftHistoryManager;

/**
 * The car list: a ListView with header blocks and the list's sift history.
 */
public class MultiHeaerListView extends ListView {
    private final CarSiftHistoryManager siftHistoryManager = new CarSiftHistoryManager();

    public MultiHeaerListView(Context context) {
        super(context);
    }

    public MultiHeaerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarSiftHistoryManager getSiftHisroryManager() {
        return siftHistoryManager;
    }
}
