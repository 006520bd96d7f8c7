package com.norbelia.sport.track;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.navigation.fragment.NavHostFragment;

import com.norbelia.total.AGBase;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import unnamed.Layouts;
import unnamed.Logger;
import unnamed.NavigationController;
import unnamed.NavigationDestination;
import unnamed.NavigationSetup;
import unnamed.PreferencesHelper;
import unnamed.ThemeHelper;
import unnamed.ViewIds;

/**
 * Listens for theme preference changes for as long as the activity exists and re-applies the theme
 * when they happen.
 */
public final class MainActivity extends InjectableMainActivity {

    private final String tag = Logger.INSTANCE.tagFor(MainActivity.class);
    private NavHostFragment navHostFragment;
    private BottomNavigationView bottomNavigationView;
    // Re-applies the theme when the theme preference changes
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = (prefs, key) -> {
        if (key != null && key.equals("prefThemeSelection")) {
            ThemeHelper.INSTANCE.applyTheme(PreferencesHelper.INSTANCE.loadThemeSelection());
        }
    };

    private static void onNavDestinationChanged(NavigationController controller, NavigationDestination destination, Bundle arguments) {
        destination.getLabel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This check runs only in debug builds (as flagged by AGBase) on R or later. Non-SDK API
        // use is logged only and does not crash the app.
        if (AGBase.INSTANCE.getMDebug() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            StrictMode.setVmPolicy(
                    new StrictMode.VmPolicy.Builder()
                            .detectNonSdkApiUsage()
                            .penaltyLog()
                            .build());
        }

        // setDecorFitsSystemWindows exists only from API 30. Passing false lets content draw
        // behind the system bars, so layouts must handle insets themselves.
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            getWindow().setDecorFitsSystemWindows(false);
        }

        setContentView(Layouts.activity_main);

        // This lookup must follow setContentView. If the layout lacks the host fragment, this
        // returns null and the next lines throw.
        navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(ViewIds.nav_host_fragment);
        bottomNavigationView = findViewById(ViewIds.bottom_navigation_view);
        NavigationSetup.setupWithNavController(bottomNavigationView, navHostFragment.getNavController());
        navHostFragment.getNavController().addOnDestinationChangedListener(MainActivity::onNavDestinationChanged);
        PreferencesHelper.INSTANCE.registerPreferenceChangeListener(preferenceListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferencesHelper.INSTANCE.unregisterPreferenceChangeListener(preferenceListener);
    }
}
