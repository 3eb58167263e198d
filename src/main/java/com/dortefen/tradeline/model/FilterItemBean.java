/*
 * Models a filter tree: a group holds its options in subList, and each option points back to its
 * group through parentItemBean. That back link is what lets an option build its own request
 * parameter, while selected marks the chosen options.
 */
package com.dortefen.tradeline.model;

import android.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A filter group (with its options in subList) or one option. An option's request parameter is
 * its group's id set to its value.
 */
public class FilterItemBean implements Serializable {
    private String id;
    private String type;
    private String text;
    private String value;
    private String cmcspid;
    private String filtercate;
    private boolean selected;
    /**
     * Set by whoever builds the tree; an item without it is treated as a group and yields no
     * parameter.
     */
    private FilterItemBean parentItemBean;
    /**
     * Starts as an empty list and has no setter, so callers add options to the list this getter
     * returns.
     */
    private List<FilterItemBean> subList = new ArrayList<>();

    /**
     * Returns null for an item with no parent; otherwise one pair of the parent's id and this
     * item's value, so a parent id "price" and a value "0_5" give the single pair ("price",
     * "0_5").
     */
    public Pair<String, String>[] getFilterParms() {
        if (parentItemBean == null) {
            return null;
        }
        return new Pair[]{new Pair<>(parentItemBean.getId(), value)};
    }

    public FilterItemBean getParentItemBean() {
        return parentItemBean;
    }

    public void setParentItemBean(FilterItemBean parentItemBean) {
        this.parentItemBean = parentItemBean;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCmcspid() {
        return cmcspid;
    }

    public void setCmcspid(String cmcspid) {
        this.cmcspid = cmcspid;
    }

    public String getFiltercate() {
        return filtercate;
    }

    public void setFiltercate(String filtercate) {
        this.filtercate = filtercate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<FilterItemBean> getSubList() {
        return subList;
    }
}
