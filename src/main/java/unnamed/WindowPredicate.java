/*
 * Tests one wp8 item and returns true when it matches; implementations supply the rule.
 */
package unnamed;

public interface WindowPredicate {
    boolean matches(wp8 item);
}
