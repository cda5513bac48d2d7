/*
 * Abstract base that fixes an int index for its subclasses at construction.
 */
package unnamed;

public abstract class IndexedBase {
	public final int index;

	public IndexedBase(int index) {
		this.index = index;
	}
}
