package com.dortefen.activity.searcher;

import com.dortefen.model.SearchWordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history of one category, newest first.
 */
public class SearchHistoryBean {
    public List<SearchWordBean> histories = new ArrayList<>();
}
