/*
 * Checks that TrackLocation.fromSystemLocation copies a platform Location's fields and reads the
 * satellite count from its extras. It also checks the fallbacks for a missing provider and missing
 * satellites. A parcel round trip through writeToParcel and CREATOR must yield an equal object.
 */
package com.norbelia.sport.track.core

import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackLocationTest {

    private fun fix(provider: String?) = Location(provider).apply {
        latitude = 48.2
        longitude = 16.37
        altitude = 171.0
        accuracy = 4.5f
        time = 1_700_000_000_000L
        elapsedRealtimeNanos = 42L
    }

    /**
     * Writing and reading share one parcel, and the position is reset to 0 in between; without the
     * reset, createFromParcel would start reading at the end.
     */
    private fun roundTrip(location: TrackLocation): TrackLocation {
        val parcel = Parcel.obtain()
        location.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return TrackLocation.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun fromSystemLocationKeepsTheFixAndSurvivesAParcel() {
        // The satellite count travels in the Location's extras under the key satellites.
        val withSatellites = fix(LocationManager.GPS_PROVIDER).apply { extras = Bundle().apply { putInt("satellites", 7) } }
        // Argument order: provider, latitude, longitude, altitude, accuracy, time, elapsed
        // realtime nanos, satellites.
        val expected = TrackLocation(LocationManager.GPS_PROVIDER, 48.2, 16.37, 171.0, 4.5f, 1_700_000_000_000L, 42L, 7)
        assertEquals(expected, TrackLocation.fromSystemLocation(withSatellites))
        assertEquals(expected, roundTrip(TrackLocation.fromSystemLocation(withSatellites)))
    }

    @Test
    fun missingSatellitesAndProviderFallBack() {
        // With a null provider and no extras, satellites become 0 and the provider becomes the
        // network provider.
        val location = TrackLocation.fromSystemLocation(fix(null))
        assertEquals(0, location.numberSatellites)
        assertEquals(LocationManager.NETWORK_PROVIDER, location.provider)
        assertEquals(location, roundTrip(location))
    }
}
