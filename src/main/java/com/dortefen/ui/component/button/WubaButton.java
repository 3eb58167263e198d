/*
 * An AppCompatButton made in code; it has no constructor for XML attributes.
 */
package com.dortefen.ui.component.button;

import android.content.Context;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button.
 */
public class WubaButton extends AppCompatButton {
    public WubaButton(Context context) {
        super(context);
    }
}
