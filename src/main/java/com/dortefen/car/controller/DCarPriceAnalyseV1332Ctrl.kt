package com.dortefen.car.controller

import com.dortefen.car.adapter.CarDetailPriceAnalyseYearsAdapter
import com.dortefen.car.model.detail.priceanalysenew.DCarPriceAnalysCarSourceNewArea

/**
 * The v13.3.2 price analysis: the same area, its year tabs handled by V1332ModelYearClickListener.
 */
class DCarPriceAnalyseV1332Ctrl : DCarPriceAnalyseNewCtrl() {
    override fun yearClickListener(area: DCarPriceAnalysCarSourceNewArea): CarDetailPriceAnalyseYearsAdapter.OnYearClickListener =
        V1332ModelYearClickListener(this, area)
}
