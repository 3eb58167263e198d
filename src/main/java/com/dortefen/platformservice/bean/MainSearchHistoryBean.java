/*
 * Holds one search made on a category page: the typed key plus the category's id and name. Each
 * field is a plain getter and setter pair and stays null until it is set.
 */
package com.dortefen.platformservice.bean;

/**
 * A search made on a category page, for the home search history.
 */
public class MainSearchHistoryBean {
    private String searchKey;
    private String categoryId;
    private String categoryName;

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
