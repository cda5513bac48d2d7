/*
 * Holds a name string and a list of strings, with a bit field that flags the name. A single
 * default instance is created statically and passed to m33.p. Method t maps a number to a flag
 * byte, a descriptor, a new instance, a builder, the default instance or a lazily created shared
 * parser.
 */
package unnamed;

import java.util.List;

public final class StringListMessage extends m33 {
	private static final StringListMessage DEFAULT_INSTANCE;

	private static volatile g53 PARSER;
	private int bitField;
	private String name;
	private ListField items;

	public StringListMessage() {
		this.items = ArrayListField.EMPTY;
		this.name = "";
	}

	static {
		StringListMessage msg = new StringListMessage();
		DEFAULT_INSTANCE = msg;
		m33.p(StringListMessage.class, msg);
	}

	public static StringListMessage getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	@Override
	public final Object t(int methodNr) {
		switch (methodNr - 1) {
			case 0:
				return (byte) 1;

			case 2:
				return new m53(DEFAULT_INSTANCE,
						"", new Object[]{"", "", ""});

			case 3:
				return new StringListMessage();

			case 4:
				return new StringListMessageBuilder(DEFAULT_INSTANCE);

			case 5:
				return DEFAULT_INSTANCE;

			case 6:
				g53 parser = PARSER;
				if (parser != null) {
					return parser;
				} else {
					// Double-checked locking on the volatile field lets concurrent callers end up
					// with one parser.
					synchronized (StringListMessage.class) {
						parser = PARSER;
						if (parser == null) {
							LazyParser parser1 = new LazyParser(DEFAULT_INSTANCE);
							PARSER = parser1;
							parser = parser1;
						}
					}
					return parser;
				}

			default:
				throw null;
		}
	}

	public final List getItems() {
		return this.items;
	}

	public final void addItem(String item) {
		ListField current = this.items;
		// If the current list is not flagged mutable, it is first replaced by the result of
		// MathUtil.mutableCopy before the add.
		if (!((BaseListField) current).isMutable) {
			this.items = MathUtil.mutableCopy(current);
		}
		this.items.add(item);
	}

	public final void clearName(String v) {
		this.bitField |= 1;
		this.name = "";
	}
}
