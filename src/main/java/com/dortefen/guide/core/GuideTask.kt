/*
 * Shows a guide's pages one at a time over the activity's content view and counts each run under
 * the label in the "guide" preferences. show checks the count and adds the first GuideLayout;
 * remove plays the page's exit animation, and detach takes the layout off and shows the next page
 * or, after the last, tells the listener. layout is non-null only while a page is on screen.
 */
package com.dortefen.guide.core

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import com.dortefen.guide.GuideManager
import com.dortefen.guide.model.GuidePage
import com.dortefen.guide.util.GuideUtils

/**
 * One run of a guide: puts its pages one after another over the activity's content and counts
 * each show under the label (in the "guide" preferences).
 */
class GuideTask internal constructor(private val manager: GuideManager) {
    private var layout: GuideLayout? = null
    private var index = 0

    fun isShowing() = layout != null

    internal fun show(force: Boolean) {
        val activity = manager.fragment.activity ?: return
        val prefs = activity.getSharedPreferences("guide", Context.MODE_PRIVATE)
        val count = prefs.getInt(manager.label, 0)
        // With showCounts 1, a first run reads 0 and shows, a second reads 1 and stops unless
        // force or always is set; empty pages stop it even when forced.
        if (manager.pages.isEmpty() || !force && !manager.always && count >= manager.showCounts) {
            return
        }
        // The count goes up once per shown run, not per page.
        prefs.edit().putInt(manager.label, count + 1).apply()
        showPage(activity.findViewById(android.R.id.content))
        manager.listener?.onShowed(this)
    }

    private fun showPage(root: FrameLayout) {
        val page = manager.pages[index]
        val layout = GuideLayout(root, page)
        this.layout = layout
        root.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        page.enter?.let { layout.startAnimation(it) }
    }

    /** Takes the current page away (after its exit animation) and shows the next, if any. */
    fun remove() {
        val layout = this.layout ?: return
        // Cleared before the exit animation, so a second remove during it returns early instead of
        // detaching twice.
        this.layout = null
        val exit = manager.pages[index].exit
        if (exit == null) {
            detach(layout)
            return
        }
        exit.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Posted so the view leaves its parent after the animation callback returns, not
                // during it.
                layout.post { detach(layout) }
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        layout.startAnimation(exit)
    }

    private fun detach(layout: GuideLayout) {
        val root = layout.parent as FrameLayout
        root.removeView(layout)
        // index moves on before the next page shows; after the last page it equals pages.size and
        // the listener is told once.
        if (++index < manager.pages.size) {
            showPage(root)
        } else {
            manager.listener?.onRemoved(this)
        }
    }

    /** The dim layer with the page's highlights cut out and their guide layouts beside them. */
    @SuppressLint("ViewConstructor")
    private inner class GuideLayout(root: FrameLayout, private val page: GuidePage) : FrameLayout(root.context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xB3000000.toInt() }
        private val holes = page.highLights.map { highLight ->
            val rect = highLight.options?.rectOnScreen?.let { Rect(it) } ?: GuideUtils.getViewRect(highLight.view, null)
            val location = IntArray(2)
            root.getLocationOnScreen(location)
            // Screen coordinates become coordinates inside root, e.g. a view at y 300 under a root
            // at y 75 gives y 225.
            rect.offset(-location[0], -location[1])
            // A negative inset grows the rect by padding on each side.
            rect.inset(-highLight.padding, -highLight.padding)
            highLight.options?.relativeGuide?.addTo(this, rect)
            rect
        }

        init {
            setWillNotDraw(false)
        }

        override fun onDraw(canvas: Canvas) {
            // EVEN_ODD leaves each hole, inside two shapes, unpainted while the rest is dimmed;
            // where two holes overlap the area is inside three shapes and is painted.
            val path = Path().apply { fillType = Path.FillType.EVEN_ODD }
            path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            holes.forEachIndexed { i, rect ->
                val round = page.highLights[i].round.toFloat()
                path.addRoundRect(RectF(rect), round, round, Path.Direction.CW)
            }
            canvas.drawPath(path, paint)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) {
                // A tap on a highlight is its click and closes the page; elsewhere only an everywhere-cancelable page closes.
                val hit = holes.indexOfFirst { it.contains(event.x.toInt(), event.y.toInt()) }
                if (hit >= 0) {
                    page.highLights[hit].options?.onClickListener?.onClick(page.highLights[hit].view)
                }
                if (hit >= 0 || page.everywhereCancelable) {
                    remove()
                }
            }
            // Every touch is consumed, so views under the guide get none while it is up.
            return true
        }
    }
}
