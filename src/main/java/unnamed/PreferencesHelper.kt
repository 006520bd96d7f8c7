/*
 * Keeps the app's settings and tracking state in one SharedPreferences file, which initPreferences
 * opens. Every other member reads or writes through that handle, so using one before it throws
 * UninitializedPropertyAccessException. Writes go through apply(), which updates the in-memory
 * values at once and writes the file in the background. A location is stored under six keys, with
 * its doubles as raw 64-bit patterns, and is read back into a new Location carrying the same
 * fields.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.location.Location

/**
 * The app's settings and tracking state in the default SharedPreferences. initPreferences runs at
 * application start (TrackApp), before any other member is used.
 */
object PreferencesHelper {

    /**
     * These key strings are what is stored in the file: renaming one leaves the old value behind,
     * and the next read gets the default.
     */
    private const val KEY_THEME_SELECTION = "prefThemeSelection"
    private const val KEY_TRACKING_STATE = "prefTrackingState"
    private const val KEY_ACTIVITY_TYPE = "prefActivityType"
    private const val KEY_LOCATION_PROVIDER = "prefCurrentBestLocationProvider"
    private const val KEY_LOCATION_LATITUDE = "prefCurrentBestLocationLatitude"
    private const val KEY_LOCATION_LONGITUDE = "prefCurrentBestLocationLongitude"
    private const val KEY_LOCATION_ALTITUDE = "prefCurrentBestLocationAltitude"
    private const val KEY_LOCATION_ACCURACY = "prefCurrentBestLocationAccuracy"
    private const val KEY_LOCATION_TIME = "prefCurrentBestLocationTime"

    private lateinit var preferences: SharedPreferences

    @JvmStatic
    fun initPreferences(context: Context) {
        // The file is named after the package plus "_preferences"; the tests open the same name to
        // write settings directly.
        preferences = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    /** The theme choice; empty when the user never chose one. */
    @JvmStatic
    fun loadThemeSelection(): String = preferences.getString(KEY_THEME_SELECTION, "") ?: ""

    /** 0 = ready, 1 = running, 2 = paused. */
    @JvmStatic
    fun loadTrackingState(): Int = preferences.getInt(KEY_TRACKING_STATE, 0)

    @JvmStatic
    fun saveTrackingState(trackingState: Int) {
        // apply() returns before the write reaches disk, but a read right after already sees the
        // new value.
        preferences.edit().putInt(KEY_TRACKING_STATE, trackingState).apply()
    }

    /** The name of a PaceEstimator.ActivityType; WALKING until the user picks one. */
    @JvmStatic
    fun loadActivityType(): String =
        preferences.getString(KEY_ACTIVITY_TYPE, PaceEstimator.ActivityType.WALKING.name) ?: PaceEstimator.ActivityType.WALKING.name

    @JvmStatic
    fun saveActivityType(activityType: String) {
        preferences.edit().putString(KEY_ACTIVITY_TYPE, activityType).apply()
    }

    /** The last saved location, or LocationHelper's default location when none was saved. */
    @JvmStatic
    fun loadCurrentBestLocation(): Location {
        val provider = preferences.getString(KEY_LOCATION_PROVIDER, null)
            ?: return LocationHelper.instance.defaultLocation()
        // This branch is reached only when a provider was saved, so the other keys were written by
        // the same saveCurrentBestLocation edit.
        return Location(provider).apply {
            // SharedPreferences has no double type, so doubles are stored as their raw bits: 48.2
            // saved with toRawBits comes back as exactly 48.2.
            latitude = Double.fromBits(preferences.getLong(KEY_LOCATION_LATITUDE, 0L))
            longitude = Double.fromBits(preferences.getLong(KEY_LOCATION_LONGITUDE, 0L))
            altitude = Double.fromBits(preferences.getLong(KEY_LOCATION_ALTITUDE, 0L))
            accuracy = preferences.getFloat(KEY_LOCATION_ACCURACY, 0f)
            time = preferences.getLong(KEY_LOCATION_TIME, 0L)
        }
    }

    @JvmStatic
    fun saveCurrentBestLocation(location: Location) {
        // A null provider is saved as an empty string, so the next load still takes the saved
        // branch and not the default location.
        preferences.edit()
            .putString(KEY_LOCATION_PROVIDER, location.provider ?: "")
            .putLong(KEY_LOCATION_LATITUDE, location.latitude.toRawBits())
            .putLong(KEY_LOCATION_LONGITUDE, location.longitude.toRawBits())
            .putLong(KEY_LOCATION_ALTITUDE, location.altitude.toRawBits())
            .putFloat(KEY_LOCATION_ACCURACY, location.accuracy)
            .putLong(KEY_LOCATION_TIME, location.time)
            .apply()
    }

    @JvmStatic
    fun registerPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        // SharedPreferences holds its listeners weakly, so the caller must keep its own reference
        // for as long as the listener should be called.
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    @JvmStatic
    fun unregisterPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
