package com.dortefen.car.ext

/**
 * Event ids of the car logs.
 */
object CarLogEventUtils {

    /** The numeric event id of the text, or null when it is not a number. */
    @JvmStatic
    fun toEventId(text: String?): Long? = text?.trim()?.toLongOrNull()

    /** The numeric event id of the text, 0 when it is not a number. */
    @JvmStatic
    fun parseEventId(text: String?): Long = toEventId(text) ?: 0L
}
