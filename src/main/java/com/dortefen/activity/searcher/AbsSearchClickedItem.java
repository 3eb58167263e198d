/*
 * Subclasses give the search key and one of the TYPE_ codes. The base carries the category a
 * search began in, flags set around a search, and result details read through getters. Being
 * Serializable and Cloneable lets an item pass between pages and be copied before it is stored.
 */
package com.dortefen.activity.searcher;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Whatever a search can start from (a typed or history word, a suggestion, a sub word). It carries
 * the category the search started in and, after a search, what the result said about it.
 */
public abstract class AbsSearchClickedItem implements Serializable, Cloneable {
    /** getClickedItemType values */
    public static final int TYPE_CATE = 1, TYPE_PINPAI = 2, TYPE_WORD = 3, TYPE_STRUCT = 4,
            TYPE_ACTIVE = 5, TYPE_TOPIC = 6, TYPE_SUB = 7, TYPE_GUESS = 10;

    /**
     * Protected so the home history can null it on its own copy before saving.
     */
    protected HashMap logparams;
    private String preCateId;
    private String preCateListName;
    private String preCateName;
    private int fromClick;
    private String searchCate;
    private boolean invalid;
    private String switchUrl;
    private int totalNum;
    private boolean hasSwitch;
    private String ecLevel;
    private String ecKeyWord;
    private boolean lishiCache;

    /**
     * The text searched; the history controllers match, save and delete entries by this key.
     */
    public abstract String getSearchKey();

    public abstract int getClickedItemType();

    /** the route that opens this item directly, or null when it is searched */
    public String getJumpAction() {
        return null;
    }

    public String getSearchCateIds() {
        return "";
    }

    public HashMap getLogparams() {
        return logparams;
    }

    /**
     * With Object's clone this is a shallow copy, so the copy shares the logparams map with the
     * original; replacing a field on the copy leaves the original alone. If cloning is not
     * supported, the item itself comes back.
     */
    public AbsSearchClickedItem cloneSelf() {
        try {
            return (AbsSearchClickedItem) clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }

    public String getPreCateId() {
        return preCateId;
    }

    public void setPreCateId(String preCateId) {
        this.preCateId = preCateId;
    }

    public String getPreCateListName() {
        return preCateListName;
    }

    public void setPreCateListName(String preCateListName) {
        this.preCateListName = preCateListName;
    }

    public String getPreCateName() {
        return preCateName;
    }

    public void setPreCateName(String preCateName) {
        this.preCateName = preCateName;
    }

    public int getFromClick() {
        return fromClick;
    }

    public void setFromClick(int fromClick) {
        this.fromClick = fromClick;
    }

    public String getSearchCate() {
        return searchCate;
    }

    public void setSearchCate(String searchCate) {
        this.searchCate = searchCate;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    /**
     * switchUrl, totalNum, hasSwitch, ecLevel and ecKeyWord have no setters here. They stay null,
     * 0 or false unless deserialisation or reflection fills them.
     */
    public String getSwitchUrl() {
        return switchUrl;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public boolean getHasSwitch() {
        return hasSwitch;
    }

    public String getEcLevel() {
        return ecLevel;
    }

    public String getEcKeyWord() {
        return ecKeyWord;
    }

    public boolean isLishiCache() {
        return lishiCache;
    }

    public void setLishiCache(boolean lishiCache) {
        this.lishiCache = lishiCache;
    }
}
