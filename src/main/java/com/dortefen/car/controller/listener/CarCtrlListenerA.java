package com.dortefen.car.controller.listener;

import com.dortefen.car.hybrid.beans.ChangeTabBean;

/** What the category blocks ask of their page: open an item, switch the tab. */
public interface CarCtrlListenerA extends CategoryItemClickListener {
    void changeTab(String listName, ChangeTabBean changeTabBean);
}
