package com.dortefen.client.module.number.NRPublish.view.dialog

import android.content.Context
import com.dortefen.client.module.number.NRPublish.bean.dynamics.singlepick.DnySingleWheelVo

/** Edits a row's single option. */
class DnySingleWheelDialog(context: Context, vo: DnySingleWheelVo, callback: () -> Unit) : DnyValueDialog(context, vo, 1, 0, callback)
