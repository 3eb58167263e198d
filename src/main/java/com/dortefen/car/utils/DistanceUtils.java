package com.dortefen.car.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** How far a place is from the device's last known location. */
public class DistanceUtils {

    /** The distance in metres; 0 when the device knows no location. */
    public static int getDistance(Context context, double lat, double lon) {
        if (context == null) {
            return 0;
        }
        Location last = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            last = manager == null ? null : manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        } catch (SecurityException e) {
            // no location permission
        }
        if (last == null) {
            return 0;
        }
        float[] result = new float[1];
        Location.distanceBetween(last.getLatitude(), last.getLongitude(), lat, lon, result);
        return (int) result[0];
    }

    /** "800m" under a kilometre, else kilometres to one decimal ("12.5km"). */
    public static String formatDistance(int metres) {
        if (metres < 1000) {
            return metres + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", metres / 1000f);
    }
}
