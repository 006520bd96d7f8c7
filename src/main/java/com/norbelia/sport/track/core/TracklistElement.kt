package com.norbelia.sport.track.core

import java.util.Date

/** A saved track as the track list and the track screen know it. */
data class TracklistElement(
    val name: String,
    val date: Date,
    val trackUriString: String,
    val gpxUriString: String
)
