package com.dortefen.car.carfilter;

/** The filter drawer of a list as its page drives it. */
public interface FilterController {
    void showFilter();

    void setFilterBackCallback(FilterBackCallback callback);

    /** The filter bar's open button, handed to the page first: true when the page took it. */
    interface FilterBackCallback {
        boolean onFilterBack();
    }
}
