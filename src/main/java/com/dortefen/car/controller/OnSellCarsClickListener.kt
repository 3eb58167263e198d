/*
 * Handles taps in the seller's on-sell car list, reaching its controller's context, jump bean and
 * logger through static helpers on OnSellCarsCtrl. A car item logs its clicklog and then opens its
 * url, and a "more" item logs and opens its action. Both send the page's info id with the log, and
 * any other item type is ignored.
 */
package com.dortefen.car.controller

import com.dortefen.car.adapter.CarDetailOnSellCarsItemAdapter
import com.dortefen.car.constant.CarLogConstants2
import com.dortefen.car.model.detail.seller.CarOnSellItemBean
import com.dortefen.car.model.detail.seller.CarOnSellMoreItemBean
import com.dortefen.wbrouter.core.WBRouter

class OnSellCarsClickListener(private val ctrl: OnSellCarsCtrl) :
    CarDetailOnSellCarsItemAdapter.OnItemClickListener {
    override fun onItemClick(position: Int, item: Any) {

        if (item is CarOnSellItemBean) {
            val map = HashMap<String, Any>()
            // An empty string is sent when there is no jump bean or it has no info id.
            map["infoid"] = OnSellCarsCtrl.getJumpBeanOf(ctrl)?.infoID ?: ""
            OnSellCarsCtrl.sendClickLog(ctrl,
                OnSellCarsCtrl.getContextOf(ctrl),
                CarLogConstants2.detail_bsale_listcar_click,
                item.clicklog,
                map
            )
            WBRouter.navigation(OnSellCarsCtrl.getContextOf(ctrl), item.url)
        } else if (item is CarOnSellMoreItemBean) {
            val map = HashMap<String, Any>()
            map["infoid"] = OnSellCarsCtrl.getJumpBeanOf(ctrl)?.infoID ?: ""
            OnSellCarsCtrl.sendClickLog(ctrl,
                OnSellCarsCtrl.getContextOf(ctrl),
                CarLogConstants2.detail_bsale_more_click,
                item.clicklog,
                map
            )
            WBRouter.navigation(OnSellCarsCtrl.getContextOf(ctrl), item.action)
        }

    }
}
