package com.dortefen.guide.model

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

/** A guide layout placed under its highlight, its top moved by offset px from the highlight's bottom. */
open class RelativeGuide(private val layoutRes: Int, private val offset: Int) {

    open fun onLayoutInflated(view: View) {
    }

    internal fun addTo(parent: FrameLayout, highlight: Rect) {
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        (view.layoutParams as FrameLayout.LayoutParams).apply {
            leftMargin = highlight.left
            topMargin = highlight.bottom + offset
        }
        onLayoutInflated(view)
        parent.addView(view)
    }
}
