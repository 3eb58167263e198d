package com.dortefen.tradeline.search;

import android.content.Context;

/** Remembers, per category, the list position of the last row opened from a search result. */
public class SearchHistoryManager {
    private static final SearchHistoryManager INSTANCE = new SearchHistoryManager();

    public static SearchHistoryManager getInstance() {
        return INSTANCE;
    }

    public void saveClickPosition(Context context, String cateId, int position) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences("search_history", Context.MODE_PRIVATE).edit()
                .putInt("click_position_" + cateId, position).apply();
    }
}
