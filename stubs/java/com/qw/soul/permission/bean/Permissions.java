/*
 * Stand-in for SoulPermission (com.qw.soul.permission), which no registry serves: the set of
 * permissions one request asks for.
 */
package com.qw.soul.permission.bean;

public class Permissions {

    private final String[] permissionNames;

    private Permissions(String[] permissionNames) {
        this.permissionNames = permissionNames;
    }

    public static Permissions build(String... permissions) {
        return new Permissions(permissions.clone());
    }

    public String[] getPermissionsString() {
        return permissionNames.clone();
    }
}
