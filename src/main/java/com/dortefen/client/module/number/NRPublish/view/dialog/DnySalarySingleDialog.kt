package com.dortefen.client.module.number.NRPublish.view.dialog

import android.content.Context
import com.dortefen.client.module.number.NRPublish.bean.dynamics.salary.DnySalarySingleVo

/** Edits a row's salary. */
class DnySalarySingleDialog(context: Context, vo: DnySalarySingleVo, callback: () -> Unit) : DnyValueDialog(context, vo, 0, 1, callback)
