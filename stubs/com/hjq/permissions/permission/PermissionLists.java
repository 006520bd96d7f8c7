// Stand-in for XXPermissions (com.hjq.permissions), which Maven Central does not serve: the permissions
// the app asks for, under the names the code calls (a = coarse location, b = fine location,
// c = activity recognition).
package com.hjq.permissions.permission;

import android.Manifest;

import com.hjq.permissions.permission.base.IPermission;

public final class PermissionLists {
    private PermissionLists() {}

    public static IPermission a() {
        return () -> Manifest.permission.ACCESS_COARSE_LOCATION;
    }

    public static IPermission b() {
        return () -> Manifest.permission.ACCESS_FINE_LOCATION;
    }

    public static IPermission c() {
        return () -> Manifest.permission.ACTIVITY_RECOGNITION;
    }
}
