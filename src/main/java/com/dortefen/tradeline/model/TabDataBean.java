package com.dortefen.tradeline.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One tab of a list page: its target holds data_url, item_tpl and search_title, and the list
 * switches use_cache, show_sift, is_recovery and rt_location ("true" or absent).
 */
public class TabDataBean implements Serializable {
    private String tabKey;
    private AdBean topAdBean;
    private AdBean bottomAdBean;
    private HashMap<String, Object> target = new HashMap<>();

    public String getTabKey() {
        return tabKey;
    }

    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }

    public Map<String, Object> getTarget() {
        return target;
    }

    public AdBean getTopAdBean() {
        return topAdBean;
    }

    public AdBean getBottomAdBean() {
        return bottomAdBean;
    }
}
