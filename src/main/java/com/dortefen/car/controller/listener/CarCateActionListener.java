package com.dortefen.car.controller.listener;

/** What the v13.34 category page's blocks ask of it: switch the tab, fold the head, go to the top. */
public interface CarCateActionListener extends CarCtrlListenerA, CarCtrlListenerC {
}
