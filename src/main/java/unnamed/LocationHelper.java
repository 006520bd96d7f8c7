/*
 * Location helpers reached through the single static instance; they keep no state of their own.
 * getLastKnownBestLocation picks among the stored, GPS and network fixes using isBetterLocation,
 * which weighs age, accuracy and provider. The other methods compute distance and speed, filter
 * moves against the fixes' combined accuracy, and add elevation changes to a Track. They also
 * check provider state and judge a fix's age against wall-clock or elapsed-realtime time.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.BaseBundle;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import com.norbelia.sport.track.core.Track;

import java.util.Calendar;
import java.util.Objects;

public final class LocationHelper {

    public static final LocationHelper instance = new LocationHelper();

    private static final String tag = Logger.tagFor(LocationHelper.class);

    private LocationHelper() {
    }

    public final float distanceBetween(Location other, Location loc) {
        if (other == null) return 0f;
        return other.distanceTo(loc);
    }

    /**
     * Milliseconds become whole seconds by integer division, then metres over seconds goes to
     * UnitHelper.convertSpeed. Example: 1000 m over 250500 ms gives 250 s and 4 m/s before
     * conversion.
     */
    private double calculateSpeed(Location fromLoc, Location toLoc, long fromTime,
                                  long toTime, boolean calculateKmh) {
        long timeDiff = (toTime - fromTime) / 1000;

        float distance = distanceBetween(fromLoc, toLoc);
        return UnitHelper.convertSpeed(distance / timeDiff, calculateKmh);
    }

    /**
     * Either altitude equal to 0 counts as missing and leaves the track untouched. Rises are added
     * to positive elevation. Drops are negative, so adding them makes negative elevation smaller:
     * previous 120 and new 110 lower it by 10. The same Track object is returned.
     */
    public final Track updateElevation(double newAltitude, double previousAltitude, Track track) {
        if (newAltitude == 0) {
            return track;
        }
        if (previousAltitude == 0) {
            return track;
        }
        double diff = newAltitude - previousAltitude;
        if (diff > 0) {
            // altitude increased
            track.setPositiveElevation(track.getPositiveElevation() + diff);
        }
        if (diff < 0) {
            // altitude decreased
            track.setNegativeElevation(track.getNegativeElevation() + diff);
        }
        return track;
    }

    public final Location defaultLocation() {
        // A fixed fallback at 300 m accuracy and altitude 0, timestamped now.
        Location loc = new Location(LocationManager.NETWORK_PROVIDER);
        loc.setLatitude(39.9042);
        loc.setLongitude(116.4074);
        loc.setAccuracy(300);
        loc.setAltitude(0.0);
        loc.setTime(Calendar.getInstance().getTime().getTime());
        return loc;
    }

    /**
     * With permission granted, a missing GPS fix falls back to the stored location, and a network
     * fix replaces the stored one as the rival. The GPS candidate is returned only when
     * isBetterLocation prefers it. When both system fixes are absent, the stored location is
     * compared with itself and returned; if it is also null, null is returned.
     */
    public final Location getLastKnownBestLocation(Context context) {
        Location effectiveLocation = PreferencesHelper.loadCurrentBestLocation();
        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        // Without fine location permission, the stored location from PreferencesHelper is returned as is.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            return effectiveLocation;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (gpsLocation == null) {
            gpsLocation = effectiveLocation;
        }
        Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (networkLocation != null) {
            effectiveLocation = networkLocation;
        }
        boolean gpsBetter = isBetterLocation(gpsLocation, effectiveLocation);
        if (gpsBetter) {
            return gpsLocation;
        } else if (!gpsBetter) {
            return effectiveLocation;
        } else {
            return null;
        }
    }

    public final int getSatelliteCount(Location location) {
        BaseBundle extras = location.getExtras();
        if (extras != null && extras.containsKey("satellites")) {
            return extras.getInt("satellites", 0);
        }
        return 0;
    }

    /**
     * GPS fixes must be strictly below desiredAccuracy, while other providers get 10 extra. With
     * desiredAccuracy 20, a network fix at 29 passes and one at 30 fails.
     */
    public final boolean isAccuracyAcceptable(Location location, int desiredAccuracy) {
        String provider = location.getProvider();
        if (provider != null && provider.equals(LocationManager.GPS_PROVIDER)) {
            return location.getAccuracy() < desiredAccuracy;
        }
        return location.getAccuracy() < desiredAccuracy + 10;
    }

    /**
     * A null rival always loses. A fix more than two minutes (120000 ms) newer wins, and one more
     * than two minutes older loses. Otherwise better accuracy wins, and a newer fix that is not
     * less accurate wins. A newer fix up to 200 m less accurate wins only from the same provider.
     * Example: 90 s newer with accuracy 50 against 30 gives true from the same provider and false
     * from another. Equal time and accuracy give false.
     */
    public final boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null) {
            return true;
        }
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > 60000 * 2;
        boolean isSignificantlyOlder = timeDelta < -60000 * 2;
        boolean isNewer = timeDelta > 0;
        if (isSignificantlyNewer) {
            return true;
        }
        if (isSignificantlyOlder) {
            return false;
        }
        float accuracyDelta = location.getAccuracy() - currentBestLocation.getAccuracy();
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;
        boolean isFromSameProvider = Objects.equals(
                location.getProvider(),
                currentBestLocation.getProvider()
        );
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else return isNewer && !isSignificantlyLessAccurate && isFromSameProvider;
    }

    public final boolean isMovementSignificant(Location previous, Location location, int minAccMeters) {
        if (previous == null) {
            return true;
        }
        // Zero accuracy is treated as 15 m. The uncertainties combine as sqrt(a^2 + b^2): 3 and 4
        // give 5, so with minAccMeters 2 the move must exceed 10 m. location must be non-null.
        float newLocAccuracy = location.getAccuracy() == 0f ? 15f : location.getAccuracy();
        float previousAccuracy = previous.getAccuracy() == 0f ? 15f : previous.getAccuracy();
        float sumPow = (float) Math.pow(newLocAccuracy, 2) + (float) Math.pow(previousAccuracy, 2);
        double locationAccuracySum = Math.sqrt(sumPow);
        float distance = distanceBetween(previous, location);
        // minAccMeters scales the combined accuracy; with 0, any positive distance counts.
        return distance > locationAccuracySum * minAccMeters;
    }

    /**
     * The track needs at least one waypoint, or get(0) throws. Elapsed time runs from
     * getRecordingStart to now, not from that waypoint's own timestamp.
     */
    public final boolean isNearStart(Location loc, Track track) {
        // the location counts as near the start while the average speed
        // from the first waypoint since recording start stays below the threshold
        Location fWp = track.getWayPoints().get(0).toLocation();
        double speed = calculateSpeed(fWp, loc, track.getRecordingStart().getTime(),
                Calendar.getInstance().getTime().getTime(), false);

        double treshold = 250d;
        return speed < treshold;
    }

    /**
     * The provider list is checked first, so a device without GPS gives false instead of querying
     * an absent provider.
     */
    public final boolean isGpsEnabled(LocationManager locationManager) {
        if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return false;
    }

    public final boolean isNetworkEnabled(LocationManager locationManager) {
        if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
            return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        return false;
    }

    // a location is stale when its timestamp is older than two minutes
    public final boolean isStale(Location loc) {
        return Calendar.getInstance().getTime().getTime() - loc.getTime() > 60000 * 2;
    }

    /**
     * Uses elapsed-realtime nanoseconds, which wall-clock changes do not affect, unlike isStale.
     * The window is 60,000 × 1,000,000 ns, or one minute.
     */
    public final boolean isRecent(Location loc) {
        return SystemClock.elapsedRealtimeNanos() - loc.getElapsedRealtimeNanos() < (60_000L * 1_000L * 1_000L);
    }

    /**
     * True when than's time exceeds cl's by more than 300000 ms, or five minutes; a null cl gives
     * false.
     */
    public final boolean isMuchNewerThan(Location cl, Location than) {
        if (cl == null) return false;
        return than.getTime() - cl.getTime() > 60000 * 5;
    }
}
