/*
 * Protobuf-lite style message with an optional int mode, whose presence is tracked by bit 0 of
 * bitField0, and a repeated list of longs. The values list starts as the shared IntArrayList.EMPTY
 * and is replaced by a mutable copy only when values are added. dynamicMethod answers the
 * runtime's requests for the default instance, a builder, schema info and the parser.
 */
package unnamed;

import java.util.List;

/**
 * Message holding an optional mode and a list of long values.
 */
public final class LongListMessage extends GeneratedMessageLite {
  private int bitField0;
  private int mode_;
  public final boolean hasMode() {
    return ((bitField0 & 0x00000001) != 0);
  }
  public final int getMode() {
    return mode_;
  }
  /**
   * Setting the mode also sets the presence bit, so hasMode becomes true even when the value is 0,
   * which getMode also returns if no mode was ever set.
   */
  public final void setMode(int value) {
    bitField0 |= 0x00000001;
    mode_ = value;
  }

  public final List
      getValuesList() {
    return values;
  }
  public final int getValuesCount() {
    return ((IntArrayList) values).size();
  }
  public final long getValues(int index) {
    return ((IntArrayList) values).getLong(index);
  }
  private IntList values = IntArrayList.EMPTY;

  public final void addAllValues(
      List values) {
    IntList current = this.values;
    // Copy the list before adding if it is immutable.
    if (!((ProtoListBase) current).isMutable) {
      IntArrayList list = (IntArrayList) current;
      int length = list.length;
      // The copy gets a capacity of twice the current length, so 5 stored values give a capacity
      // of 10.
      this.values = list.mutableCopyWithCapacity(length + length);
    }
    MessageLiteBase.addAll(
        values, this.values);
  }

  public static MessageBuilder newBuilder() {
    return (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  public final Object dynamicMethod(
      int methodToInvoke) {
    // Cases are keyed on methodToInvoke minus one. Case 6 builds the parser lazily with
    // double-checked locking on the volatile PARSER, so concurrent callers share one instance.
    switch (methodToInvoke - 1) {
      case 0: {
        return (byte) 1;
      }
      case 2: {
        Object[] objects = new Object[] {
          "",
          "",
          "",
        };
        return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3: {
        return new LongListMessage();
      }
      case 4: {
        return new MessageBuilder(DEFAULT_INSTANCE);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (LongListMessage.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser =
                      new LazyParser(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
      }
    }
    throw null;
  }

  private static final LongListMessage DEFAULT_INSTANCE;
  static {
    LongListMessage defaultInstance = new LongListMessage();
    DEFAULT_INSTANCE = defaultInstance;
    // Registering the default instance lets the runtime find it by class.
    GeneratedMessageLite.registerDefaultInstance(
      LongListMessage.class, defaultInstance);
  }

  private static volatile Parser PARSER;

}
