/*
 * Defines a fieldless message whose shared default instance is registered once at class load, and
 * whose dispatch answers each operation from that instance.
 */
package unnamed;

/**
 * A message type without fields.
 */
public final class EmptyProto extends GeneratedMessageBase {
  private static final EmptyProto DEFAULT_INSTANCE;
  static {
    EmptyProto mutation = new EmptyProto();
    DEFAULT_INSTANCE = mutation;
    GeneratedMessageBase.registerDefaultInstance(EmptyProto.class, mutation);
  }

  @Override
  public final Object dispatch(final int operationNumber) {
    // Operation numbers are shifted by one: 1 gives the flag, 3 the info, 4 a new instance, 5 a
    // builder and 6 the default; 2, 7 and others throw.
    switch (operationNumber - 1) {
      case 0:
        return (byte) 1;
      case 2:
        // With no fields, the info has an empty description and a null object table.
        return new NanoInfoFactory(EmptyProto.DEFAULT_INSTANCE, "", null);
      case 3:
        return new EmptyProto();
      case 4:
        return new LiteBuilder(EmptyProto.DEFAULT_INSTANCE);
      case 5:
        return EmptyProto.DEFAULT_INSTANCE;
    }
    throw null;
  }
}
