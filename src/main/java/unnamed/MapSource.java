/*
 * Narrows Node2's asMap so implementers return a Map.
 */
package unnamed;

import java.util.Map;

public interface MapSource extends Node2 {
    @Override
    Map asMap();
}
