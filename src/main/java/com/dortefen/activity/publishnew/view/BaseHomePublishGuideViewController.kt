/*
 * Adds a guide bubble over the home page's content and removes it on a tap. Factory.show builds a
 * controller and shows it at once.
 */
package com.dortefen.activity.publishnew.view

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.app.main.res.R
import com.dortefen.home.activity.HomeActivity
import com.dortefen.home.bean.HomePublishNewGuideHighLightEvent

/** The new publish guide: a bubble with the event's title on the home tab bar; a tap closes it. */
class BaseHomePublishGuideViewController(private val activity: HomeActivity, private val event: HomePublishNewGuideHighLightEvent) {

    fun show() {
        val root: FrameLayout = activity.findViewById(android.R.id.content)
        val guideView = LayoutInflater.from(activity).inflate(R.layout.home_guide_publish_new_guide, root, false)
        (guideView.layoutParams as FrameLayout.LayoutParams).bottomMargin = activity.findViewById<View>(R.id.bottom_tab_bg_ly).height
        guideView.findViewById<TextView>(R.id.tv_title).text = event.title
        guideView.setOnClickListener { root.removeView(guideView) }
        root.addView(guideView)
    }

    object Factory {
        fun show(activity: HomeActivity, event: HomePublishNewGuideHighLightEvent) {
            BaseHomePublishGuideViewController(activity, event).show()
        }
    }
}
