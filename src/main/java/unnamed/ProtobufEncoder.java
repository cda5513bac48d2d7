/*
 * Writes objects in protobuf wire format to out, taking each field's tag and integer encoding from
 * the nt1 annotation in its pl0 descriptor. encodeObject dispatches on the value's runtime type to
 * the number writers, to length-delimited strings and bytes, or to nested messages. Nested
 * messages go through encodeNested, which briefly points out at a counting stream to size the
 * length prefix and then runs the encoder again for real.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ProtobufEncoder implements zl1 {
  public static final Charset UTF_8 = Charset.forName("UTF-8");

  public static final pl0 KEY_DESCRIPTOR;
  public static final pl0 VALUE_DESCRIPTOR;
  public static final i31 MAP_ENTRY_ENCODER;

  static {
    // Descriptors named key and value for map entries, each carrying its own nt1 annotation built
    // by yb, so getTag reads them like any other field.
    yb builder = new yb(1);
    HashMap annotations = new HashMap();
    annotations.put(nt1.class, builder);
    KEY_DESCRIPTOR = new pl0("key", Collections.unmodifiableMap(new HashMap(annotations)));
  }

  static {
    yb builder = new yb(2);
    HashMap annotations = new HashMap();
    annotations.put(nt1.class, builder);
    VALUE_DESCRIPTOR = new pl0("value", Collections.unmodifiableMap(new HashMap(annotations)));
    // Encoder that encodeObject hands every Map.Entry to, writing each entry as a nested message.
    MAP_ENTRY_ENCODER = new i31(1);
  }

  /**
   * A single rt1 reused for every objectEncoders call; its fields are overwritten before each use,
   * so it holds only the latest call's settings.
   */
  public final rt1 context = new rt1(this);
  public OutputStream out;
  public final HashMap valueEncoders;
  public final HashMap objectEncoders;
  public final RegisteredEncoder fallbackEncoder;

  public ProtobufEncoder(
      ByteArrayOutputStream output,
      HashMap valueEncoders,
      HashMap objectEncoders,
      RegisteredEncoder fallbackEncoder) {
    this.out = output;
    this.valueEncoders = valueEncoders;
    this.objectEncoders = objectEncoders;
    this.fallbackEncoder = fallbackEncoder;
  }

  public static int getTag(pl0 field) {
    nt1 encodedAnnotation = (nt1) (Annotation) field.b.get(nt1.class);
    // Any field written through this encoder needs an nt1 annotation, or encoding stops with
    // EncodingException.
    if (encodedAnnotation == null) {
      throw new EncodingException("Field has no @Protobuf config");
    }
    return encodedAnnotation.tag();
  }

  @Override
  public final zl1 a(pl0 field, Object obj) throws IOException {
    encodeObject(field, obj, true);
    return this;
  }

  public final void encodeDouble(pl0 field, double obj, boolean skipIfDefault) throws IOException {
    // -0.0 == 0 is true, so negative zero is skipped too; NaN never equals 0 and is always
    // written.
    if (skipIfDefault && obj == 0) {
      return;
    }
    // Key is tag << 3 | wire type 1 (64-bit); tag 2 gives 17, followed by eight little-endian
    // bytes.
    writeVarint32((getTag(field) << 3) | 1);
    out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(obj).array());
  }

  public final void encodeInt(pl0 field, int i, boolean skipIfDefault) throws IOException {
    if (skipIfDefault && i == 0) {
      return;
    }
    nt1 encodedAnnotation = (nt1) (Annotation) field.b.get(nt1.class);
    if (encodedAnnotation == null) {
      throw new EncodingException("Field has no @Protobuf config");
    }

    // 0: plain varint, 1: zigzag varint, 2: fixed 32-bit
    switch (encodedAnnotation.intEncoding().ordinal()) {
      // An ordinal outside 0 to 2 matches no case, so nothing is written, not even the key.
      case 0:
        writeVarint32((encodedAnnotation.tag() << 3));
        // A negative int goes through writeVarint32's unsigned shift and takes five bytes, e.g. -1
        // is FF FF FF FF 0F.
        writeVarint32(i);
        break;
      case 1:
        writeVarint32((encodedAnnotation.tag() << 3));
        // Zigzag maps -1 to 1, 1 to 2 and -2 to 3, keeping small negatives short.
        writeVarint32((i << 1) ^ (i >> 31));
        break;
      case 2:
        // Wire type 5 means four little-endian bytes follow the key.
        writeVarint32((encodedAnnotation.tag() << 3) | 5);
        this.out.write(
            ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(i).array());
        break;
    }
  }

  @Override
  public final zl1 d(pl0 field, boolean b) throws IOException {
    encodeInt(field, b ? 1 : 0, true);
    return this;
  }

  @Override
  public final zl1 e(pl0 field, int value) throws IOException {
    encodeInt(field, value, true);
    return this;
  }

  @Override
  public final zl1 f(pl0 field, double value) throws IOException {
    encodeDouble(field, value, true);
    return this;
  }

  @Override
  public final zl1 g(pl0 field, long value) throws IOException {
    encodeLong(field, value, true);
    return this;
  }

  public final void encodeLong(pl0 field, long value, boolean skipIfDefault) throws IOException {
    if (skipIfDefault && value == 0) {
      return;
    }
    nt1 encodedAnnotation = (nt1) (Annotation) field.b.get(nt1.class);
    if (encodedAnnotation == null) {
      throw new EncodingException("Field has no @Protobuf config");
    }

    // 0: plain varint, 1: zigzag varint, 2: fixed 64-bit
    switch (encodedAnnotation.intEncoding().ordinal()) {
      case 0:
        writeVarint32((encodedAnnotation.tag() << 3));
        writeVarint64(value);
        break;
      case 1:
        writeVarint32((encodedAnnotation.tag() << 3));
        writeVarint64((value << 1) ^ (value >> 63));
        break;
      case 2:
        // Fixed 64-bit pairs wire type 1 with eight little-endian bytes.
        writeVarint32((encodedAnnotation.tag() << 3) | 1);
        this.out.write(
            ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
        break;
    }
  }

  public final void encodeObject(pl0 field, Object obj, boolean skipIfDefault) throws IOException {
    // Null is dropped even when skipIfDefault is false.
    if (obj == null) {
      return;
    }

    if (obj instanceof CharSequence) {
      CharSequence charSequence = (CharSequence) obj;
      if (skipIfDefault && charSequence.length() == 0) {
        return;
      }
      // Wire type 2: key, UTF-8 byte length, then the bytes; the length counts bytes, not chars.
      writeVarint32((getTag(field) << 3) | 2);
      byte[] bytes = charSequence.toString().getBytes(UTF_8);
      writeVarint32(bytes.length);
      this.out.write(bytes);
      return;
    }

    if (obj instanceof Collection) {
      Collection col = (Collection) obj;
      Iterator it = col.iterator();
      while (it.hasNext()) {
        // Each element reuses the field's tag with skipIfDefault false, so zeros and empty strings
        // inside a collection are still written; a nested collection is flattened.
        encodeObject(field, it.next(), false);
      }
      return;
    }

    if (obj instanceof Map) {
      Map map = (Map) obj;
      Iterator it = map.entrySet().iterator();
      while (it.hasNext()) {
        Map.Entry entry = (Map.Entry) it.next();
        encodeNested(
            MAP_ENTRY_ENCODER,
            field,
            entry,
            false);
      }
      return;
    }

    // Double and Float are tested before Number, which would turn them into truncated longs.
    if (obj instanceof Double) {
      encodeDouble(field, (Double) obj, skipIfDefault);
    } else if (obj instanceof Float) {
      float value = (Float) obj;
      if (skipIfDefault && value == 0) {
        return;
      }
      writeVarint32((getTag(field) << 3) | 5);
      this.out.write(
          ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(value).array());
    } else if (obj instanceof Number) {
      // Integer, Long, Short and Byte all land here as longs, so an int under fixed encoding takes
      // eight bytes, not four.
      encodeLong(field, ((Number) obj).longValue(), skipIfDefault);
    } else if (obj instanceof Boolean) {
      encodeInt(field, (Boolean) obj ? 1 : 0, skipIfDefault);
    } else if (obj instanceof byte[]) {
      byte[] bytes = (byte[]) obj;
      if (skipIfDefault && bytes.length == 0) {
        return;
      }
      writeVarint32((getTag(field) << 3) | 2);
      writeVarint32(bytes.length);
      out.write(bytes);
    } else {
      // Lookups use the exact runtime class, so a subclass of a registered type does not match.
      RegisteredEncoder encoder = (RegisteredEncoder) this.valueEncoders.get(obj.getClass());
      if (encoder != null) {
        encodeNested(encoder, field, obj, skipIfDefault);
        return;
      }
      SingleObjectEncoder valueEncoder = (jp2) this.objectEncoders.get(obj.getClass());
      if (valueEncoder != null) {
        rt1 valueContext = this.context;
        // The encoder reads the field and skip flag from the shared context set just before the
        // call.
        valueContext.a = false;
        valueContext.c = field;
        valueContext.b = skipIfDefault;
        valueEncoder.a(obj, valueContext);
        return;
      }
      if (obj instanceof g81) {
        // g81 values and enums always skip zero, whatever skipIfDefault says; an enum writes its
        // ordinal, so reordering constants changes the output.
        encodeInt(field, ((g81) obj).s, true);
        return;
      }

      if (obj instanceof Enum) {
        encodeInt(field, ((Enum) obj).ordinal(), true);
        return;
      }
      encodeNested(this.fallbackEncoder, field, obj, skipIfDefault);
    }
  }

  // Encodes once into a counting stream to learn the length, then writes the
  // length-delimited message for real.
  public final void encodeNested(
      RegisteredEncoder encoder,
      pl0 field,
      Object obj,
      boolean skipIfDefault)
      throws IOException {
    t41 lengthCountingOutputStream = new t41();
    lengthCountingOutputStream.s = 0L;
    long encodedSize;
    try {
      OutputStream previous = this.out;
      this.out = lengthCountingOutputStream;
      try {
        encoder.a(obj, this);
      } finally {
        // Restored in finally so a throwing encoder does not leave out pointing at the counter.
        this.out = previous;
      }
      encodedSize = lengthCountingOutputStream.s;
    } catch (Throwable error) {
      try {
        lengthCountingOutputStream.close();
      } catch (Throwable closeError) {
        error.addSuppressed(closeError);
      }
      throw error;
    }
    lengthCountingOutputStream.close();

    // An empty nested message is left out only under skipIfDefault; otherwise the key and a zero
    // length are written.
    if (skipIfDefault && encodedSize == 0) {
      return;
    }

    writeVarint32((getTag(field) << 3) | 2);
    writeVarint64(encodedSize);
    // The encoder runs a second time on the real stream, so it must write the same bytes as in the
    // dry run or the length prefix is wrong.
    encoder.a(obj, this);
  }

  public final void writeVarint32(int value) throws IOException {
    // Emits seven bits at a time, low group first, with 0x80 marking more to come: 300 becomes AC
    // 02.
    while ((value & (~0x7f)) != 0) {
      this.out.write((value & 0x7f) | 0x80);
      value >>>= 7;
    }
    this.out.write(value & 0x7f);
  }

  public final void writeVarint64(long value) throws IOException {
    while ((value & ~0x7fL) != 0) {
      this.out.write((((int) value) & 0x7f) | 0x80);
      value >>>= 7;
    }
    this.out.write(((int) value) & 0x7f);
  }
}
