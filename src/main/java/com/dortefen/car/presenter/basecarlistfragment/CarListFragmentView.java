package com.dortefen.car.presenter.basecarlistfragment;

import com.dortefen.car.model.ListActivityIcon;

/** A list page with an activity icon. */
public interface CarListFragmentView {
    void showActivityIcon(ListActivityIcon.InfoMap infoMap);

    void goneActivityIcon();
}
