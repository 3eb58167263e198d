package com.dortefen.client.module.number.NRPublish.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

/** "Network error, tap to retry": shown when a step's data could not be had. */
class NRNetErrorView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    fun setErrorListener(listener: (View) -> Unit) {
        setOnClickListener(listener)
    }
}
