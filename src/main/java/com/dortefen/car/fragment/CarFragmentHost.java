package com.dortefen.car.fragment;

import com.dortefen.tradeline.model.ListBottomEnteranceBean;

/** What a car list fragment offers its host Activity. */
public interface CarFragmentHost {
    /** Back: true when the fragment did not handle it and the host may go back. */
    boolean goBack();

    void dismissFilter();

    void configBottom(ListBottomEnteranceBean configBottom);
}
