package com.dortefen.housecommon.commons.action

/** Told the adapter position of each item that is on screen. */
interface ExposeItemVisibleListener {
    fun onItemViewVisible(position: Int)
}
