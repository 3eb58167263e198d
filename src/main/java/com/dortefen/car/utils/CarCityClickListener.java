/*
 * A callback with one method, onCityClick, taking and returning nothing.
 */
package com.dortefen.car.utils;

public interface CarCityClickListener {
    void onCityClick();
}
