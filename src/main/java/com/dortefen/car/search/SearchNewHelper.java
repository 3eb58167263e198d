package com.dortefen.car.search;

import android.content.Context;

/** The search of a car category page. */
public class SearchNewHelper {
    private final Context context;
    private final String cateId;

    public SearchNewHelper(Context context, String cateId) {
        this.context = context;
        this.cateId = cateId;
    }
}
