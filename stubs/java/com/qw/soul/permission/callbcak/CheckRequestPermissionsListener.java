/*
 * Stand-in for SoulPermission (com.qw.soul.permission), which no registry serves: told the
 * outcome of checking and requesting several permissions.
 */
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

public interface CheckRequestPermissionsListener {

    /**
     * Every permission is granted.
     */
    void onAllPermissionOk(Permission[] allPermissions);

    /**
     * At least one permission was refused; only the refused ones are passed.
     */
    void onPermissionDenied(Permission[] refusedPermissions);
}
