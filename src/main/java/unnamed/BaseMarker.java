/*
 * Empty abstract base type with no members, only available to code in this package.
 */
package unnamed;

abstract class BaseMarker {
}
