package com.dortefen.platformservice;

import android.content.Context;

import com.dortefen.platformservice.bean.MainSearchHistoryBean;

/**
 * Keeps searches made on other pages in the home search history.
 */
public interface MainSearchHistoryService {
    void saveMainSearchHistory(Context context, MainSearchHistoryBean bean);
}
