/*
 * Passes all three floats to w07.b and returns up1.c applied to that result.
 */
package unnamed;

public abstract class FloatMath {

    public static final float clamp(float f, float f2, float f3) {
        return up1.c(w07.b(f, f2, f3));
    }
}
