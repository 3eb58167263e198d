package com.dortefen.activity.searcher;

import com.dortefen.model.SearchSubBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-search answer of the home search page.
 */
public class SearchSubRequest {
    private List<SearchSubBean> result = new ArrayList<>();

    public List<SearchSubBean> getResult() {
        return result == null ? new ArrayList<>() : result;
    }
}
