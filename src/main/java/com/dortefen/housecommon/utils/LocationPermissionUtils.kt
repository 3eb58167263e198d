package com.dortefen.housecommon.utils

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import androidx.core.app.ActivityCompat
import com.dortefen.commons.AppEnv
import com.dortefen.housecommon.grant.PermissionsManager

/** The location permission and service checks of the house pages. */
object LocationPermissionUtils {
    /**
     * Asks the system for the fine-location permission when it is missing, then goes on with
     * next, which decides from the permission it saw before.
     */
    @JvmStatic
    fun requestLocationPermission(activity: Activity?, next: () -> Unit) {
        activity ?: return
        if (!PermissionsManager.getInstance().hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION")) {
            ActivityCompat.requestPermissions(activity, arrayOf("android.permission.ACCESS_FINE_LOCATION"), 0)
        }
        next()
    }

    /** @return true when the device's location service is switched off */
    @JvmStatic
    fun isLocationServiceOff(): Boolean {
        val manager = AppEnv.mAppContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return true
        return !manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}
