package com.dortefen.car.utils;

/**
 * Constants of the car pages.
 */
public class Constants {

    public enum RecyclerViewDecorationType {
        FILTER_TAG
    }
}
