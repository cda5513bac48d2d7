/*
 * Builds and caches one MessageSchema per message class. schemaFor returns a cached schema when
 * there is one. Otherwise it checks the class kind and gets the class's RawMessageInfo from the
 * MessageInfoSource held in schemaFactory. It then builds a ReflectiveSchema or a builder-made
 * schema with lite or full factories and publishes it with putIfAbsent. DEFAULT is a shared
 * instance.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class MessageSchemaCache {
   public static final MessageSchemaCache DEFAULT = new MessageSchemaCache();
   /**
    * Maps each message Class to its MessageSchema; schemaFor only ever adds entries here.
    */
   public final ConcurrentHashMap schemaCache = new ConcurrentHashMap();
   public final MultiplexHolder schemaFactory = new MultiplexHolder(1);

   public final MessageSchema schemaFor(Class messageType) {
      ByteUtil.requireNonNull(messageType, "messageType");
      ConcurrentHashMap cache = this.schemaCache;
      MessageSchema cached = (MessageSchema)cache.get(messageType);
      if(cached == null) {
         MultiplexHolder holder = this.schemaFactory;
         Class messageClass = ProtoRuntime.fullMessageClass;
         // Classes extending GeneratedMessage take the lite paths. Any other class must be
         // assignable to ProtoRuntime.fullMessageClass when that is set; if not, schemaFor logs
         // and returns null without caching anything.
         if(!GeneratedMessage.class.isAssignableFrom(messageType)) {
            messageClass = ProtoRuntime.fullMessageClass;
            if(messageClass != null && !messageClass.isAssignableFrom(messageType)) {
               Log2.logMessage("Message classes must extend GeneratedMessage or GeneratedMessageLite");
               return null;
            }
         }

         RawMessageInfo info = ((MessageInfoSource)holder.value).messageInfoFor(messageType);
         MessageSchema schema;
         // Bit 2 of the info flags selects a ReflectiveSchema built from the structure; for
         // example flags 3 gives 3 & 2 = 2. Otherwise, as with flags 1, the schema comes from
         // ReflectiveSchemaBuilder.
         if((info.flags & 2) == 2) {
            if(GeneratedMessage.class.isAssignableFrom(messageType)) {
               SchemaFactory liteFactory = ProtoRuntime.liteSchemaFactory;
               ExtensionSchema liteExtensions = ExtensionSchemas.LITE;
               MessageStructure structure = info.structure;
               schema = new ReflectiveSchema(liteFactory, liteExtensions, structure);
            } else {
               SchemaFactory fullFactory = ProtoRuntime.fullSchemaFactory;
               ExtensionSchema fullExtensions = ExtensionSchemas.FULL;
               // When the full extension schema is absent, the error is logged and null is
               // returned with nothing cached, so a later call tries again.
               if(fullExtensions == null) {
                  Logger2.logError("Protobuf runtime is not correctly loaded.");
                  return null;
               }

               MessageStructure structure = info.structure;
               schema = new ReflectiveSchema(fullFactory, fullExtensions, structure);
            }
         } else if(GeneratedMessage.class.isAssignableFrom(messageType)) {
            ObjectFactory objectFactory = ObjectFactories.LITE;
            FieldFactory fieldFactory = FieldFactories.LITE;
            SchemaFactory liteFactory = ProtoRuntime.liteSchemaFactory;
            ExtensionSchema extensions;
            // A syntax code of 1 builds the lite schema with no extension schema; every other code
            // uses the lite extension schema.
            if(ProtoUtil.syntaxOf(info.getSyntax()) == 1) {
               extensions = null;
            } else {
               extensions = ExtensionSchemas.LITE;
            }

            MapFactory mapFactory = MapFactories.LITE;
            if(!(info instanceof RawMessageInfo)) {
               int[] table = ReflectiveSchemaBuilder.INT_TABLE;
               PointIndexLabeler.throwUnsupported();
               return null;
            }

            schema = ReflectiveSchemaBuilder.newSchema(info, objectFactory, fieldFactory, liteFactory, extensions, mapFactory);
         } else {
            ObjectFactory objectFactory = ObjectFactories.FULL;
            FieldFactory fieldFactory = FieldFactories.FULL;
            SchemaFactory fullFactory = ProtoRuntime.fullSchemaFactory;
            ExtensionSchema extensions;
            if(ProtoUtil.syntaxOf(info.getSyntax()) != 1) {
               extensions = ExtensionSchemas.FULL;
               if(extensions == null) {
                  Logger2.logError("Protobuf runtime is not correctly loaded.");
                  return null;
               }
            } else {
               extensions = null;
            }

            MapFactory mapFactory = MapFactories.FULL;
            if(!(info instanceof RawMessageInfo)) {
               int[] table = ReflectiveSchemaBuilder.INT_TABLE;
               PointIndexLabeler.throwUnsupported();
               return null;
            }

            schema = ReflectiveSchemaBuilder.newSchema(info, objectFactory, fieldFactory, fullFactory, extensions, mapFactory);
         }

         // If another thread stored a schema for this class first, that schema is returned and
         // this one is dropped, so all callers share one instance.
         MessageSchema existing = (MessageSchema)cache.putIfAbsent(messageType, schema);
         if(existing != null) {
            return existing;
         }

         return schema;
      }

      return cached;
   }
}
