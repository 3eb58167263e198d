package com.dortefen.commons.utils;

import android.Manifest;

import com.dortefen.dynamic.permission.data.PermissionTip;

/**
 * Why the app asks for a permission, in words a user reads before the system dialog.
 */
public class PermissionUtils {
    public static PermissionTip convertPermissionString2Tip(String permission) {
        if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            return new PermissionTip(permission, "麦克风权限", "用于语音输入搜索内容");
        }
        return new PermissionTip(permission, permission, "");
    }
}
