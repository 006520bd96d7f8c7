/*
 * Keeps one fix as plain values so that a track can be stored as JSON and later turned back into a
 * Location.
 */
package com.norbelia.sport.track.core

import android.location.Location
import android.location.LocationManager

/** One recorded point of a track, taken from a location fix. */
data class WayPoint(
    val provider: String,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val accuracy: Float,
    val time: Long
) {

    /**
     * A fix with no provider is recorded as a network fix.
     */
    constructor(location: Location) : this(
        location.provider ?: LocationManager.NETWORK_PROVIDER,
        location.latitude,
        location.longitude,
        location.altitude,
        location.accuracy,
        location.time
    )

    /**
     * Rebuilds only the stored fields, so speed and bearing stay unset.
     */
    fun toLocation(): Location = Location(provider).also {
        it.latitude = latitude
        it.longitude = longitude
        it.altitude = altitude
        it.accuracy = accuracy
        it.time = time
    }
}
