package com.dortefen.car.controller.listener;

/** A tap on an item of the v13.34 category page's blocks. */
public interface CarCateItemClickListener extends CategoryItemClickListener {
}
