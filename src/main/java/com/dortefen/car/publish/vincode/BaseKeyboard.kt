package com.dortefen.car.publish.vincode

import android.content.Context
import android.graphics.drawable.Drawable
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.widget.EditText

/**
 * A keyboard, laid out by a Keyboard XML, that types into one bound EditText at a time. Its
 * [actionListener] goes on the KeyboardView: the delete key empties the bound input, every other
 * key goes to [onKey]. A [KeyStyler] gives each key its look.
 */
abstract class BaseKeyboard(val context: Context, xmlLayoutResId: Int) : Keyboard(context, xmlLayoutResId) {

    interface KeyStyler {
        fun getKeyDrawable(keyType: Keyboard.Key): Drawable

        fun getKeyColor(keyType: Keyboard.Key): Int

        /** null keeps the view's text size. */
        fun getKeyTextSize(keyType: Keyboard.Key): Float?

        /** null keeps the key's own label. */
        fun getKeyLabel(keyType: Keyboard.Key): CharSequence?

        fun getPadding(): KeyPadding
    }

    protected var mEditText: EditText? = null
    private var keyStyler: KeyStyler? = null

    val actionListener: KeyboardView.OnKeyboardActionListener = object : KeyboardView.OnKeyboardActionListener {
        override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
            if (primaryCode == KEYCODE_DELETE) {
                mEditText?.text?.clear()
            } else {
                this@BaseKeyboard.onKey(primaryCode, keyCodes)
            }
        }

        override fun onPress(primaryCode: Int) {}
        override fun onRelease(primaryCode: Int) {}
        override fun onText(text: CharSequence?) {}
        override fun swipeLeft() {}
        override fun swipeRight() {}
        override fun swipeDown() {}
        override fun swipeUp() {}
    }

    fun setKeyStyle(styler: KeyStyler) {
        keyStyler = styler
    }

    fun getKeyStyle(): KeyStyler? = keyStyler

    fun setEditText(editText: EditText) {
        mEditText = editText
    }

    fun getEditText(): EditText = mEditText!!

    /** The code of the key that a resource id names: the id itself, which xml/vin_keyboard.xml gives that key. */
    fun getKeyCode(resId: Int): Int = resId

    /** @return true when the key was handled and types nothing */
    abstract fun onSpecialKey(ch: Int): Boolean

    abstract fun onKey(primaryCode: Int, keyCodes: IntArray?)
}
