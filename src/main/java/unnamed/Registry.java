/*
 * Abstract holder of process-wide static state: a synchronized Vector of entries and one label
 * string.
 */
package unnamed;

import java.util.Vector;

public abstract class Registry {

	public static final Vector entries = new Vector();

	public static String label;
}
