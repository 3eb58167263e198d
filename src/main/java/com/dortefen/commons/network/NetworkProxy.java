/*
 * Tells whether the active network is connected, reading the connectivity service through the
 * CarApplication instance, so that instance must exist before this is called.
 */
package com.dortefen.commons.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dortefen.car.CarApplication;

public class NetworkProxy {
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) CarApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
