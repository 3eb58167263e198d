package com.dortefen.activity.searcher;

/**
 * What the search page searches: search_mode 0 to 3 in this order.
 */
public enum SearchType {
    HOME, CATEGORY, RECRUIT, LIST
}
