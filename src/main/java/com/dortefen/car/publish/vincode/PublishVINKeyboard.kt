/*
 * Runs a 17-cell VIN entry: setViewGroup fills a container with 17 EditText cells, and this
 * keyboard, built from R.xml.vin_keyboard through BaseKeyboard, writes each pressed key into the
 * focused cell and then moves focus forward. currentIndex follows the focused cell; onFocusChange
 * keeps it in sync, points the keyboard at that cell and repaints cell backgrounds to show the
 * cursor. setViewGroup must be called before any method that touches mContentGroup. Each text
 * change reports to SureEnableListener whether the joined cells form exactly 17 characters.
 */
package com.dortefen.car.publish.vincode

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.inputmethodservice.Keyboard
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import com.app.main.res.R

class PublishVINKeyboard : BaseKeyboard, BaseKeyboard.KeyStyler,
    View.OnFocusChangeListener,
    TextWatcher {

    /**
     * Lateinit; reading it before setViewGroup throws.
     */
    lateinit var mContentGroup: ViewGroup
    /**
     * Ranges 0 to 16; onFocusChange resets it to the focused cell's position.
     */
    var currentIndex = 0
    var mListener: SureEnableListener? = null

    /**
     * The keyboard acts as its own KeyStyler, so the getKey* overrides below decide each key's
     * look.
     */
    constructor(mContext: Context) : super(mContext, R.xml.vin_keyboard) {
        initKeyStyle(mContext)
    }

    private fun initKeyStyle(context: Context) {
        setKeyStyle(this)
    }

    /**
     * Makes this cell the target of BaseKeyboard input, then applies the background and
     * VinInputStyler styling.
     */
    private fun bindEditText(editText: EditText) {
        editText.let {
            setEditText(it)
            getEditText().setBackgroundResource(R.drawable.car_edittext_background)
        }
        VinInputStyler.style(getEditText())
    }

    /**
     * The focus request fires onFocusChange, which sets currentIndex again from the focused view.
     */
    private fun moveBackward() {
        if (currentIndex - 1 >= 0) {
            currentIndex--
            mContentGroup.getChildAt(currentIndex).requestFocus()
        }
    }

    private fun moveForward() {
        // 17 is the cell count, so at the last cell (index 16) focus stays put.
        if (currentIndex + 1 < 17) {
            currentIndex++
            mContentGroup.getChildAt(currentIndex).requestFocus()
        }
    }

    override fun getKeyDrawable(keyType: Keyboard.Key): Drawable {
        // Keys carrying any of these three codes get the enabled background; all others get the
        // normal one.
        for (keyCode in keyType.codes) {
            if (keyCode == getKeyCode(R.layout.mtrl_picker_header_dialog) || keyCode == getKeyCode(R.layout.mtrl_picker_dialog) || keyCode == getKeyCode(R.layout.mtrl_picker_fullscreen)) {
                return context.resources.getDrawable(R.drawable.car_vincode_key_background_enable)
            }
        }
        return context.resources.getDrawable(R.drawable.car_vincode_key_background_normal)
    }

    override fun getKeyColor(keyType: Keyboard.Key): Int {
        // The same three codes as getKeyDrawable get white text; all others get the chat-black
        // color.
        for (keyCode in keyType.codes) {
            if (keyCode == getKeyCode(R.layout.mtrl_picker_header_dialog) || keyCode == getKeyCode(R.layout.mtrl_picker_dialog) || keyCode == getKeyCode(R.layout.mtrl_picker_fullscreen)) {
                return context.resources.getColor(R.color.car_white)
            }
        }
        return context.resources.getColor(R.color.car_black_chat)
    }

    override fun getKeyTextSize(keyType: Keyboard.Key): Float? {
        return null
    }

    override fun getKeyLabel(keyType: Keyboard.Key): CharSequence? {
        return null
    }

    override fun getPadding(): KeyPadding = KeyPadding(10, 0, 10, 0)

    override fun onSpecialKey(ch: Int): Boolean {
        // Returning true marks the key as handled so onKey writes nothing; the first three codes
        // are swallowed without action, two others move focus, and any other code returns false
        // and is typed.
        if (ch == getKeyCode(R.layout.mtrl_picker_header_dialog) || ch == getKeyCode(R.layout.mtrl_picker_dialog) || ch == getKeyCode(R.layout.mtrl_picker_fullscreen)) {
            return true
        }
        if (ch == getKeyCode(R.layout.mtrl_picker_header_fullscreen)) {
            moveBackward()
            return true
        }
        if (ch == getKeyCode(R.layout.mtrl_picker_header_selection_text)) {
            moveForward()
            return true
        }
        return false
    }

    fun getVinCode(): String {
        var vinCode = ""
        // Joins every EditText cell in order; empty cells add nothing, so 16 filled cells give a
        // 16-character result.
        for (i in 0 until mContentGroup.childCount) {
            val child = mContentGroup.getChildAt(i)
            if (child is EditText) {
                vinCode += child.text
            }
        }
        return vinCode
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (v == null || v !is EditText)
            return
        if (hasFocus) {
            // Every cell is first reset to its resting look (first-cell focus, last-cell finish,
            // normal in between) before the cursor marks below are drawn.
            for (i in 0 until mContentGroup.childCount) {
                val child = mContentGroup.getChildAt(i) ?: continue
                when (i) {
                    0 ->
                        child.setBackgroundResource(R.drawable.car_vincode_input_first_background_focus)
                    16 ->
                        child.setBackgroundResource(R.drawable.car_vincode_input_last_background_finish)
                    else -> child.setBackgroundResource(R.drawable.car_vincode_input_background_normal)
                }
            }

            bindEditText(v)
            currentIndex = mContentGroup.indexOfChild(v)
            // set background
            if (currentIndex == 0)
                v.setBackgroundResource(R.drawable.car_vincode_input_first_background_cursor)
            // The cell after the focused one shows the cursor: focus on 3 marks cell 4, focus on
            // 15 marks cell 16 with the last-cell style, and focus on 16 marks cell 16 itself.
            if (currentIndex < 15)
                mContentGroup.getChildAt(currentIndex + 1).setBackgroundResource(R.drawable.car_vincode_input_background_cursor)
            if (currentIndex == 15) {
                mContentGroup.getChildAt(currentIndex + 1).setBackgroundResource(R.drawable.car_vincode_input_last_background_cursor_input)
            }
            if (currentIndex == 16)
                v.setBackgroundResource(R.drawable.car_vincode_input_last_background_cursor)
        }
    }

    /**
     * Acts only while the bound cell has focus; the key's character replaces the cell's content
     * and focus then moves on, which rebinds the keyboard through onFocusChange.
     */
    override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
        val editText = mEditText
        if (editText?.hasFocus() == true && !onSpecialKey(primaryCode)) {
            val editable = editText.text
            editable.clear()
            editable.insert(0, primaryCode.toChar().toString())
            moveForward()
        }
    }

    /**
     * Fills cells from index 0, focusing each one, so the last filled cell ends focused;
     * characters beyond the 17th find no EditText child and are skipped, and a null value changes
     * nothing.
     */
    fun setContent(value: String?) {
        val chars = value?.toCharArray()
        chars?.let {
            val len = it.size
            for (i in 0 until len) {
                val c = chars[i]
                val child = mContentGroup.getChildAt(i)
                if (child is EditText) {
                    child.setText(c.toString())
                    child.requestFocus()
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // True when the joined text has 17 characters (lastIndex 16), false for any other length.
        mListener?.onEnableChanged(getVinCode().lastIndex == 16)
    }

    fun setSureEnableListener(listener: SureEnableListener) {
        this.mListener = listener
    }

    /**
     * Clears the container and builds 17 cells, each with width 0, weight 1 and height -1 (match
     * parent), so they share the row equally.
     */
    fun setViewGroup(viewGroup: ViewGroup) {
        mContentGroup = viewGroup
        currentIndex = 0
        viewGroup.removeAllViews();
        val column = 17
        for (i in 0 until column) {
            val editText = EditText(viewGroup.context)
            editText.maxWidth = 20
            editText.textSize = 15.0f
            editText.setGravity(Gravity.CENTER)
            editText.setTextColor(Color.parseColor("#333333"))
            editText.isCursorVisible = false
            editText.setMaxLines(1)
            editText.setPadding(0, 0, 0, 0);
            editText.background =
                viewGroup.context.resources.getDrawable(R.drawable.car_vincode_input_background_normal)
            // Focus changes on every cell drive cursor tracking and rebinding.
            editText.onFocusChangeListener = this
            when (i) {
                0 -> {
                    editText.background =
                        viewGroup.context.resources.getDrawable(R.drawable.car_vincode_input_first_background_focus)
                    // The first cell is bound right away so keys have a target before any focus
                    // change.
                    bindEditText(editText)
                }
                16 ->
                    editText.background =
                        viewGroup.context.resources.getDrawable(R.drawable.car_vincode_input_last_background_finish)
            }
            // Every cell reports text changes, so afterTextChanged checks the length after each
            // edit.
            editText.addTextChangedListener(this)
            viewGroup.addView(editText, LinearLayout.LayoutParams(0, -1, 1f))
        }
        // Focusing the first cell fires onFocusChange, which draws the initial cursor backgrounds.
        mContentGroup.getChildAt(0).requestFocus()

    }
}
