/*
 * Each path, the instance method and its three companion aliases, reaches startWChat on one shared
 * instance. A null context ends the call before anything opens, and with neither an action nor a
 * url nothing happens.
 */
package com.dortefen.car.utils

import android.content.Context
import android.net.Uri
import com.dortefen.lib.transfer.TransferHelper

/**
 * Opens a chat with the seller: the IM action when there is one, else the chat page at url (a
 * WeChat-work chat of corpid).
 */
class CarImUtils {

    fun startWChat(corpid: String?, url: String?, context: Context?, imAction: String?, infoId: String?, source: String?) {
        context ?: return
        // An empty string counts as missing, so an empty imAction falls through to url.
        if (!imAction.isNullOrEmpty()) {
            TransferHelper.jump(context, imAction)
        } else if (!url.isNullOrEmpty()) {
            TransferHelper.openUri(context, Uri.parse(url))
        }
    }

    companion object {
        @JvmField
        val instance = CarImUtils()

        /**
         * The aliases pass their arguments to startWChat unchanged and in the same order.
         */
        fun startIm(corpid: String?, url: String?, context: Context?, imAction: String?, infoId: String?, source: String?) =
            instance.startWChat(corpid, url, context, imAction, infoId, source)

        fun launch(corpid: String?, url: String?, context: Context?, imAction: String?, infoId: String?, source: String?) =
            instance.startWChat(corpid, url, context, imAction, infoId, source)

        fun startChat(corpid: String?, url: String?, context: Context?, imAction: String?, infoId: String?, source: String?) =
            instance.startWChat(corpid, url, context, imAction, infoId, source)
    }
}
