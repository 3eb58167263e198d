package com.dortefen;

/** The car part's build switches. */
public class CarConfig {
    /** Lists of a cache source show their cached first page while the network one loads. */
    public static boolean USE_LIST_CACHE = true;
}
