package com.norbelia.total

/**
 * SDK-wide switches, set by the Application at start.
 */
object AGBase {
    /** Debug build: turns on LL logging and the debug-only helpers of the SDK screens. */
    var mDebug = false
}
