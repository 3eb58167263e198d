package com.dortefen.client.module.number.NRPublish.view.dialog

import android.content.Context
import com.dortefen.client.module.number.NRPublish.bean.dynamics.wheelpick.DnySalaryDoubleVo

/** Edits a row's salary span over its options; the upper wheel never goes below the lower one. */
class NRDoubleWheelLimitDialog(context: Context, vo: DnySalaryDoubleVo, callback: () -> Unit) :
    DnyValueDialog(context, vo, 2, 0, callback) {
    init {
        pickers[0].setOnValueChangedListener { _, _, low ->
            if (pickers[1].value < low) pickers[1].value = low
        }
        pickers[1].setOnValueChangedListener { _, _, high ->
            if (high < pickers[0].value) pickers[1].value = pickers[0].value
        }
    }
}
