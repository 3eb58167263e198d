/*
 * Each group object fixes the system permissions one user-facing permission needs, and Request
 * flattens several groups into one array; getPermissions returns the group's own array field.
 */
package com.dortefen.dynamic.permission

import android.Manifest

/**
 * The system permissions that one user-facing permission stands for.
 */
sealed class PermissionGroup(private val permissions: Array<String>) {
    fun getPermissions(): Array<String> = permissions

    object LocationPermissionGroup : PermissionGroup(
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))

    object CalendarPermissionGroup : PermissionGroup(
        arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR))

    object CameraPermissionGroup : PermissionGroup(arrayOf(Manifest.permission.CAMERA))

    object MicrophonePermissionGroup : PermissionGroup(arrayOf(Manifest.permission.RECORD_AUDIO))

    object DevicePermissionGroup : PermissionGroup(arrayOf(Manifest.permission.READ_PHONE_STATE))

    object FilePermissionGroup : PermissionGroup(
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))

    /**
     * Holds the same single permission as MicrophonePermissionGroup.
     */
    object Microphone : PermissionGroup(arrayOf(Manifest.permission.RECORD_AUDIO))
}
