/*
 * Handles taps in the base-info section of a car detail page. When the controller's bean has a
 * button with an action, it writes a detail log with the info id and a from_cp value picked by the
 * action type. It then switches the controller to the document tab for id 0 or the config tab for
 * id 1. Without a button or an action, a tap does nothing.
 */
package com.dortefen.car.controller

import androidx.recyclerview.widget.RecyclerView

import com.dortefen.car.constant.CarLogConstants2
import com.dortefen.car.model.detail.baseinfo.DCarBaseInfoBean
import com.dortefen.car.utils.CarDetailHelper
import com.dortefen.car.utils.CarLogFactory
import com.dortefen.car.utils.CarLogUtils

import kotlin.jvm.functions.Function3

/**
 * Serves as a three-argument callback, and the RecyclerView only supplies the context for logging.
 */
internal class DCarNStyleBaseInfoItemClick(
    private val ctrl: DCarNStyleBaseInfoCtrl,
    private val recyclerView: RecyclerView
) : Function3<DCarBaseInfoBean.DCarBaseInfoItem?, Int, String?, Unit> {
    override fun invoke(
        baseInfoItem: DCarBaseInfoBean.DCarBaseInfoItem?,
        id: Int,
        actionType: String?
    ) {
        ctrl.mBean?.button?.let {
            it.action?.let {
                val map = CarLogFactory.build(ctrl.getJumpBean()?.infoLog)
                // An action type that matches none of the three leaves from_cp unset.
                if (actionType.equals(CarLogConstants2.detail_base_info_doc.actionType)) {
                    map["from_cp"] = "xqy_dangan"
                } else if (actionType.equals(CarLogConstants2.detail_base_info_param.actionType)) {
                    map["from_cp"] = "xqy_canshu1"
                } else if (actionType.equals(CarLogConstants2.detail_base_info_highlight.actionType)) {
                    map["from_cp"] = "xqy_liangdian"
                }
                // Falls back to "" when there is no jump bean or info id.
                map["infoid"] = ctrl.getJumpBean()?.infoID ?: ""
                CarLogUtils.writeLog(
                    recyclerView.context, "detail", actionType,
                    CarDetailHelper.buildDetailParam(ctrl.getJumpBean()),
                    "-", map
                )
                // position 0 opens the document tab, position 1 the config tab
                if (id == 0) {
                    ctrl.switchTab("TAB_DOC")
                } else if (id == 1) {
                    ctrl.switchTab("TAB_CONFIG")
                }
            }
        }
    }
}
