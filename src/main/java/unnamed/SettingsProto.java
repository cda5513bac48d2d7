/*
 * Message class with a shared default instance, registered with Delegate when the class loads,
 * that also serves as the builder prototype. The setters record which fields were set as bits in
 * bitField0. dispatch answers requests by method index: initialization state, schema, new
 * instance, builder, default instance or parser.
 */
package unnamed;

public final class SettingsProto extends Delegate {
   private int bitField0;
   private String name = "";
   private String title = "";
   private String tag = "";
   private long timestamp;
   private boolean enabled;
   private int level;
   private boolean hasExtra;
   private boolean active;
   private static final SettingsProto DEFAULT_INSTANCE = new SettingsProto();
   private static volatile MessageParser PARSER;

   static {
      Delegate.registerDefault(SettingsProto.class, DEFAULT_INSTANCE);
   }

   public static SettingsBuilder newBuilder() {
      return (SettingsBuilder) DEFAULT_INSTANCE.createBuilder();
   }

   public final void setName(String value) {
      // Bit 1 marks name, bit 2 marks timestamp and bit 4 marks enabled. The other fields have no
      // setter here.
      this.bitField0 |= 1;
      this.name = value;
   }

   public final void setTimestamp(long value) {
      this.bitField0 |= 2;
      this.timestamp = value;
   }

   public final void setEnabled(boolean value) {
      this.bitField0 |= 4;
      this.enabled = value;
   }

   @Override
   public final Object dispatch(int method, Delegate arg) {
      switch (ProtoUtil.methodIndex(method)) {
         case 0:
            // Always reports 1 for this index.
            return (byte)1;
         case 2:
            return new MessageInfoFactoryLite(
               DEFAULT_INSTANCE,
               "",
               new Object[]{"", "", "", "", "", FieldVerifier.INSTANCE, "", "", "", ""}
            );
         case 3:
            return new SettingsProto();
         case 4:
            return new SettingsBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            // The parser is created lazily with double-checked locking. The volatile PARSER makes
            // a parser built on one thread visible to others, so only one is kept.
            MessageParser parser = PARSER;
            if (parser == null) {
               synchronized (SettingsProto.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new LazyParser2(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }

            return parser;
         default:
            // Any other index throws a NullPointerException.
            throw null;
      }
   }
}
