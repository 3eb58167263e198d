package com.dortefen.client.module.number.NRPublish.view.dialog

import android.content.Context
import com.dortefen.client.module.number.NRPublish.bean.dynamics.range.DnyRangeSalaryVo

/** Edits a row's salary range, low to high. */
class DnyRangeDialog(context: Context, vo: DnyRangeSalaryVo, callback: () -> Unit) : DnyValueDialog(context, vo, 0, 2, callback)
