package com.dortefen.car.carfilter;

/**
 * The filter state shared by the car list pages.
 */
public class FilterManager {
    private static final FilterManager INSTANCE = new FilterManager();
    private String filterType;

    public static FilterManager getInstance() {
        return INSTANCE;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }
}
