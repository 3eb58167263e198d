package com.dortefen.guide

import androidx.fragment.app.Fragment
import com.dortefen.guide.core.GuideTask
import com.dortefen.guide.listener.GuideListener
import com.dortefen.guide.model.GuidePage

/**
 * Builds a highlight guide over a fragment's page: GuideManager.with(fragment).setLabel(..)
 * .addGuidePage(..).show(false). A label is shown at most showCounts times unless alwaysShow.
 */
class GuideManager private constructor(internal val fragment: Fragment) {
    internal var label = ""
    internal var listener: GuideListener? = null
    internal var always = false
    internal var showCounts = 1
    internal val pages = ArrayList<GuidePage>()

    companion object {
        @JvmStatic
        fun with(fragment: Fragment) = GuideManager(fragment)
    }

    fun setLabel(label: String) = apply { this.label = label }

    fun setOnGuideChangedListener(listener: GuideListener) = apply { this.listener = listener }

    fun alwaysShow(always: Boolean) = apply { this.always = always }

    fun setShowCounts(counts: Int) = apply { showCounts = counts }

    fun addGuidePage(page: GuidePage) = apply { pages.add(page) }

    /** Shows the pages now; force shows them even past the label's count. */
    fun show(force: Boolean) = GuideTask(this).also { it.show(force) }
}
