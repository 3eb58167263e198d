package com.dortefen.dynamic.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class DynamicPermissionManager {
    companion object {
        /** True when every one of the permissions is granted to the app. */
        @JvmStatic
        fun hasPermissions(context: Context, vararg permissions: String): Boolean {
            return permissions.all {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }
        }
    }
}
