package com.dortefen.model;

/**
 * One row of the sub-search list.
 */
public class SearchSubBean {
    public String cate;
    public String title;
    public String listname;
    public String filterTitle;
    public String filterParams;
}
