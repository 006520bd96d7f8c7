package com.norbelia.sport.track.core

import android.content.Context
import android.text.format.DateFormat
import java.util.Date

/**
 * A recorded track. length is in metres, duration the recording time in milliseconds, the
 * elevations in metres (negativeElevation adds up the descents as a negative total). The URIs are
 * empty until the track is saved.
 */
class Track(
    var wayPoints: MutableList<WayPoint> = mutableListOf(),
    var length: Float = 0f,
    var duration: Long = 0L,
    var recordingStart: Date = Date(),
    var positiveElevation: Double = 0.0,
    var negativeElevation: Double = 0.0,
    var trackUriString: String = "",
    var gpxUriString: String = ""
) {

    /** The track's name is its start date and time in the user's date and time formats. */
    fun toTracklistElement(context: Context): TracklistElement = TracklistElement(
        name = DateFormat.getDateFormat(context).format(recordingStart) + " " +
            DateFormat.getTimeFormat(context).format(recordingStart),
        date = recordingStart,
        trackUriString = trackUriString,
        gpxUriString = gpxUriString
    )
}
