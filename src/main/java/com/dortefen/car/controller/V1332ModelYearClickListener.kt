/*
 * Handles a tap in the price analysis year list of DCarPriceAnalyseV1332Ctrl: it logs the click
 * with infoid and caryear, then, for each year in the area that matches the tapped one, has the
 * controller load that year's details or show the list already held.
 */
package com.dortefen.car.controller

import com.dortefen.car.adapter.CarDetailPriceAnalyseYearsAdapter
import com.dortefen.car.constant.CarLogConstants2
import com.dortefen.car.model.detail.priceanalysenew.DCarPriceAnalysCarSourceNewArea
import com.dortefen.car.model.detail.priceanalysenew.DCarPriceAnalysCarSourceNewItem

class V1332ModelYearClickListener(
    private val ctrl: DCarPriceAnalyseV1332Ctrl,
    private val area: DCarPriceAnalysCarSourceNewArea
) : CarDetailPriceAnalyseYearsAdapter.OnYearClickListener {
    override fun onYearClick(position: Int, clickedItem: DCarPriceAnalysCarSourceNewItem) {
        val clickParams = HashMap<String, String>().apply {
            put("infoid", ctrl.bean?.infoID.orEmpty())
            put("caryear", clickedItem.modelyear)
        }
        ctrl.sendActionLog(
            ctrl.context,
            CarLogConstants2.recomm_tkbj_caryear_click,
            clickedItem.clicklog,
            clickParams
        )
        // Matching is by modelyear text, so duplicate years each trigger a load or refresh, and
        // position is always the tapped index; a null or empty detail list means a load.
        area.modelYearList.forEachIndexed { _, curItem ->
            if (curItem.modelyear == clickedItem.modelyear) {
                if (curItem.detailList.isNullOrEmpty()) {
                    ctrl.loadYearDetail(position, curItem.modelyear)
                } else {
                    ctrl.refreshDetailList(curItem.detailList)
                }
            }
        }
    }
}
