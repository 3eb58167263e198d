package com.dortefen.car.utils;

/** Follows the user's city changes. */
public class CityChangeHelper {
}
