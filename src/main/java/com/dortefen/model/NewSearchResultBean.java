/*
 * Plain Serializable data, so the whole answer can be put into an Intent or Bundle as one extra.
 * Each nested class implements Serializable too, because a field of a non-serializable type would
 * make writing fail at run time. Unset object fields stay null and unset numbers and flags stay 0
 * or false.
 */
package com.dortefen.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The search answer handed to the result page as "SEARCH_RESULT": the route to open (hitJumpJson)
 * or the categories that hold the key (list), with their total.
 */
public class NewSearchResultBean implements Serializable {
    private String key;
    private int totalNum;
    private String switchUrl;
    private boolean hasSwitch;
    private String ecLevel;
    private String ecKeyword;
    private boolean lishiCache;
    private String hitJumpJson;
    /**
     * Null until filled; no getter here swaps in an empty list, so readers must check before
     * iterating.
     */
    private ArrayList<SearchResultItemBean> list;
    private WebParams webParams;
    private String webParamsJson;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setSwitchUrl(String switchUrl) {
        this.switchUrl = switchUrl;
    }

    public void setHasSwitch(boolean hasSwitch) {
        this.hasSwitch = hasSwitch;
    }

    public void setEcLevel(String ecLevel) {
        this.ecLevel = ecLevel;
    }

    public void setEcKeyword(String ecKeyword) {
        this.ecKeyword = ecKeyword;
    }

    public void setLishiCache(boolean lishiCache) {
        this.lishiCache = lishiCache;
    }

    public String getHitJumpJson() {
        return hitJumpJson;
    }

    public void setHitJumpJson(String hitJumpJson) {
        this.hitJumpJson = hitJumpJson;
    }

    public ArrayList<SearchResultItemBean> getList() {
        return list;
    }

    public WebParams getWebParams() {
        return webParams;
    }

    public String getWebParamsJson() {
        return webParamsJson;
    }

    /**
     * Each row pairs a category name with the jump JSON that opens it, and is Serializable so the
     * list is written along with its parent.
     */
    public static class SearchResultItemBean implements Serializable {
        private String jumpJson;
        private String cateName;

        public String getJumpJson() {
            return jumpJson;
        }

        public void setJumpJson(String jumpJson) {
            this.jumpJson = jumpJson;
        }

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }
    }

    /**
     * Serializable as well, since it is held by a field of the outer bean and travels with it.
     */
    public static class WebParams implements Serializable {
        public String classpolicy;
    }
}
