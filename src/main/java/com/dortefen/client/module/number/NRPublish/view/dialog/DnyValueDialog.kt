/*
 * Serves as the base of the row dialogs: each subclass chooses how many option wheels and how many
 * numeric fields to show, and this class fills both from the row's current value. That value is
 * split on "-", and the i-th part sets both the i-th wheel and the i-th field. OK writes the value
 * back only when every part is non-empty.
 */
package com.dortefen.client.module.number.NRPublish.view.dialog

import android.app.AlertDialog
import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.dortefen.client.module.number.NRPublish.bean.dynamics.DynBaseVo

/**
 * The editor of a dynamic row's value: wheels over the row's options, or number fields; OK writes
 * the "-"-joined choice to the row's contentValue and calls back.
 */
open class DnyValueDialog(context: Context, private val vo: DynBaseVo, wheels: Int, fields: Int, private val callback: () -> Unit) :
    AlertDialog(context) {
    protected val pickers = List(wheels) { NumberPicker(context) }
    private val edits = List(fields) { EditText(context).apply { inputType = InputType.TYPE_CLASS_NUMBER } }

    init {
        // An empty option list becomes one empty option, so maxValue never falls below minValue; a
        // wheel over it yields "", which blocks OK.
        val options = vo.options.orEmpty().ifEmpty { listOf("") }.toTypedArray()
        val values = vo.contentValue.orEmpty().split("-")
        setTitle(vo.title)
        setView(LinearLayout(context).apply {
            pickers.forEachIndexed { i, picker ->
                picker.minValue = 0
                picker.maxValue = options.size - 1
                picker.displayedValues = options
                // A part that is not among the options gives -1, raised to 0, so the wheel starts
                // on the first option; for example, the value "3-5" with options 1 to 9 sets the
                // wheels to "3" and "5".
                picker.value = options.indexOf(values.getOrNull(i)).coerceAtLeast(0)
                addView(picker)
            }
            edits.forEachIndexed { i, edit ->
                edit.setText(values.getOrNull(i))
                addView(edit)
            }
        })
        setButton(BUTTON_POSITIVE, "确定") { _, _ -> confirm(options) }
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> }
    }

    protected open fun confirm(options: Array<String>) {
        // Field text is trimmed before joining; for example, two fields holding "3" and " 8 "
        // store "3-8".
        val chosen = pickers.map { options[it.value] } + edits.map { it.text.toString().trim() }
        if (chosen.all { it.isNotEmpty() }) {
            vo.contentValue = chosen.joinToString("-")
            callback()
        }
    }
}
