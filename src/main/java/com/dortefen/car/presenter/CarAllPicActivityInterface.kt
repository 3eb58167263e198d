package com.dortefen.car.presenter

import android.app.Activity

/** The all-pictures page's A/B variant: whether it shows, and its own view and data set-up. */
interface CarAllPicActivityInterface {
    fun initABTest(activity: Activity): Boolean
    fun initView(activity: Activity)
    fun initData(activity: Activity)

    /**
     * The app carries no experiment service, so no user is in the variant: the page keeps its
     * default layout and the variant set-up has nothing to do.
     */
    class Impl : CarAllPicActivityInterface {
        override fun initABTest(activity: Activity) = false
        override fun initView(activity: Activity) {}
        override fun initData(activity: Activity) {}
    }
}
