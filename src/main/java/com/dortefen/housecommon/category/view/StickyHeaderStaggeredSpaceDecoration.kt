package com.dortefen.housecommon.category.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * The gaps of a two-column feed: columnGap between the columns, rowGap below each card, left and
 * right at the edges, top above the first row and bottom below the last item. Full-span rows
 * keep the edges only.
 */
class StickyHeaderStaggeredSpaceDecoration(
    private val columnGap: Int,
    private val rowGap: Int,
    private val left: Int,
    private val right: Int,
    private val top: Int,
    private val bottom: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
        val position = parent.getChildAdapterPosition(view)
        if (params.isFullSpan) {
            outRect.set(left, if (position == 0) top else 0, right, 0)
        } else {
            val first = params.spanIndex == 0
            outRect.set(if (first) left else columnGap / 2, if (position == params.spanIndex) top else 0, if (first) columnGap / 2 else right, rowGap)
        }
        if (position == state.itemCount - 1) {
            outRect.bottom = bottom
        }
    }
}
