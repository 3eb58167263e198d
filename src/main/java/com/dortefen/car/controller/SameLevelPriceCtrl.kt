/*
 * Shows a titled horizontal strip of same-level good-price cars. attachBean stores the data, and
 * onCreateView needs it stored first: it inflates the area, sets the title and gives the strip's
 * adapter a copy of the car list plus a click listener built from this controller and the data.
 * onCreateView also keeps the context and jump data, which the companion functions hand to code
 * outside the class for click logging.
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
import com.dortefen.car.adapter.CarDetailSLGPCarsItemAdapter
import com.dortefen.car.constant.CarLogPair
import com.dortefen.car.model.detail.sameLevelGoodPrice1332.DCarSameLevelGoodPriceBean
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean
import com.dortefen.tradeline.detail.controller.DCtrl
import com.dortefen.tradeline.model.JumpDetailBean

/**
 * The same-level good-price cars; a tap goes to SameLevelPriceClickListener.
 */
class SameLevelPriceCtrl : DCtrl<DCarSameLevelGoodPriceBean>() {
    private var goodPriceBean: DCarSameLevelGoodPriceBean? = null
    private var jumpBean: JumpDetailBean? = null
    private var ctx: Context? = null

    override fun attachBean(bean: DBaseCtrlBean?) {
        // A bean of another type leaves the data null, which gives an empty title and an empty
        // strip.
        goodPriceBean = bean as? DCarSameLevelGoodPriceBean
    }

    override fun onCreateView(context: Context, parent: ViewGroup?, jumpDetailBean: JumpDetailBean?, attrs: HashMap<*, *>?): View {
        ctx = context
        jumpBean = jumpDetailBean
        val view = LayoutInflater.from(context).inflate(R.layout.car_detail_small_list_area, parent, false)
        view.findViewById<TextView>(R.id.small_list_title).text = goodPriceBean?.title
        view.findViewById<RecyclerView>(R.id.small_list).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = CarDetailSLGPCarsItemAdapter(ArrayList<Any>(goodPriceBean?.list.orEmpty()),
                SameLevelPriceClickListener(this@SameLevelPriceCtrl, goodPriceBean))
        }
        return view
    }

    companion object {
        fun getContextOf(ctrl: SameLevelPriceCtrl): Context? = ctrl.ctx

        fun sendClickLog(ctrl: SameLevelPriceCtrl, context: Context?, pair: CarLogPair, map: HashMap<String, Any>) {
            // The pair passed in is changed in place. It takes this page's full path, which is
            // null before onCreateView, and the given map before it is written.
            pair.fullPath = ctrl.jumpBean?.full_path
            pair.map = map
            CarLogUtils.writeActionLog(context, pair)
        }
    }
}
