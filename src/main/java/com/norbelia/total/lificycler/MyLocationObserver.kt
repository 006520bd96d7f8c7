/*
 * Ties location updates to a lifecycle: the owner's onStart and onStop bracket the registration,
 * and the location service fetched once at construction does the delivery.
 */
package com.norbelia.total.lificycler

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Feeds the listener location updates from GPS and network while its owner is started; the owner
 * must hold location permission.
 */
class MyLocationObserver(context: Context, private val listener: LocationListener) : DefaultLifecycleObserver {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @SuppressLint("MissingPermission")
    override fun onStart(owner: LifecycleOwner) {
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            // A provider that is switched off at start gets no registration and is not retried
            // until the next onStart.
            if (locationManager.isProviderEnabled(provider)) {
                // Updates are throttled to one per 60 s and 1000 m of movement.
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, listener)
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        locationManager.removeUpdates(listener)
    }

    private companion object {
        const val MIN_TIME_MS = 60_000L
        const val MIN_DISTANCE_M = 1000f
    }
}
