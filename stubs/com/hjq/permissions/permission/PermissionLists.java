// Stand-in for XXPermissions (com.hjq.permissions), which Maven Central does not serve: the permissions
// the app asks for, under the library's names.
package com.hjq.permissions.permission;

import android.Manifest;

import com.hjq.permissions.permission.base.IPermission;

public final class PermissionLists {
    private PermissionLists() {}

    public static IPermission getAccessCoarseLocationPermission() {
        return () -> Manifest.permission.ACCESS_COARSE_LOCATION;
    }

    public static IPermission getAccessFineLocationPermission() {
        return () -> Manifest.permission.ACCESS_FINE_LOCATION;
    }

    public static IPermission getActivityRecognitionPermission() {
        return () -> Manifest.permission.ACTIVITY_RECOGNITION;
    }
}
