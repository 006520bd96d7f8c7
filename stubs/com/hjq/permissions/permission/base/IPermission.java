// Stand-in for XXPermissions (com.hjq.permissions), which Maven Central does not serve: one permission.
package com.hjq.permissions.permission.base;

public interface IPermission {
    /** The Android permission name, e.g. android.permission.ACCESS_FINE_LOCATION. */
    String getPermissionName();
}
