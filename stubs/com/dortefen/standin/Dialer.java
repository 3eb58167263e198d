/*
 * Stand-in for the phone's dialer, a device that can't be had here: it dials nothing and keeps
 * each number it was asked to dial.
 */
package com.dortefen.standin;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Dialer {
    private static final List<String> sNumbers = new ArrayList<>();

    public static synchronized void dial(Context context, String number) {
        sNumbers.add(number);
    }

    /** The numbers dialled so far, oldest first. */
    public static synchronized List<String> numbers() {
        return new ArrayList<>(sNumbers);
    }
}
