/*
 * Computes tob.a(0L) and tob.a(-1L) once when the class loads and returns those cached longs from
 * the getters.
 */
package unnamed;

public abstract class TimeValues {

    private static final long zeroTime = tob.a(0L);
    private static final long infiniteTime = tob.a(-1L);

    public static final long getInfiniteTime() {
        return infiniteTime;
    }

    public static final long getZeroTime() {
        return zeroTime;
    }
}
