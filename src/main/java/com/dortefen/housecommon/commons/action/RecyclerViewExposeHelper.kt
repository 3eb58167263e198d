package com.dortefen.housecommon.commons.action

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/** Tells a listener which items of a RecyclerView are on screen. */
class RecyclerViewExposeHelper {
    companion object {
        /**
         * Reports the visible items each time the list comes to rest, and, with onLayout, after
         * each layout too.
         */
        fun attachExposeListener(recyclerView: RecyclerView?, onLayout: Boolean, listener: ExposeItemVisibleListener) {
            recyclerView ?: return
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) dispatchVisibleItems(recyclerView, listener)
                }
            })
            if (onLayout) {
                recyclerView.viewTreeObserver.addOnGlobalLayoutListener { dispatchVisibleItems(recyclerView, listener) }
            }
        }

        /** Tells the listener each position from the first to the last one on screen. */
        fun dispatchVisibleItems(recyclerView: RecyclerView, listener: ExposeItemVisibleListener) {
            val range = when (val manager = recyclerView.layoutManager) {
                is StaggeredGridLayoutManager -> {
                    val first = manager.findFirstVisibleItemPositions(null).filter { it >= 0 }.minOrNull()
                    val last = manager.findLastVisibleItemPositions(null).maxOrNull()
                    if (first == null || last == null) IntRange.EMPTY else first..last
                }
                is LinearLayoutManager -> manager.findFirstVisibleItemPosition()..manager.findLastVisibleItemPosition()
                else -> IntRange.EMPTY
            }
            range.filter { it >= 0 }.forEach { listener.onItemViewVisible(it) }
        }

        /** Reports the visible items once the list has laid them out. */
        fun exposeVisibleItems(recyclerView: RecyclerView, listener: ExposeItemVisibleListener) {
            recyclerView.post { dispatchVisibleItems(recyclerView, listener) }
        }
    }
}
