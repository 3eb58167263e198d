/*
 * Fills the clicked-item contract of AbsSearchClickedItem for a single word. The title is the
 * search key, the item type is TYPE_WORD, and getJumpAction picks between two action fields. Only
 * title can be given at construction, while most display fields have getters only.
 */
package com.dortefen.model;

import android.text.TextUtils;

import com.dortefen.activity.searcher.AbsSearchClickedItem;

import java.util.HashMap;

/**
 * A search word: typed, from the history or a hot word. A word with an action (or a jump action)
 * opens it instead of being searched.
 */
public class SearchWordBean extends AbsSearchClickedItem {
    private String title;
    private String logo;
    private int logoType;
    private String color;
    private String action;
    private String listName;
    private String source;
    private String cate;
    private String jumpAction;
    private boolean showSearchNew;

    public SearchWordBean(String title) {
        this.title = title;
    }

    @Override
    public String getSearchKey() {
        // Because the title is the search key, setTitle also changes what is searched.
        return title;
    }

    @Override
    public int getClickedItemType() {
        return TYPE_WORD;
    }

    @Override
    public String getJumpAction() {
        // jumpAction wins when non-empty; otherwise action is returned, which may itself be null.
        // E.g. jumpAction "" and action "x" give "x".
        return !TextUtils.isEmpty(jumpAction) ? jumpAction : action;
    }

    public void setJumpAction(String jumpAction) {
        this.jumpAction = jumpAction;
    }

    /**
     * Stores into the inherited logparams field; the raw HashMap type accepts any key and value
     * types.
     */
    public void setLogparams(HashMap logparams) {
        this.logparams = logparams;
    }

    public void setShowSearchNew(boolean showSearchNew) {
        this.showSearchNew = showSearchNew;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public int getLogoType() {
        return logoType;
    }

    public String getColor() {
        return color;
    }

    public String getAction() {
        return action;
    }

    public String getListName() {
        return listName;
    }

    public String getSource() {
        return source;
    }

    public String getCate() {
        return cate;
    }
}
