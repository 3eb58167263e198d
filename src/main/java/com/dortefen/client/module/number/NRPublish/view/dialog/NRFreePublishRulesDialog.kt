/*
 * Shows the given rules text under a fixed title, with one button that only closes the dialog.
 */
package com.dortefen.client.module.number.NRPublish.view.dialog

import android.app.Activity
import android.app.AlertDialog

/** The rules of free posting. */
class NRFreePublishRulesDialog(activity: Activity, rules: String) : AlertDialog(activity) {
    init {
        setTitle("免费发布规则")
        setMessage(rules)
        setButton(BUTTON_POSITIVE, "我知道了") { _, _ -> }
    }
}
