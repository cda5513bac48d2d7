/*
 * Abstract listener base whose toString returns the label given at construction.
 */
package unnamed;

abstract public class LabeledItem2 implements MetadataListener {
	public final String label;

	public LabeledItem2(String str) {
		this.label = str;
	}

	@Override
	public String toString() {
		return this.label;
	}
}
