/*
 * Defines a protocol-buffer message with a version string and a list of studies, built on
 * WrappedSource. A single default instance is created and registered when the class loads.
 * dynamicMethod answers the runtime's per-message requests from that instance: a fresh instance, a
 * builder, the default instance, a message description or a shared parser.
 */
package unnamed;

public final class VariationsSeedProto extends WrappedSource {

   private static final VariationsSeedProto DEFAULT_INSTANCE;
   private static volatile MessageParser PARSER;
   private int bitField0;
   private String snapshotVersion_ = "";
   private ProtoList studies_;


   static {
      // The default instance must exist before registration, because dynamicMethod hands it to
      // builders, parsers and descriptions.
      VariationsSeedProto instance = new VariationsSeedProto();
      DEFAULT_INSTANCE = instance;
      WrappedSource.registerDefaultInstance(VariationsSeedProto.class, instance);
   }

   public VariationsSeedProto() {
      ProtoList emptyList = ProtoLists.EMPTY;
      // Each new message starts with the shared empty list rather than allocating one.
      this.studies_ = emptyList;
   }

   // Dispatches the runtime's per-message operations by their ordinal.
   @Override
   public final Object dynamicMethod(int method, WrappedSource other) {
      // Index 0 returns 1 as a byte, and indexes 2 to 6 build the objects in the cases below. Any
      // other index, including 1, reaches throw null, which raises a NullPointerException.
      int index = ProtoUtil.toIndex(method);
      if(index != 0) {
         if(index != 2) {
            if(index != 3) {
               if(index != 4) {
                  if(index != 5) {
                     if(index != 6) {
                        throw null;
                     }

                     // This is double-checked locking on the volatile field: the second read
                     // inside the lock keeps two threads from each publishing their own parser.
                     MessageParser parser = PARSER;
                     if(parser == null) {
                        synchronized(VariationsSeedProto.class) {
                           parser = PARSER;
                           if(parser == null) {
                              parser = new LazyParser2(DEFAULT_INSTANCE);
                              PARSER = parser;
                           }
                        }

                        return parser;
                     } else {
                        return parser;
                     }
                  } else {
                     return DEFAULT_INSTANCE;
                  }
               } else {
                  return new MessageBuilder2(DEFAULT_INSTANCE);
               }
            } else {
               return new VariationsSeedProto();
            }
         } else {
            Object[] objects = new Object[]{"", "", ""};
            return new MessageInfoFactoryLite(DEFAULT_INSTANCE, "", objects);
         }
      }

      return Byte.valueOf((byte)1);
   }
}
