/*
 * Reports a location to a callback synchronously. startLocation first signals that locating has
 * begun, then reads a cached fix and ends with either the fail or the success callback on the
 * calling thread.
 */
package com.dortefen.housecommon.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Finds the user's location for the house pages: the device's last known fix (GPS, else
 * network), reported to the callback.
 */
public class HouseLocationHelper {
    public interface LocationCallback {
        void onStateLocationFail();

        void onStateLocationing();

        void onStateLocationSuccess(HouseLocationData houseLocationData);
    }

    private final Activity activity;
    private final LocationCallback callback;

    public HouseLocationHelper(Activity activity, LocationCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void startLocation() {
        callback.onStateLocationing();
        Location location = null;
        try {
            // A null activity or a missing service also ends in the fail callback.
            LocationManager manager = activity == null ? null : (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
        } catch (SecurityException e) {
            // A missing location permission makes getLastKnownLocation throw, and that case is
            // treated like having no fix.
            location = null;
        }
        if (location == null) {
            callback.onStateLocationFail();
        } else {
            // Latitude and longitude are joined with a comma in Double.toString form, for example
            // 31.2,121.5.
            callback.onStateLocationSuccess(new HouseLocationData(location.getLatitude() + "," + location.getLongitude()));
        }
    }
}
