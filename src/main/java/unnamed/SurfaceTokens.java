/*
 * Constant surface styling values: two alpha levels and three colour roles, each exposed through a
 * getter on the singleton.
 */
package unnamed;

public final class SurfaceTokens {
    private static final float disabledAlpha = 0.1F;

    private static final ColorRole surfaceColor;
    private static final float disabledContentAlpha = 0.38F;
    public static final SurfaceTokens INSTANCE = new SurfaceTokens();

    private static final ColorRole outlineColor;

    private static final ColorRole inverseColor;

    private SurfaceTokens() {
    }

    public final float getDisabledAlpha() {
        return disabledAlpha;
    }

    public final ColorRole getSurfaceColor() {
        return surfaceColor;
    }

    public final float getDisabledContentAlpha() {
        return disabledContentAlpha;
    }

    public final ColorRole getOutlineColor() {
        return outlineColor;
    }

    public final ColorRole getInverseColor() {
        return inverseColor;
    }

    static {
        surfaceColor = ColorRole.OnSurfaceVariant;
        outlineColor = ColorRole.OutlineVariant;
        // Assigned after surfaceColor in the static block, so the inverse colour shares the same
        // role.
        inverseColor = surfaceColor;
    }
}
