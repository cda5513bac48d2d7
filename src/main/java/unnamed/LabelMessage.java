/*
 * Lite protocol-buffer message holding a `label` string and an `amount` long. The static
 * initializer registers a single default instance with `GeneratedMessageLite`. `dispatch` answers
 * the runtime's numbered method requests with that instance, with new objects, or with a lazily
 * built shared parser.
 */
package unnamed;

public final class LabelMessage extends GeneratedMessageLite {
	private int bits;
	private String label = "";
	public String getLabel() {
		return label;
	}
	private long amount;
	public long getAmount() {
		return amount;
	}
	
	private static final LabelMessage defaultInstance;
	public static LabelMessage getDefaultInstance() {
		return defaultInstance;
	}
	
	static {
		LabelMessage message = new LabelMessage();
		defaultInstance = message;
		GeneratedMessageLite.registerDefaultInstance(LabelMessage.class, message);
	}
	
	@Override
	public final Object dispatch(int methodToInvoke) {
		// Maps request codes to results: 1 returns byte 1; 3 returns message info; 4 returns a new
		// instance; 5 returns an `ImmutableMessage` wrapping the default; 6 returns the default
		// instance; 7 returns the parser. Any other code, including 2, throws a
		// `NullPointerException`.
		int index = methodToInvoke - 1;
		if (index == 0) {
			return (byte) 1;
		}
		int index2 = index - 2;
		if (index2 == 0) {
			Object[] objects = {"", "", ""};
			return new MessageInfo(defaultInstance, "", objects);
		}
		if (index2 == 1) {
			return new LabelMessage();
		}
		if (index2 == 2) {
			return new ImmutableMessage(defaultInstance);
		}
		if (index2 == 3) {
			return defaultInstance;
		}
		if (index2 != 4) {
			throw null;
		}
		// Lazily create the shared parser with double-checked locking
		Parser parser = defaultParser;
		if (parser == null) {
			synchronized (LabelMessage.class) {
				parser = defaultParser;
				if (parser == null) {
					parser = new LazyParser(LabelMessage.defaultInstance);
					defaultParser = parser;
				}
			}
		}
		return parser;
	}
	/**
	 * The `volatile` keyword makes the double-checked creation in `dispatch` publish a fully built
	 * parser to other threads.
	 */
	private static volatile Parser defaultParser;
}
