/*
 * Holds a message-style settings record with three booleans, a name string, a nested InfoProto and
 * an int count, and tracks which fields are present in bitField0. A single default instance is
 * built in the static block and registered with m33. newBuilder and the dispatch method t derive
 * everything else from that instance: builders, fresh instances, the default itself and a lazily
 * created shared parser.
 */
package unnamed;

public final class AppSettingsProto extends m33 {
	private boolean flagH;
	private boolean flagI;
	private boolean flagJ;
	private int bitField0;
	private String name = "";
	private InfoProto info;
	private int count;
	private static final AppSettingsProto DEFAULT_INSTANCE;
	private static volatile g53 PARSER;

	public static AppSettingsProtoBuilder newBuilder() {
		return (AppSettingsProtoBuilder) ((DEFAULT_INSTANCE).k());
	}

	/**
	 * Reads bit 0x20 of bitField0, while hasPrimaryFlag reads bit 1 and setName sets bit 2.
	 */
	public final boolean hasSecondaryFlag() {
		return (this.bitField0 & 0x20)
				!= 0;
	}

	public final boolean isFlagJ() {
		return this.flagJ;
	}

	public final void setName(String name) {
		// Marks the name as present before storing it, so the presence bit and the value are
		// updated together.
		this.bitField0 |= 2;
		this.name = name;
	}

	@Override
	public final Object t(int i) {
		// Dispatches on i - 1, so i = 1 yields the byte 1 and i = 7 the shared parser; i = 2 and
		// values outside 1..7 reach the default branch, where throw null raises a
		// NullPointerException.
		switch (i - 1) {
		case 0:
			return (byte) 1;
		case 2:
			Object[] propertyValues = {"", "", "", "", "", "", ""};
			return new m53(DEFAULT_INSTANCE, "", propertyValues);
		case 3:
			return new AppSettingsProto();
		case 4:
			return new AppSettingsProtoBuilder(DEFAULT_INSTANCE);
		case 5:
			return DEFAULT_INSTANCE;
		case 6:
			// Double-checked locking: the volatile PARSER is read once without the lock and again
			// inside it, so concurrent first calls create at most one i33.
			g53 parser = PARSER;
			if (parser == null) {
				synchronized (AppSettingsProto.class) {
					parser = PARSER;
					if (parser == null) {
						parser = new i33(DEFAULT_INSTANCE);
						PARSER = parser;
					}

				}
			}

			return parser;
		default:
			throw null;
		}

	}

	public final boolean hasPrimaryFlag() {
		return (this.bitField0 & 1) != 0;
	}

	public final int getCount() {
		return this.count;
	}

	public final String getName() {
		return this.name;
	}

	public final InfoProto getInfo() {
		// Never returns null, because an unset info falls back to InfoProto's default instance.
		InfoProto info = this.info;
		if (info == null) {
			info = InfoProto.getDefaultInstance();
		}

		return info;
	}

	public final boolean isFlagH() {
		return this.flagH;
	}

	public final boolean isFlagI() {
		return this.flagI;
	}

	static {
		AppSettingsProto instance = new AppSettingsProto();
		DEFAULT_INSTANCE = instance;
		m33.p(AppSettingsProto.class, instance);
	}
}
