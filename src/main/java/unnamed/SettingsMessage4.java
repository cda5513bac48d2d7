/*
 * Message type with an int flags field, an int version and a string label, which registers its
 * default instance with Delegate when the class loads. dynamicMethod answers runtime requests by
 * ordinal: a byte 1, the message schema, new instances, builders, the default instance, and a
 * shared parser made lazily.
 */
package unnamed;

public final class SettingsMessage4 extends Delegate
{
	private static volatile MessageParser PARSER;
	private static final SettingsMessage4 DEFAULT_INSTANCE = new SettingsMessage4();
	// read and written by the message runtime
	private int flags_;
	private int version_;
	private String label_;

	static {
		Delegate.registerDefaultInstance(SettingsMessage4.class, DEFAULT_INSTANCE);
	}

	public SettingsMessage4() {
		// label_ starts as the empty string rather than null.
		label_ = "";
	}

	@Override
	public final Object dynamicMethod(final int type, final Delegate callback)
	{
		switch (ProtoUtil.ordinalOf(type))
		{
			case 0:
				return (byte) 1;

			case 2:
			{
				final Object[] new_instance = new Object[] { "", "", EnumVerifierHolder.verifier, "" };
				return new MessageInfoFactoryLite(DEFAULT_INSTANCE, "", new_instance);
			}

			case 3:
				return new SettingsMessage4();

			case 4:
				return new MessageBuilder2(DEFAULT_INSTANCE);

			case 5:
				return DEFAULT_INSTANCE;

			case 6:
			{
				// double-checked lazy creation of the shared parser
				MessageParser parser = PARSER;
				if (parser == null)
				{
					synchronized (SettingsMessage4.class) {
						parser = PARSER;
						if (parser == null) {
							parser = new LazyParser2(SettingsMessage4.DEFAULT_INSTANCE);
							PARSER = parser;
						}
					}
				}
				return parser;
			}

			default:
				// Any other ordinal, including 1, throws a NullPointerException through throw
				// null.
				throw null;
		}
	}
}
