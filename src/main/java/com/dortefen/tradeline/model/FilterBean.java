package com.dortefen.tradeline.model;

import java.io.Serializable;

/**
 * The filter of a list response.
 */
public class FilterBean implements Serializable {
    private String showKey;

    public String getShowKey() {
        return showKey;
    }

    public void setShowKey(String showKey) {
        this.showKey = showKey;
    }
}
