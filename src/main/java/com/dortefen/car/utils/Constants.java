package com.dortefen.car.utils;

/**
 * Constants of the car pages.
 */
public class Constants {

    public enum RecyclerViewDecorationType {
        FILTER_TAG, NEW_CATEGORY_FRAGMENT_TAG
    }

    /** Sends the city with the list even where the city filter is not supported. */
    public static boolean isRenrencheForced = false;

    /** The category home reads its data again when it is shown. */
    public static boolean needRefreshCategory = false;
    /** Set when the category list must read its list again when it shows. */
    public static boolean needReloadList = false;

    /** The v13.34 category page reads its data again when it is shown. */
    public static boolean forceRefreshCate = false;
}
