package com.dortefen.activity.searcher;

import org.json.JSONArray;

import java.util.List;

/**
 * The default word that the home page shows in its search box, with the words shown before it.
 */
public class SearchHomeHintBean {
    /** "defaults" when the word is the app's built-in default */
    public String source;
    public String hint;
    public String listName;
    public SearchDefaultWordBean.BeanData defaultWord;
    public List<SearchDefaultWordBean.BeanData> defaultWords;
    public JSONArray preKeywords;
    /** the word whose tip tag shows beside the hint */
    public SearchDefaultWordBean.BeanData defaultWordData;
}
