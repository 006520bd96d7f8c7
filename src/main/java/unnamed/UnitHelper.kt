package unnamed

/** Unit conversions for the location rules. */
object UnitHelper {

    /** Metres per second, or kilometres per hour when [kmh] is set. */
    @JvmStatic
    fun convertSpeed(metresPerSecond: Float, kmh: Boolean): Double =
        if (kmh) metresPerSecond * 3.6 else metresPerSecond.toDouble()
}
