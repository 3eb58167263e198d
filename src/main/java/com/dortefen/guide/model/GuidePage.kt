package com.dortefen.guide.model

import android.view.View
import android.view.animation.Animation

/** One screen of a guide: its highlights, its enter and exit animations and whether any tap closes it. */
class GuidePage {
    internal val highLights = ArrayList<HighLight>()
    internal var enter: Animation? = null
    internal var exit: Animation? = null
    internal var everywhereCancelable = true

    companion object {
        @JvmStatic
        fun newInstance() = GuidePage()
    }

    fun addHighLightWithOptions(view: View, shape: HighLight.Shape, round: Int, padding: Int, options: HighlightOptions?) =
        apply { highLights.add(HighLight(view, shape, round, padding, options)) }

    fun setEnterAnimation(animation: Animation) = apply { enter = animation }

    fun setExitAnimation(animation: Animation) = apply { exit = animation }

    fun setEverywhereCancelable(cancelable: Boolean) = apply { everywhereCancelable = cancelable }
}
