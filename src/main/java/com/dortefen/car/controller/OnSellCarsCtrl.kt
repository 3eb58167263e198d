/*
 * Shows the dealer's cars on sale as a horizontal list under a title, with the bean's "more" entry
 * as the last cell. attachBean must run before onCreateView, which reads the bean, stores the
 * context and jump bean, and gives the adapter an OnSellCarsClickListener made with this
 * controller. The companion exposes those stored private values and a click log writer to code
 * that holds the controller.
 */
package com.dortefen.car.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.car.R
import com.dortefen.car.adapter.CarDetailOnSellCarsItemAdapter
import com.dortefen.car.constant.CarLogPair
import com.dortefen.car.model.detail.seller.CarOnSellBean
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean
import com.dortefen.tradeline.detail.controller.DCtrl
import com.dortefen.tradeline.model.JumpDetailBean

/**
 * The dealer's cars on sale and the "more" cell; a tap goes to OnSellCarsClickListener.
 */
class OnSellCarsCtrl : DCtrl<CarOnSellBean>() {
    private var onSellBean: CarOnSellBean? = null
    private var jumpBean: JumpDetailBean? = null
    private var ctx: Context? = null

    override fun attachBean(bean: DBaseCtrlBean?) {
        // Another bean type leaves onSellBean null, so the title shows empty and the list has no
        // cells.
        onSellBean = bean as? CarOnSellBean
    }

    override fun onCreateView(context: Context, parent: ViewGroup?, jumpDetailBean: JumpDetailBean?, attrs: HashMap<*, *>?): View {
        ctx = context
        jumpBean = jumpDetailBean
        val view = LayoutInflater.from(context).inflate(R.layout.car_detail_small_list_area, parent, false)
        view.findViewById<TextView>(R.id.small_list_title).text = onSellBean?.title
        // Cars first and then more, in one list of Any, so the adapter receives mixed types; a
        // null car list leaves only the more cell, if there is one.
        val items = ArrayList<Any>(onSellBean?.list.orEmpty())
        onSellBean?.more?.let { items.add(it) }
        view.findViewById<RecyclerView>(R.id.small_list).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = CarDetailOnSellCarsItemAdapter(items, OnSellCarsClickListener(this@OnSellCarsCtrl))
        }
        return view
    }

    companion object {
        fun getJumpBeanOf(ctrl: OnSellCarsCtrl): JumpDetailBean? = ctrl.jumpBean

        fun getContextOf(ctrl: OnSellCarsCtrl): Context? = ctrl.ctx

        /** The pair with clicklog as its action type when there is one, and map as its map. */
        fun sendClickLog(ctrl: OnSellCarsCtrl, context: Context?, pair: CarLogPair, clicklog: String?, map: HashMap<String, Any>) {
            // An empty or null clicklog keeps the pair's own action type.
            if (!clicklog.isNullOrEmpty()) {
                pair.actionType = clicklog
            }
            // Null when onCreateView has not run yet or got no jump bean.
            pair.fullPath = ctrl.jumpBean?.full_path
            // map is passed as is rather than copied, so the pair shares it with the caller.
            pair.map = map
            CarLogUtils.writeActionLog(context, pair)
        }
    }
}
