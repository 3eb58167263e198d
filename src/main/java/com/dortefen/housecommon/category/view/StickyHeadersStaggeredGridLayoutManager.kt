package com.dortefen.housecommon.category.view

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * The feed's staggered grid. Its header rows (the quick-filter card) are the adapter's full-span
 * rows.
 */
class StickyHeadersStaggeredGridLayoutManager<A : RecyclerView.Adapter<*>>(spanCount: Int, orientation: Int) :
    StaggeredGridLayoutManager(spanCount, orientation)
