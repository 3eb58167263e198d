package com.dortefen.car.utils;

import com.dortefen.car.model.CarSearchDataBean;

/** The title's search box: an item of its words tapped, or its car level cleared. */
public interface SearchClickCallback {
    void onEcLevelCleared();

    void onSearchItemClick(CarSearchDataBean.CarSearchDataItemBean item);
}
