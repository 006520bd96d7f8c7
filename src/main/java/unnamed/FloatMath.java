package unnamed;

public abstract class FloatMath {

    /**
     * Returns w07.b's result after passing it through up1.c.
     */
    public static final float clamp(float f, float f2, float f3) {
        return up1.c(w07.b(f, f2, f3));
    }
}
