/*
 * Hosts the app's main screen: it builds the layout, ties the bottom navigation bar to the
 * navigation host's controller, and reapplies the theme whenever the stored theme choice changes.
 * The preference listener is registered in onCreate and removed in onDestroy, so it is not called
 * after the activity is gone. In debug builds on Android 11 and later, StrictMode logs any use of
 * non-SDK APIs.
 */
package com.norbelia.sport.track;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.norbelia.sport.R;

import com.norbelia.total.AGBase;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import unnamed.Logger;
import unnamed.PreferencesHelper;
import unnamed.ThemeHelper;

public final class MainActivity extends InjectableMainActivity {

    private final String tag = Logger.INSTANCE.tagFor(MainActivity.class);
    private NavHostFragment navHostFragment;
    private BottomNavigationView bottomNavigationView;
    // Re-applies the theme when the theme preference changes
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = (prefs, key) -> {
        // A null key and every other preference key are ignored; only a theme change triggers a
        // reload from storage.
        if (key != null && key.equals("prefThemeSelection")) {
            ThemeHelper.INSTANCE.applyTheme(PreferencesHelper.INSTANCE.loadThemeSelection());
        }
    };

    private static void onNavDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        destination.getLabel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AGBase.INSTANCE.getMDebug() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            StrictMode.setVmPolicy(
                    new StrictMode.VmPolicy.Builder()
                            .detectNonSdkApiUsage()
                            .penaltyLog()
                            .build());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Lets content draw behind the system bars on API 30 and later; older versions keep
            // the default fitting.
            getWindow().setDecorFitsSystemWindows(false);
        }

        setContentView(R.layout.activity_main);

        // The cast assumes the fragment with this id is a NavHostFragment; the bottom bar and the
        // destination listener both use its controller.
        navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        bottomNavigationView = findViewById(R.id.bottom_navigation_view);
        NavigationUI.setupWithNavController(bottomNavigationView, navHostFragment.getNavController());
        navHostFragment.getNavController().addOnDestinationChangedListener(MainActivity::onNavDestinationChanged);
        PreferencesHelper.INSTANCE.registerPreferenceChangeListener(preferenceListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferencesHelper.INSTANCE.unregisterPreferenceChangeListener(preferenceListener);
    }
}
