package unnamed;

import com.calvirio.hifiapps.fft.Measurement$FRSMOO;

public final class LabeledItem {

	public String label;
	public final int rank;
	public Object tag;

	public LabeledItem(Measurement$FRSMOO measurement) {
		this.label = measurement.getDisplayName();
		this.rank = measurement.level;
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
