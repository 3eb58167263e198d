/*
 * Holds a searched keyword together with the JSON log params that go with it. Either constructor
 * works, and each setter replaces its field.
 */
package com.dortefen.car.search.bean;

import org.json.JSONObject;

/** The keyword of the last car search with its log params. */
public class SearchElementBean {
    private String keyword;
    private JSONObject logParams;

    public SearchElementBean(String keyword, JSONObject logParams) {
        this.keyword = keyword;
        this.logParams = logParams;
    }

    public String getKeyword() {
        return keyword;
    }

    public JSONObject getLogParams() {
        return logParams;
    }

    /**
     * Leaves both fields null until the setters run.
     */
    public SearchElementBean() {
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLogParams(JSONObject logParams) {
        this.logParams = logParams;
    }
}
