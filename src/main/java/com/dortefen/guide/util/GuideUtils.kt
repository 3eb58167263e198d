package com.dortefen.guide.util

import android.graphics.Rect
import android.view.View

object GuideUtils {
    /** The view's bounds relative to parent, or on screen when parent is null. */
    @JvmStatic
    fun getViewRect(view: View, parent: View?): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val rect = Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
        if (parent != null) {
            parent.getLocationOnScreen(location)
            rect.offset(-location[0], -location[1])
        }
        return rect
    }
}
