package com.dortefen.car.ext

import android.content.Context
import com.dortefen.car.view.dialog.CarDetailKanJiaDialog
import com.dortefen.lib.transfer.TransferHelper
import com.dortefen.tradeline.model.JumpDetailBean

/**
 * Runs the actions of the detail areas' buttons. A page action (a route or a jump JSON) is opened;
 * an empty action or a floor-price inquiry ("kanjia") action runs the caller's fallback instead,
 * which shows the inquiry dialog.
 */
object ActionJumper {

    fun jump(context: Context?, action: String?, jumpBean: JumpDetailBean?, params: Map<String, String>?, onFallback: (() -> Unit)? = null) {
        context ?: return
        if (action.isNullOrEmpty() || CarDetailKanJiaDialog.isKanJiaAction(action)) {
            onFallback?.invoke()
        } else {
            TransferHelper.jump(context, action)
        }
    }

    fun jumpByAction(context: Context?, action: String?, jumpBean: JumpDetailBean?, params: HashMap<String, String>?, block: () -> Unit) =
        jump(context, action, jumpBean, params, block)

    /** Shows the inquiry dialog of the action, then runs block. */
    fun showBargainDialog(context: Context?, action: String?, jumpBean: JumpDetailBean?, params: HashMap<String, String>?, block: () -> Unit) {
        context ?: return
        showKanJiaDialog(context, action, jumpBean, params, "de_xidi_xunjia")
        block()
    }

    @JvmStatic
    fun handleFloorPrice(context: Context?, action: String?, jumpBean: JumpDetailBean?, params: HashMap<String, String>?,
                         xjSource: String?, phoneSource: String?, block: () -> Unit) =
        jump(context, action, jumpBean, params, block)

    /** Opens the floor-price action: its inquiry dialog (under xjSource) or its page. */
    @JvmStatic
    fun openFloorPrice(context: Context?, action: String?, jumpBean: JumpDetailBean?, params: HashMap<String, String>?,
                       xjSource: String?, phoneSource: String?) {
        context ?: return
        if (CarDetailKanJiaDialog.isKanJiaAction(action)) {
            showKanJiaDialog(context, action, jumpBean, params, if (xjSource.isNullOrEmpty()) "de_xidi_xunjia" else xjSource)
        } else {
            TransferHelper.jump(context, action)
        }
    }

    private fun showKanJiaDialog(context: Context, action: String?, jumpBean: JumpDetailBean?, params: HashMap<String, String>?, source: String) {
        CarDetailKanJiaDialog(context, action, source).apply {
            setJumpDetailBean(jumpBean)
            setResultAttrs(params)
            setActionTypeShow("xqy_xunjiatanchuang_show")
            setActionTypeCommit("xqy_querenxunjia_click")
        }.show()
    }
}

/** Runs a bargain entry's action; block shows the inquiry dialog when the action is not a page. */
fun handleBargainAction(context: Context?, action: String?, jumpBean: JumpDetailBean?, params: HashMap<String, String>?, block: () -> Unit) =
    ActionJumper.jump(context, action, jumpBean, params, block)
