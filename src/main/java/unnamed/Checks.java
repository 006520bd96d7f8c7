package unnamed;

/**
 * Argument and state checks for the injection code.
 */
public final class Checks {
  private Checks() {}

  public static void checkState(boolean condition, String message) {
    if (!condition) {
      throw new IllegalStateException(message);
    }
  }
}
