package com.dortefen.car.controller.listener;

import com.dortefen.car.hybrid.beans.ChangeTabBean;

/** A tap on a category block's item: its log, its action, or the tab it switches to. */
public interface CategoryItemClickListener {
    void newCategoryItemClick(String actionLog, String action, ChangeTabBean changeTabBean);
}
