package com.dortefen.activity.searcher;

import com.dortefen.commons.AppEnv;

/**
 * Holds what the home page hands its search page: the default word and the home search history
 * (of the running app).
 */
public class HomeHintManager {
    private static final HomeHintManager INSTANCE = new HomeHintManager();
    private SearchHomeHintBean homeHintBean;
    private SearchHistoryMainCtrl searchHistoryMainCtrl;

    public static HomeHintManager getInstance() {
        return INSTANCE;
    }

    /** @return the home page's default word, or null when it has none */
    public SearchHomeHintBean getHomeHintBean() {
        return homeHintBean;
    }

    public synchronized SearchHistoryMainCtrl getSearchHistoryMainCtrl() {
        if (searchHistoryMainCtrl == null || searchHistoryMainCtrl.context != AppEnv.mAppContext) {
            searchHistoryMainCtrl = new SearchHistoryMainCtrl(AppEnv.mAppContext);
        }
        return searchHistoryMainCtrl;
    }
}
