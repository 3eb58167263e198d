/*
 * Reuses the ka_big card's layout and parsing but lays its list out vertically and fills it with
 * RecommendCarLBAdapter, passing the list adapter's commonParams as its page log params in the
 * same way.
 */
package com.dortefen.car.adapter.viewhelper.listitem.kabiglb

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.car.adapter.ListDataAdapter
import com.dortefen.car.adapter.viewhelper.listitem.kabig.CarListKaBigView
import com.dortefen.car.model.list.item.CarListKaBigBean

/**
 * Card 28 (ka_big_cars_lb): the same card with its cars one under another, drawn by
 * RecommendCarLBAdapter.
 */
class CarListKaBigMultiView(context: Context?, adapter: ListDataAdapter?) : CarListKaBigView(context, adapter) {

    override val orientation: Int = RecyclerView.VERTICAL

    override fun createAdapter(bean: CarListKaBigBean): RecyclerView.Adapter<*> {
        return RecommendCarLBAdapter(context, bean).apply { pageLogParams = adapter?.commonParams }
    }
}
