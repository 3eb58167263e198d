package com.dortefen.tradeline.search;

/** A page whose title search opens the search page. */
public interface SearchCallback {
    void search();
}
