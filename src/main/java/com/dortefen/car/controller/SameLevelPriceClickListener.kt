/*
 * Handles taps on same-level good-price cars by opening the item's action first and then logging
 * the click. The log carries the item's own logParams, and the section's clicklog, when it is not
 * empty, replaces the event's action type. Items of any other type are ignored.
 */
package com.dortefen.car.controller

import com.dortefen.car.adapter.CarDetailSLGPCarsItemAdapter
import com.dortefen.car.constant.CarLogConstants2
import com.dortefen.car.constant.CarLogPair
import com.dortefen.car.model.detail.sameLevelGoodPrice1332.DCarSameLevelGoodPriceBean
import com.dortefen.car.model.detail.sameLevelGoodPrice1332.DCarSameLevelGoodPriceDataItemBean
import com.dortefen.wbrouter.core.WBRouter

class SameLevelPriceClickListener(
    private val ctrl: SameLevelPriceCtrl,
    private val goodPriceBean: DCarSameLevelGoodPriceBean?
) : CarDetailSLGPCarsItemAdapter.OnItemClickListener {
    override fun onItemClick(position: Int, item: Any) {
        if (item is DCarSameLevelGoodPriceDataItemBean) {
            WBRouter.navigation(SameLevelPriceCtrl.getContextOf(ctrl), item.action)
            //埋点
            val map = HashMap<String, Any>()
            // A null logParams leaves the map empty, and the event is still sent.
            val params: HashMap<String, Any>? = item.logParams
            if (params != null) {
                map.putAll(params)
            }
            val pair: CarLogPair = CarLogConstants2.detail_same_level_good_price_click
            // This only applies with a non-null, non-empty clicklog; otherwise the constant's own
            // action type stays.
            if (goodPriceBean?.clicklog?.isNotEmpty() == true) {
                pair.actionType = goodPriceBean?.clicklog!!
            }
            SameLevelPriceCtrl.sendClickLog(ctrl, SameLevelPriceCtrl.getContextOf(ctrl), pair, map)
        }
    }
}
