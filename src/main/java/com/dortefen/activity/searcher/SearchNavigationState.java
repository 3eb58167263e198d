package com.dortefen.activity.searcher;

/**
 * Whether the search page has just opened a result (1) or not (0).
 */
public class SearchNavigationState {
    private static final SearchNavigationState INSTANCE = new SearchNavigationState();
    private int state;

    public static SearchNavigationState getInstance() {
        return INSTANCE;
    }

    public void setState(int state) {
        this.state = state;
    }
}
