/*
 * Adds no members; implementing it means implementing MarkerBase.
 */
package unnamed;

public interface Marker extends MarkerBase {}
