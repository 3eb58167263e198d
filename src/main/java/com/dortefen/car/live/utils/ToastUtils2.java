package com.dortefen.car.live.utils;

import android.widget.Toast;

import com.dortefen.car.CarApplication;

/**
 * Short toasts from anywhere in the car part.
 */
public class ToastUtils2 {

    public static void showToast(String text) {
        if (CarApplication.getInstance() != null) {
            Toast.makeText(CarApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
