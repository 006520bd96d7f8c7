/*
 * Shows a quick settings tile that mirrors and toggles the tracking state stored in preferences.
 * The cached trackingState is loaded when the tile is added or starts listening, and between
 * onStartListening and onStopListening a preference listener keeps it current. Each load redraws
 * the tile. A tap sends a start or stop action to TrackerService, chosen from the cached value.
 */
package com.norbelia.sport.track;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.norbelia.sport.R;

import unnamed.Logger;
import unnamed.PreferencesHelper;

public final class TrackingToggleTileService extends TileService {

    /**
     * Cached copy of the stored tracking state; any value other than 1 is shown and handled as not
     * tracking.
     */
    private int trackingState;

    private final String tag = Logger.INSTANCE.tagFor(TrackingToggleTileService.class);

    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = (prefs, key) -> {
        if (key != null && key.equals("prefTrackingState")) {
            trackingState = PreferencesHelper.INSTANCE.loadTrackingState();
            updateTile();
        }
    };

    private void startTracking() {
        Intent startTrackingIntent = new Intent(getApplication(), TrackerService.class);
        startTrackingIntent.setAction(TrackerService.ACTION_START);
        // From API 26 the start intent goes through startForegroundService, as background service
        // starts are restricted there; older versions use a plain start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getApplication().startForegroundService(startTrackingIntent);
        } else {
            getApplication().startService(startTrackingIntent);
        }
    }

    private void stopTracking() {
        Intent stopTrackingIntent = new Intent(getApplication(), TrackerService.class);
        stopTrackingIntent.setAction(TrackerService.ACTION_STOP);
        // The stop action is delivered with a plain startService on every API level.
        getApplication().startService(stopTrackingIntent);
    }

    private void updateTile() {
        Tile tile = getQsTile();
        tile.setIcon(Icon.createWithResource(this, R.drawable.tile_icon));
        // State 1 means tracking is running
        if (trackingState == 1) {
            tile.setLabel(getString(R.string.tile_label_active));
            tile.setContentDescription(getString(R.string.tile_description_active));
            tile.setState(Tile.STATE_ACTIVE);
        } else {
            tile.setLabel(getString(R.string.tile_label_inactive));
            tile.setContentDescription(getString(R.string.tile_description_inactive));
            tile.setState(Tile.STATE_INACTIVE);
        }
        tile.updateTile();
    }

    @Override
    public void onClick() {
        super.onClick();
        // Decides from the cached state rather than a fresh read, so a tap toggles whatever the
        // tile last showed.
        if (trackingState == 1) {
            stopTracking();
        } else {
            startTracking();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        trackingState = PreferencesHelper.INSTANCE.loadTrackingState();
        updateTile();
        // Registered after the first load so that changes made while the tile is visible refresh
        // it; onStopListening removes it again.
        PreferencesHelper.INSTANCE.registerPreferenceChangeListener(preferenceListener);
    }

    @Override
    public void onStopListening() {
        super.onStopListening();
        PreferencesHelper.INSTANCE.unregisterPreferenceChangeListener(preferenceListener);
    }

    @Override
    public void onTileAdded() {
        super.onTileAdded();
        // Loads the state once so a newly added tile shows the current state.
        trackingState = PreferencesHelper.INSTANCE.loadTrackingState();
        updateTile();
    }

    @Override
    public void onTileRemoved() {
        super.onTileRemoved();
    }
}
