/*
 * Stand-in for SoulPermission (com.qw.soul.permission), which no registry serves: one permission
 * with its grant result.
 */
package com.qw.soul.permission.bean;

import android.content.pm.PackageManager;

public class Permission {

    public String permissionName;
    /**
     * PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public int grantResult;

    public Permission(String permissionName, int grantResult) {
        this.permissionName = permissionName;
        this.grantResult = grantResult;
    }
}
