/*
 * A callback for a search button tap, handed the keyword item the title was showing.
 */
package com.dortefen.car.utils;

import androidx.annotation.NonNull;

import com.dortefen.car.model.CarSearchDataBean;

public interface CarSearchBtnClickListener {
    void onSearchClick(@NonNull CarSearchDataBean.CarSearchDataItemBean item);
}
