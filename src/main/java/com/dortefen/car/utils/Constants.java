package com.dortefen.car.utils;

/**
 * Constants of the car pages.
 */
public class Constants {

    public enum RecyclerViewDecorationType {
        FILTER_TAG
    }

    /** Sends the city with the list even where the city filter is not supported. */
    public static boolean isRenrencheForced = false;
}
