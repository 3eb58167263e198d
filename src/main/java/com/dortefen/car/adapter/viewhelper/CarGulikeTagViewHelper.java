package com.dortefen.car.adapter.viewhelper;

import android.content.Context;

import com.dortefen.car.adapter.ListDataAdapter;

/**
 * Card 9 (hc_search): the three "guess you like" tags of TagTextViewHelper; a tap filters the
 * list again like a search tip.
 */
public class CarGulikeTagViewHelper extends TagTextViewHelper {

    public CarGulikeTagViewHelper(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }
}
