package com.dortefen.car.publish.vincode

import android.content.Intent
import android.inputmethodservice.KeyboardView
import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.app.main.res.R

/**
 * The VIN publish input: the 17 VIN cells above the VIN keyboard that fills them. Its 确定 key,
 * once the keyboard reports all 17 characters, returns the VIN to the caller as [VIN_CODE].
 */
class PublishVINActivity : FragmentActivity() {
    companion object {
        const val VIN_CODE = "vin_code"
    }

    lateinit var vinKeyboard: PublishVINKeyboard
    private var sureEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.car_publish_vin_activity)
        vinKeyboard = PublishVINKeyboard(this)
        vinKeyboard.setViewGroup(findViewById<LinearLayout>(R.id.car_vin_cells))
        vinKeyboard.setSureEnableListener { sureEnabled = it }
        val keyboardView = findViewById<VinKeyboardView>(R.id.car_vin_keyboard)
        keyboardView.keyboard = vinKeyboard
        keyboardView.setOnKeyboardActionListener(object : KeyboardView.OnKeyboardActionListener by vinKeyboard.actionListener {
            override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
                vinKeyboard.actionListener.onKey(primaryCode, keyCodes)
                if (primaryCode == vinKeyboard.getKeyCode(R.layout.mtrl_picker_header_dialog) && sureEnabled) {
                    setResult(RESULT_OK, Intent().putExtra(VIN_CODE, vinKeyboard.getVinCode()))
                    finish()
                }
            }
        })
    }
}
