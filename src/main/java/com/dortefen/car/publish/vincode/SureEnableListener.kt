package com.dortefen.car.publish.vincode

/** Told whether the input is complete, so that the sure button can be enabled. */
fun interface SureEnableListener {
    fun onEnableChanged(enable: Boolean)
}
