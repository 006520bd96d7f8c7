package unnamed

/** The user's body figures that the energy estimate needs. */
object UserProfile {

    /** Body weight in kilograms; the app has no setting for it, so it is the average adult weight. */
    val weightKg: Double = 70.0
}
