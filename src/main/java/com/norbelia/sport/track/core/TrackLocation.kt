/*
 * Holds one location fix and lets it pass between Android components as a Parcelable.
 * fromSystemLocation copies a platform Location into it. writeToParcel writes the fields in a
 * fixed order, and Creator.createFromParcel reads them back in that same order. Android finds the
 * Creator through CREATOR.
 */
package com.norbelia.sport.track.core

import android.location.Location
import android.location.LocationManager
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TrackLocation(
    val provider: String,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val accuracy: Float,
    val time: Long,
    /** 定位时刻的系统开机经过时间（纳秒） */
    val elapsedRealtimeNanos: Long = 0L,
    /** 0 表示未知 */
    val numberSatellites: Int = 0
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order must match the read order in createFromParcel exactly. Adding, removing or
     * reordering a field means changing both, or every later value is read into the wrong field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(provider)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeDouble(altitude)
        dest.writeFloat(accuracy)
        dest.writeLong(time)
        dest.writeLong(elapsedRealtimeNanos)
        dest.writeInt(numberSatellites)
    }

    class Creator : Parcelable.Creator<TrackLocation> {
        /**
         * The !! throws if the parcel holds a null string. writeToParcel never writes one, because
         * provider is a non-null String.
         */
        override fun createFromParcel(source: Parcel): TrackLocation = TrackLocation(
            provider = source.readString()!!,
            latitude = source.readDouble(),
            longitude = source.readDouble(),
            altitude = source.readDouble(),
            accuracy = source.readFloat(),
            time = source.readLong(),
            elapsedRealtimeNanos = source.readLong(),
            numberSatellites = source.readInt()
        )

        /**
         * The returned array holds only nulls, and the caller fills it.
         */
        override fun newArray(size: Int): Array<TrackLocation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackLocation> = Creator()

        fun fromSystemLocation(location: Location): TrackLocation {
            // When the extras are missing or have no "satellites" key, the count is 0, meaning
            // unknown.
            val sats = if (location.extras != null && location.extras!!.containsKey("satellites")) {
                location.extras!!.getInt("satellites", 0)
            } else {
                0
            }
            // If the system location has no provider, NETWORK_PROVIDER is used, so provider is
            // never null.
            return TrackLocation(
                provider = location.provider ?: LocationManager.NETWORK_PROVIDER,
                latitude = location.latitude,
                longitude = location.longitude,
                altitude = location.altitude,
                accuracy = location.accuracy,
                time = location.time,
                elapsedRealtimeNanos = location.elapsedRealtimeNanos,
                numberSatellites = sats
            )
        }
    }
}
