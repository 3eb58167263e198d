package com.dortefen.housecommon.list.bean;

import java.util.List;

/**
 * A filter and its sub-filters. A quick-filter chip shows its first sub-filter, whose value
 * (key:value) joins the feed's filterParams while it is selected.
 */
public class FilterItemBean {
    private String text;
    private String value;
    private String clickLogAction;
    private boolean selected;
    private List<FilterItemBean> subList;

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

    public String getClickLogAction() {
        return clickLogAction;
    }

    public void setClickLogAction(String clickLogAction) {
        this.clickLogAction = clickLogAction;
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

    public void setSubList(List<FilterItemBean> subList) {
        this.subList = subList;
    }
}
