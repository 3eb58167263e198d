package com.dortefen.search.nearby;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the app's pages that the user changed the city.
 */
public class CityStateObserver {
    public static final String ACTION_CITY_CHANGED = "com.dortefen.action.CITY_CHANGED";

    public static void notifyCityChanged(Context context) {
        context.sendBroadcast(new Intent(ACTION_CITY_CHANGED).setPackage(context.getPackageName()));
    }
}
