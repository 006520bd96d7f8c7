/*
 * Each helper throws the named exception with the given message and never returns. The
 * Void-returning variant can stand where an expression is needed.
 */
package unnamed;

public abstract class Preconditions {
    public static final void throwIllegalArgument(String string) {
        throw new IllegalArgumentException(string);
    }

    public static final void throwIllegalState(String string) {
        throw new IllegalStateException(string);
    }

    public static final Void throwIllegalStateAsVoid(String string) {
        throw new IllegalStateException(string);
    }

    public static final void throwIndexOutOfBounds(String string) {
        throw new IndexOutOfBoundsException(string);
    }
}
