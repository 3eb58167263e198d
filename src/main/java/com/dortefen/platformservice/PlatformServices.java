package com.dortefen.platformservice;

import com.dortefen.activity.searcher.HomeHintManager;
import com.dortefen.model.SearchWordBean;

/**
 * The services one part of the app offers the others.
 */
public class PlatformServices {
    /** @return the service that adds a search to the home search history */
    public static MainSearchHistoryService getMainSearchHistoryService() {
        return (context, bean) -> {
            SearchWordBean word = new SearchWordBean(bean.getSearchKey());
            word.setPreCateId(bean.getCategoryId());
            word.setPreCateListName(bean.getCategoryName());
            HomeHintManager.getInstance().getSearchHistoryMainCtrl().saveHistory(word);
        };
    }
}
