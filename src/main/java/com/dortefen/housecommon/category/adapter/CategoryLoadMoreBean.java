package com.dortefen.housecommon.category.adapter;

/** The footer row of a feed; type is its load-more state. */
public class CategoryLoadMoreBean {
    public static final int TYPE_LOADING = 0;
    public static final int TYPE_COMPLETE = 1;
    public static final int TYPE_END = 2;
    public static final int TYPE_FAILED = 3;

    public int type = TYPE_LOADING;
}
