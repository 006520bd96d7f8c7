/*
 * Static access to shared theme tokens; each getter returns a singleton instance or the
 * TypeScaleProvider field.
 */
package unnamed;

public final class ThemeTokens {
    public static final ThemeTokens INSTANCE = new ThemeTokens();

    private static final ThemeToken surfaceColor;

    private static final ThemeToken onSurfaceColor;

    private ThemeTokens() {
    }

    public static final ThemeToken getSurfaceColor() {
        return surfaceColor;
    }

    public static final ThemeToken getOnSurfaceColor() {
        return ContentThemeToken.INSTANCE;
    }

    public static final TypeScale getTypeScale() {
        // Reads the provider's field on each call rather than caching it.
        return TypeScaleProvider.typeScale;
    }

    static {
        surfaceColor = SurfaceThemeToken.INSTANCE;
        onSurfaceColor = OnSurfaceThemeToken.INSTANCE;
    }
}
