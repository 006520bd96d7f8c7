package unnamed;

/**
 * Holds the generated dependency component that injectors are taken from.
 */
public interface ComponentHolder {
  Object generatedComponent();
}
