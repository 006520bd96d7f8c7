package unnamed;

/**
 * Interface of an object that provides a {@link StateValue} instance.
 */
public interface StateProvider extends StateComponent {
  /**
   * The state for this instance.
   */
  StateValue getState();
}
