/*
 * Enums for a list's load type, load outcome and refresh status.
 */
package com.dortefen.tradeline.utils;

public class ListConstant {
    public enum LoadType {INIT, FILTER, SEARCH}

    public enum LoadStatus {LOADING, SUCCESSED, ERROR}

    public enum ListStatus {REFRESH}
}
