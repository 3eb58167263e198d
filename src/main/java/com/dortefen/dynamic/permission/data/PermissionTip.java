package com.dortefen.dynamic.permission.data;

/**
 * The words shown before asking for one permission.
 */
public class PermissionTip {
    public final String permission;
    public final String title;
    public final String description;

    public PermissionTip(String permission, String title, String description) {
        this.permission = permission;
        this.title = title;
        this.description = description;
    }
}
