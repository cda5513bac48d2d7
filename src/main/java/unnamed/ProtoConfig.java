/*
 * Protobuf-lite message holding a kind, an enabled flag, a double, a list and two strings, with
 * presence bits kept in bitField. dynamicMethod serves the runtime: it returns the byte 1, schema
 * info, new instances, builders, the shared default instance and a parser created on first use.
 * The static initializer registers the default instance so the runtime can find it by class.
 */
package unnamed;

import java.util.List;

public final class ProtoConfig extends LiteMessage {

  private static volatile MessageParser PARSER;
  private static final ProtoConfig DEFAULT_INSTANCE = new ProtoConfig();
  private int bitField;
  private int kind;
  private boolean enabled;
  private double doubleValue;
  private ItemList items =
      EmptyLists.EMPTY;
  private String name = "";
  private String label = "";

  static {
    LiteMessage.registerDefaultInstance(ProtoConfig.class, DEFAULT_INSTANCE);
  }

  public final boolean hasDoubleValue() {
    // Bit 16 marks doubleValue as set; hasName tests bit 4 and hasLabel tests bit 8.
    return (bitField & 16) != 0;
  }

  public final double getDoubleValue() {
    return this.doubleValue;
  }

  /**
   * Stored values 0 to 4 map to 1 to 5; for example a stored 2 returns 3, and any other stored
   * value returns 1.
   */
  public final int getKindNumber() {
    switch (kind) {
      case 0: {
        return 1;
      }

      case 1: {
        return 2;
      }

      case 2: {
        return 3;
      }

      case 3: {
        return 4;
      }

      case 4: {
        return 5;
      }

      default: {
        // Unknown values fall back to the first kind.
        return 1;
      }
    }
  }

  @Override
  public final Object dynamicMethod(final int method) {
    // The selector is 1-based; subtracting 1 maps, for example, selector 4 to case 3, which
    // returns a new empty ProtoConfig.
    switch (method - 1) {
      case 0: {
        return (byte) 1;
      }

      case 2: {
        Object[] objects = new Object[]{"", "", FieldKind.PROTO, "", ProtoConfig.class, "", "", "", ""};
        return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
      }

      case 3: {
        return new ProtoConfig();
      }

      case 5: {
        return DEFAULT_INSTANCE;
      }

      case 4: {
        return new ImmutableMessage(DEFAULT_INSTANCE);
      }

      case 6: {
        // Double-checked locking: the volatile read skips the lock once a parser exists, and the
        // second read under the class lock ensures only one LazyParser is created and published.
        MessageParser parser = PARSER;
        if (parser == null) {
          synchronized (ProtoConfig.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new LazyParser(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }

        return parser;
      }

      default: {
        throw null;
      }
    }
  }

  public final List getItems() {
    return this.items;
  }

  public final String getName() {
    return this.name;
  }

  public final boolean hasName() {
    return (bitField & 4) != 0;
  }

  public final String getLabel() {
    return this.label;
  }

  public final boolean hasLabel() {
    return (bitField & 8) != 0;
  }

  public final boolean isEnabled() {
    return this.enabled;
  }

}
