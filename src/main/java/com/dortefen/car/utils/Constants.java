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

    /** Set when the category list must read its list again when it shows. */
    public static boolean needReloadList = false;
}
