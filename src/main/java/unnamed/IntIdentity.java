/*
 * Returns the given int unchanged, with no check or conversion.
 */
package unnamed;

public abstract class IntIdentity {

    public static int identity(int value) {
        return value;
    }
}
