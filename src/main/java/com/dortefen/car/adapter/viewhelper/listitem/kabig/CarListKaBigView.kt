/*
 * Builds the ka_big card. createView inflates layoutId and gives its list a LinearLayoutManager in
 * the direction of the orientation property. bindView parses the row map into a CarListKaBigBean
 * and sets a new adapter from createAdapter on that list. Subclasses change the layout, direction
 * or adapter by overriding the open members.
 */
package com.dortefen.car.adapter.viewhelper.listitem.kabig

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.R
import com.dortefen.car.adapter.ListDataAdapter
import com.dortefen.car.adapter.viewhelper.BaseViewHelper
import com.dortefen.car.model.list.item.CarListKaBigBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Card 27 (ka_big_cars): the row's title and a horizontal strip of its "list" cars drawn by
 * RecommendCarAdapter.
 */
open class CarListKaBigView(context: Context?, adapter: ListDataAdapter?) : BaseViewHelper(context, adapter) {

    protected open val layoutId: Int = R.layout.car_list_item_ka_big
    /**
     * Read in createView, after construction, so a subclass's override is the one applied.
     */
    protected open val orientation: Int = RecyclerView.HORIZONTAL

    override fun createView(context: Context?, parent: ViewGroup?, viewType: Int): View {
        val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
        view.findViewById<RecyclerView>(R.id.ka_big_list).layoutManager = LinearLayoutManager(context, orientation, false)
        return view
    }

    override fun bindView(position: Int, convertView: View?, parent: ViewGroup?, item: Any?) {
        val view = convertView ?: return
        val bean = parseBean(item as HashMap<String, String>)
        view.findViewById<TextView>(R.id.ka_big_title).text = bean.title ?: ""
        // A fresh adapter is set at each bind, so a recycled view always shows this row's cars.
        view.findViewById<RecyclerView>(R.id.ka_big_list).adapter = createAdapter(bean)
    }

    protected open fun createAdapter(bean: CarListKaBigBean): RecyclerView.Adapter<*> {
        return RecommendCarAdapter(context, bean).apply { pageLogParams = adapter?.commonParams }
    }

    /** The row's "list" and "logParams" are JSON text. */
    protected fun parseBean(map: HashMap<String, String>): CarListKaBigBean {
        val gson = Gson()
        val bean = CarListKaBigBean()
        bean.title = map["title"]
        // Gson needs a TypeToken to keep the element type of the generic list. A missing "list"
        // leaves bean.list null, and malformed JSON throws out of parseBean.
        bean.list = map["list"]?.let { gson.fromJson<List<CarListKaBigBean.ItemBean>>(it, object : TypeToken<List<CarListKaBigBean.ItemBean>>() {}.type) }
        bean.logParams = map["logParams"]?.let { gson.fromJson<HashMap<String, Any>>(it, object : TypeToken<HashMap<String, Any>>() {}.type) }
        return bean
    }
}
