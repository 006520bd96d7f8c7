/*
 * Tests LocationHelper's rules for choosing, filtering and summing location fixes. fix() builds an
 * android Location with a fixed longitude, and every time is an offset from one base instant. One
 * degree of latitude is taken as 111,200 m, so a change of n/111_200 degrees moves a fix about n
 * metres north.
 */
package unnamed

import android.location.Location
import com.norbelia.sport.track.core.Track
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocationHelperTest {

    private val helper = LocationHelper.instance
    private val base = 1_700_000_000_000L

    private fun fix(provider: String = "gps", accuracy: Float = 10f, time: Long = base, latitude: Double = 48.2) =
        Location(provider).also {
            it.latitude = latitude
            it.longitude = 16.37
            it.accuracy = accuracy
            it.time = time
        }

    @Test
    fun isBetterLocationDecidesByTimeThenAccuracyThenProvider() {
        val best = fix()
        // A null current fix always loses. A fix 121 s newer wins even at 500 m, and one 121 s
        // older loses even at 1 m. Within that window, a more accurate fix wins even 60 s older. A
        // newer fix from another provider wins at equal accuracy but loses at 100 m. On gps, 100 m
        // (90 m worse) still wins, 211 m (201 m worse) loses, and a same-accuracy fix 1 s older
        // loses.
        assertTrue(helper.isBetterLocation(fix(), null))
        assertTrue(helper.isBetterLocation(fix(accuracy = 500f, time = base + 121_000), best))
        assertFalse(helper.isBetterLocation(fix(accuracy = 1f, time = base - 121_000), best))
        assertTrue(helper.isBetterLocation(fix(accuracy = 5f, time = base - 60_000), best))
        assertTrue(helper.isBetterLocation(fix(provider = "network", time = base + 1_000), best))
        assertTrue(helper.isBetterLocation(fix(accuracy = 100f, time = base + 1_000), best))
        assertFalse(helper.isBetterLocation(fix(provider = "network", accuracy = 100f, time = base + 1_000), best))
        assertFalse(helper.isBetterLocation(fix(accuracy = 211f, time = base + 1_000), best))
        assertFalse(helper.isBetterLocation(fix(accuracy = 10f, time = base - 1_000), best))
    }

    @Test
    fun movementMustExceedTheCombinedAccuracy() {
        // accuracies 3 and 4 combine to 5 m; times 2 gives 10 m
        val from = fix(accuracy = 3f)
        // Movements of 9 m and 11 m sit on either side of the 10 m threshold.
        assertFalse(helper.isMovementSignificant(from, fix(accuracy = 4f, latitude = 48.2 + 9 / 111_200.0), 2))
        assertTrue(helper.isMovementSignificant(from, fix(accuracy = 4f, latitude = 48.2 + 11 / 111_200.0), 2))
        // zero accuracy counts as 15 m on each side: about 21.2 m
        assertFalse(helper.isMovementSignificant(fix(accuracy = 0f), fix(accuracy = 0f, latitude = 48.2 + 20 / 111_200.0), 1))
        // With no previous fix, any movement counts.
        assertTrue(helper.isMovementSignificant(null, from, 2))
    }

    @Test
    fun accuracyLimitIsStrictForGpsWithTenMetresMoreForOthers() {
        // On gps the limit is strict: 19.9 passes and 20 fails. Other providers get limit + 10, so
        // 29.9 passes and 30 fails.
        assertTrue(helper.isAccuracyAcceptable(fix(accuracy = 19.9f), 20))
        assertFalse(helper.isAccuracyAcceptable(fix(accuracy = 20f), 20))
        assertTrue(helper.isAccuracyAcceptable(fix(provider = "network", accuracy = 29.9f), 20))
        assertFalse(helper.isAccuracyAcceptable(fix(provider = "network", accuracy = 30f), 20))
    }

    @Test
    fun updateElevationAddsClimbsAndDescentsAndSkipsZeroReadings() {
        val track = Track()
        // The first argument is the new altitude and the second the previous one: 100 to 120
        // climbs 20 and 120 to 90 descends 30. The two calls with a 0.0 reading add nothing, and
        // descents are kept as a negative total.
        assertSame(track, helper.updateElevation(120.0, 100.0, track))
        helper.updateElevation(90.0, 120.0, track)
        helper.updateElevation(0.0, 120.0, track)
        helper.updateElevation(50.0, 0.0, track)
        assertEquals(20.0, track.positiveElevation, 1e-9)
        assertEquals(-30.0, track.negativeElevation, 1e-9)
    }
}
