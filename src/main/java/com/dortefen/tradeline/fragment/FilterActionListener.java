package com.dortefen.tradeline.fragment;

import com.dortefen.tradeline.model.FilterItemBean;

/**
 * What a list page does when its list asks to filter again.
 */
public interface FilterActionListener {

    void filter(String params, String filterParams);

    void filterReset();

    void deleteItem(FilterItemBean itemBean);
}
