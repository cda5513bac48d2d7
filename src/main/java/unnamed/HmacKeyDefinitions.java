/*
 * All five values are built once, in the static initializer, when the class is first used. Each
 * binding ties HmacKeyData to one primitive interface and its factory.
 */
package unnamed;

/** Static wiring of the HMAC key type: primitive bindings, key manager, key deriver and key creator. */
public abstract class HmacKeyDefinitions {
  public static final PrimitiveBinding CHUNKED_MAC_BINDING;
  public static final PrimitiveBinding MAC_BINDING;
  public static final TypeUrlKeyManager KEY_MANAGER;
  public static final HmacKeyDeriver KEY_DERIVER;
  public static final HmacKeyCreator KEY_CREATOR;
  public static final int COMPATIBILITY_LEVEL;

  static {
    CHUNKED_MAC_BINDING = new PrimitiveBinding(HmacKeyData.class, ChunkedMacPrimitive.class, ChunkedMacFactory.INSTANCE);
    MAC_BINDING = new PrimitiveBinding(HmacKeyData.class, MacPrimitive.class, MacFactory.INSTANCE);
    // Runs after both bindings exist and before the key manager is created.
    HmacRegistrations.ensureRegistered();
    KEY_MANAGER = new TypeUrlKeyManager("type.googleapis.com/google.crypto.tink.HmacKey", MacPrimitive.class, 2);
    KEY_DERIVER = HmacKeyDeriver.INSTANCE;
    KEY_CREATOR = HmacKeyCreator.INSTANCE;
    COMPATIBILITY_LEVEL = 2;
  }
}
