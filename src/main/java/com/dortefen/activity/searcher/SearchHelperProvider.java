package com.dortefen.activity.searcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The history helpers of the open search pages, newest last.
 */
public class SearchHelperProvider {
    private static final SearchHelperProvider INSTANCE = new SearchHelperProvider();
    private final List<SearchHistoryHelper> helpers = new ArrayList<>();

    public static SearchHelperProvider getInstance() {
        return INSTANCE;
    }

    public synchronized void register(SearchHistoryHelper helper) {
        helpers.add(helper);
    }

    public synchronized void removeHelper(SearchHistoryHelper helper) {
        helpers.remove(helper);
    }

    /** The helper of the newest search page, or null when none is open. */
    public synchronized SearchHistoryHelper getHelper() {
        return helpers.isEmpty() ? null : helpers.get(helpers.size() - 1);
    }
}
