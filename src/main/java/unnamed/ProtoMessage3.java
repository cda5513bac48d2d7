/*
 * Defines a generated message with a header and a body. dynamicMethod answers requests from the
 * base class by number, returning the initialized flag, the message info, a new instance, a
 * builder or the shared default instance. The default instance is created and registered under
 * this class in the static block.
 */
package unnamed;

public final class ProtoMessage3 extends GeneratedMessageBase {
   private int bitField;
   private HeaderProto header;
   private BodyProto body;
   private static final ProtoMessage3 DEFAULT_INSTANCE;

   @Override
   public final Object dynamicMethod(int method) {
      Object result;
      // Method 1 gives byte 1, 3 the message info, 4 a new message, 5 a builder and 6 the default
      // instance; 2 and every other number throw NullPointerException through throw null.
      switch (method - 1) {
         case 0:
            result = (byte)1;
            break;
         case 2:
            Object[] objects = new Object[]{"", "", ""};
            result = new NanoInfoFactory(DEFAULT_INSTANCE, "", objects);
            break;
         case 3:
            result = new ProtoMessage3();
            break;
         case 4:
            result = new MessageBuilder(DEFAULT_INSTANCE);
            break;
         case 5:
            result = DEFAULT_INSTANCE;
            break;
         default:
            throw null;
      }

      return result;
   }

   static {
      ProtoMessage3 instance = new ProtoMessage3();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageBase.registerDefaultInstance(ProtoMessage3.class, instance);
   }
}
