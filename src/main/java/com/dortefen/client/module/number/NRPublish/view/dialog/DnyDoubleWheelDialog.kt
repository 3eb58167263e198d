package com.dortefen.client.module.number.NRPublish.view.dialog

import android.content.Context
import com.dortefen.client.module.number.NRPublish.bean.dynamics.doublepick.DnyDoubleWheelVo

/** Edits a row's pair of options (e.g. a span of years); tells its listener of the confirm. */
class DnyDoubleWheelDialog(context: Context, private val vo: DnyDoubleWheelVo, callback: () -> Unit) :
    DnyValueDialog(context, vo, 2, 0, callback) {
    private var listener: ((String?, DnyDoubleWheelVo?) -> Unit)? = null

    fun setWheelDialogListener(listener: (String?, DnyDoubleWheelVo?) -> Unit) {
        this.listener = listener
    }

    override fun confirm(options: Array<String>) {
        super.confirm(options)
        listener?.invoke("zp_publish_template_pop_confirm", vo)
    }
}
