package com.dortefen.housecommon.category.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The spinner that a feed shows while its first page loads. */
class HouseLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs) {
    fun startLoading() {
        isIndeterminate = true
    }

    fun stopLoading() {
        isIndeterminate = false
    }
}
