package com.dortefen.home;

import com.dortefen.activity.searcher.SearchHomeHintBean;

/**
 * A home page event on the app's bus; type 3 carries a new search hint.
 */
public class skip {
    public int type;
    public SearchHomeHintBean hintBean;
    public String hint;
}
