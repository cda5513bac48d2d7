/*
 * Holds shared byte-level constants, a UTF-8 charset and an empty byte array, plus a null check
 * and a long-to-int hash helper.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class ByteUtil {
  public static final Charset UTF8;

  /** A byte array with no elements. */
  public static final byte[] EMPTY_BYTES;

  static {
    Charset.forName("US-ASCII");
    UTF8 = Charset.forName("UTF-8");
    Charset.forName("ISO-8859-1");
    EMPTY_BYTES = new byte[0];
    ByteBuffer.wrap(EMPTY_BYTES);
    CodedInput instance = new CodedInput(EMPTY_BYTES, 0, 0, false);
    try {
      // A checked BaseException is rethrown as IllegalArgumentException, which fails class
      // initialization.
      instance.checkLimit(0);
    } catch (BaseException e) {
      throw new IllegalArgumentException(e);
    }
  }

  public static void requireNonNull(Object obj, String message) {
    if (obj == null) throw new NullPointerException(message);
  }

/**
 * XORs the high 32 bits into the low ones, as Long.hashCode does; e.g. 0x100000002 gives 1 ^ 2 =
 * 3.
 */
public static int longHashCode(long x) {
  return (int) (x ^ (x >>> 32));
}
}
