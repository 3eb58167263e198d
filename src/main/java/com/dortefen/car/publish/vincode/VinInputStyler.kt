package com.dortefen.car.publish.vincode

import android.widget.EditText

/** Makes a VIN cell take its keys from the VIN keyboard only, not from the system's. */
object VinInputStyler {
    fun style(editText: EditText) {
        editText.showSoftInputOnFocus = false
    }
}
