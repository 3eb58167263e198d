package com.dortefen.car.publish.vincode

import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.app.main.res.R

/** The VIN publish input: the 17 VIN cells above the VIN keyboard that fills them. */
class PublishVINActivity : FragmentActivity() {
    lateinit var vinKeyboard: PublishVINKeyboard

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.car_publish_vin_activity)
        vinKeyboard = PublishVINKeyboard(this)
        vinKeyboard.setViewGroup(findViewById<LinearLayout>(R.id.car_vin_cells))
        val keyboardView = findViewById<VinKeyboardView>(R.id.car_vin_keyboard)
        keyboardView.keyboard = vinKeyboard
        keyboardView.setOnKeyboardActionListener(vinKeyboard.actionListener)
    }
}
