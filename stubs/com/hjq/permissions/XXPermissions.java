// Stand-in for XXPermissions (com.hjq.permissions), which Maven Central does not serve. Keeps the
// library's names for the calls the code makes: isGrantedPermissions = are all these permissions
// granted, with = a request for a fragment, permissions = what to ask for, description = what is shown
// while the system asks, request = ask and report what was granted and what denied. The request runs
// in a child fragment through the system permission prompt; its answer is dropped if the fragment is
// gone by then.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class XXPermissions {

    /** Tells the user why the permissions are asked for, while the system prompt is up. */
    public interface Description {
        void showDescription(Activity activity);

        void dismissDescription();
    }

    public interface Callback {
        void onResult(List<IPermission> granted, List<IPermission> denied);
    }

    private final Fragment fragment;
    private List<IPermission> permissions = new ArrayList<>();
    private Description description;

    private XXPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    public static boolean isGrantedPermissions(Context context, List<IPermission> permissions) {
        for (IPermission permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission.getPermissionName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment);
    }

    public XXPermissions permissions(List<IPermission> permissions) {
        this.permissions = permissions;
        return this;
    }

    public XXPermissions description(Description description) {
        this.description = description;
        return this;
    }

    public void request(Callback callback) {
        RequestFragment request = new RequestFragment();
        request.permissions = permissions;
        request.description = description;
        request.callback = callback;
        fragment.getChildFragmentManager().beginTransaction().add(request, null).commitAllowingStateLoss();
    }

    /** Asks the system for the permissions once it is created, reports the answer and removes itself. */
    public static final class RequestFragment extends Fragment {
        private final ActivityResultLauncher<String[]> launcher =
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
        private List<IPermission> permissions;
        private Description description;
        private Callback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Re-created by the system with its screen: the request it stood for is gone.
                remove();
                return;
            }
            if (description != null) {
                description.showDescription(requireActivity());
            }
            String[] names = new String[permissions.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = permissions.get(i).getPermissionName();
            }
            launcher.launch(names);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (description != null) {
                description.dismissDescription();
            }
        }

        private void onResult(Map<String, Boolean> results) {
            List<IPermission> granted = new ArrayList<>();
            List<IPermission> denied = new ArrayList<>();
            for (IPermission permission : permissions) {
                (Boolean.TRUE.equals(results.get(permission.getPermissionName())) ? granted : denied).add(permission);
            }
            remove();
            callback.onResult(granted, denied);
        }

        private void remove() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
