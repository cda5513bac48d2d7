/*
 * Mutable label with a fixed rank and an optional tag; toString returns only the label, so text
 * displays show just that.
 */
package unnamed;

import unnamed.Measurement.FRSMOO;

public final class LabeledItem {

	public String label;
	public final int rank;
	public Object tag;

	public LabeledItem(FRSMOO measurement) {
		this.label = measurement.getLabel();
		// The rank comes from the measurement's code, and the tag stays null.
		this.rank = measurement.code;
	}

	@Override
	public String toString() {
		return this.label;
	}

	public LabeledItem(String label, int rank) {
		this.label = label;
		this.rank = rank;
	}

	public LabeledItem(int rank, Object tag, String label) {
		this.label = label;
		this.rank = rank;
		this.tag = tag;
	}
}
