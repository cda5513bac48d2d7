/*
 * Message type whose f(i) answers requests by code: 1 gives byte 1, 3 the ps6 schema, 4 a new
 * instance, 5 a gu4, 6 the default instance; other codes throw NullPointerException via throw
 * null.
 */
package unnamed;

public final class ProtoMessageLite extends tq6 {
  private int zzd;
  private vt5 zze;
  private long zzf;

  @Override
  public final Object f(int i) {
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objects = new Object[3];
        objects[0] = "";
        objects[1] = "";
        objects[2] = "";
        return new ps6(DEFAULT_INSTANCE, "", objects);
      case 3:
        return new ProtoMessageLite();
      case 4:
        return new gu4(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        break;
    }
    throw null;
  }

  private static final ProtoMessageLite DEFAULT_INSTANCE;
  static {
    ProtoMessageLite instance = new ProtoMessageLite();
    DEFAULT_INSTANCE = instance;
    // Registers the default instance with tq6 when the class loads.
    tq6.l(ProtoMessageLite.class, instance);
  }
}
