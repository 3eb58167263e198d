package com.dortefen.housecommon.tangram.utils;

/** Posted on the bus to scroll the house feeds back to their top. */
public class HouseSYDCRVToTop {
}
