package com.dortefen.car.renrenche.utils;

import android.content.Context;

import com.dortefen.commons.utils.PublicPreferencesUtils;

/** Whether the user's city has its own car list (so the list follows the city). */
public class RenrencheChecker {
    public static final RenrencheChecker INSTANCE = new RenrencheChecker();
    public static final RenrencheChecker instance = INSTANCE;

    public boolean isSupported(Context context) {
        return context != null && !PublicPreferencesUtils.getCityDir().isEmpty();
    }
}
