/*
 * Stand-in for the live SDK's platform tools (outside code that no registry serves): the context
 * that its host sets, and a logger that writes to the Android log.
 */
package com.tencent.mm.sdk.platformtools

import android.content.Context
import android.util.Log

object AppContext {
    @JvmStatic
    lateinit var context: Context
}

object Logger {
    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun log(tag: String, message: String, error: Throwable?) {
        Log.i(tag, message, error)
    }
}
