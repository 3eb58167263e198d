/*
 * Asks for runtime permissions through a Request from attach, which collects the groups, the tip
 * text and the callbacks. start grants at once when all are held; otherwise it shows the tip
 * toast, registers a result action with PermissionsManager, then opens the system dialog under
 * REQUEST_CODE. The action takes only a result naming every requested permission, then calls
 * onGranted with true or onDenied with the refused names. Callbacks must be set before start,
 * which reads them.
 */
package com.dortefen.dynamic.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dortefen.commons.grant.PermissionsManager
import com.dortefen.dynamic.permission.data.PermissionTip

/**
 * Asks for runtime permissions: granted at once when the app holds them, else through the system
 * dialog (after the tips, when set), whose answer the Activity hands to PermissionsManager.
 */
class DynamicPermissionManager {
    fun attach(activity: Activity): Request = Request(activity)

    class Request internal constructor(private val activity: Activity) {
        private var permissions: Array<String> = emptyArray()
        private var tipTitle: String? = null
        private var tips: Array<PermissionTip> = emptyArray()
        private var granted: ((Boolean) -> Unit)? = null
        private var denied: ((List<String>) -> Unit)? = null

        fun requestPermissions(groups: Array<PermissionGroup>): Request = apply {
            // Permissions of all groups are joined in order, so a name in two groups appears
            // twice, e.g. Microphone and MicrophonePermissionGroup both add RECORD_AUDIO.
            permissions = groups.flatMap { it.getPermissions().asList() }.toTypedArray()
        }

        fun setTip(title: String, tips: Array<PermissionTip>): Request = apply {
            tipTitle = title
            this.tips = tips
        }

        fun build(): Request = this

        fun onGranted(callback: (Boolean) -> Unit): Request = apply { granted = callback }

        fun onDenied(callback: (List<String>) -> Unit): Request = apply { denied = callback }

        fun start() {
            // With no groups set the array is empty and all() on it is true, so granted fires with
            // true and no dialog is shown.
            if (hasPermissions(activity, *permissions)) {
                granted?.invoke(true)
                return
            }
            if (tips.isNotEmpty()) {
                Toast.makeText(activity, tips.joinToString("\n", "$tipTitle\n") { it.description }, Toast.LENGTH_LONG).show()
            }
            PermissionsManager.getInstance().addAction { _, names, results ->
                if (!names.toSet().containsAll(permissions.asList())) {
                    return@addAction false
                }
                // A name with no matching result counts as refused: getOrNull gives null, which is
                // not PERMISSION_GRANTED.
                val refused = names.filterIndexed { i, _ -> results.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
                if (refused.isEmpty()) granted?.invoke(true) else denied?.invoke(refused)
                true
            }
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE)
        }
    }

    companion object {
        const val REQUEST_CODE = 0x3f1

        @JvmField
        val INSTANCE = DynamicPermissionManager()

        /** True when every one of the permissions is granted to the app. */
        @JvmStatic
        fun hasPermissions(context: Context, vararg permissions: String): Boolean {
            return permissions.all {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }
        }
    }
}
