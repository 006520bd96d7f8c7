package unnamed;

/**
 * Unchecked casts for the injection code, where the type is known from how the objects are joined.
 */
public final class Casts {
  private Casts() {}

  @SuppressWarnings("unchecked")
  public static <T> T unsafeCast(Object object) {
    return (T) object;
  }
}
