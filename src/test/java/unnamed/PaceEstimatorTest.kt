/*
 * Checks PaceEstimator's energy estimate across speed bands and activity types, its zero cases,
 * and how it parses activity names.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.PaceEstimator.ActivityType

class PaceEstimatorTest {

    private val estimator = PaceEstimator.INSTANCE
    private val halfHour = 1_800_000L

    @Test
    fun energyFollowsTheSpeedBands() {
        // 10 km/h running: MET 11.0 x 70 kg x 0.5 h
        assertEquals(385, estimator.estimateEnergy(5000.0, halfHour, 70.0, ActivityType.RUNNING))
        // band upper bounds are exclusive: 6.4 km/h running is MET 8.3, walking MET 5.0
        assertEquals(290, estimator.estimateEnergy(3200.0, halfHour, 70.0, ActivityType.RUNNING))
        assertEquals(175, estimator.estimateEnergy(3200.0, halfHour, 70.0, ActivityType.WALKING))
        // 20 km in 0.5 h is 40 km/h, and 553 / 35 gives a MET of 15.8.
        assertEquals(553, estimator.estimateEnergy(20000.0, halfHour, 70.0, ActivityType.CYCLING))
        // 1.5 km in 0.5 h is 3 km/h, which gives a MET of 6.0 (210 / 35).
        assertEquals(210, estimator.estimateEnergy(1500.0, halfHour, 70.0, ActivityType.HIKING))
    }

    @Test
    fun zeroDistanceOrDurationGivesNoEnergy() {
        assertEquals(0, estimator.estimateEnergy(0.0, halfHour, 70.0, ActivityType.RUNNING))
        // Zero duration yields 0 rather than an infinite speed.
        assertEquals(0, estimator.estimateEnergy(5000.0, 0L, 70.0, ActivityType.RUNNING))
    }

    @Test
    fun parseActivityTypeIgnoresCaseAndFallsBackToWalking() {
        assertEquals(ActivityType.CYCLING, estimator.parseActivityType("cycling"))
        // An unknown name falls back to WALKING rather than throwing.
        assertEquals(ActivityType.WALKING, estimator.parseActivityType("SWIMMING"))
    }
}
