/*
 * Message type holding a repeated Item list, with a shared DEFAULT_INSTANCE. dynamicMethod
 * dispatches on the kind from ProtoUtil.getMethodKind. It can return the cached init flag, message
 * info, a fresh instance, a builder, the default instance, or a lazily built parser. The static
 * block creates and registers DEFAULT_INSTANCE when the class loads, before newBuilder or the
 * parser can use it.
 */
package unnamed;

public final class ItemListMessage2 extends Delegate {
   private int bitField;
   private ItemHeader header;
   private int fieldCount;
   private ProtoList items;
   private ByteStringBase unknownFields;
   private static final ItemListMessage2 DEFAULT_INSTANCE;
   private ByteStringBase extraFields;
   private static volatile MessageParser PARSER;
   private byte memoizedIsInitialized;

   public ItemListMessage2() {
      this.items = EmptyLists.EMPTY_LIST;
      ByteStringBase empty = ByteStringBase.EMPTY;
      this.unknownFields = empty;
      this.extraFields = empty;
      this.memoizedIsInitialized = 2;
   }

   public static ItemListBuilder newBuilder() {
      return (ItemListBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   @Override
   public final Object dynamicMethod(int method, Delegate arg) {
      switch (ProtoUtil.getMethodKind(method)) {
         case 0:
            return this.memoizedIsInitialized;
         case 1:
            // The flag is stored as 1 for a non-null argument and 0 for null.
            this.memoizedIsInitialized = arg == null ? 0 : (byte)1;
            return null;
         case 2:
            Object[] objects = new Object[]{"", "", "", Item.class, "", "", ""};
            return new MessageInfoFactoryLite(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new ItemListMessage2();
         case 4:
            return new ItemListBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            // Double-checked locking on the volatile PARSER means concurrent first calls end up
            // sharing one parser.
            MessageParser parser = PARSER;
            if (parser == null) {
               synchronized(ItemListMessage2.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }

            return parser;
         default:
            // throw null raises a NullPointerException for any unhandled kind.
            throw null;
      }
   }

   public final void addItem(Item value) {
      ProtoList items = this.items;
      // An immutable list is swapped for the list that growCapacity returns for size + size, e.g.
      // 6 for three items, before the add.
      if (!((MutableListBase)items).isMutable) {
         int size = items.size();
         this.items = items.growCapacity(size + size);
      }

      this.items.add(value);
   }

   static {
      ItemListMessage2 instance = new ItemListMessage2();
      DEFAULT_INSTANCE = instance;
      registerDefaultInstance(ItemListMessage2.class, instance);
   }
}
