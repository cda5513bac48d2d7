package unnamed;

import java.security.GeneralSecurityException;
import java.util.Map;

/* Converts between Java enums and protocol buffer enum values.
 */
public final class EnumConverter {
  public final Map<Enum<?>, Object> protoToEnum;

  public final Map<Object, Enum<?>> enumToProto;

  public EnumConverter(Map<Enum<?>, Object> enumToProto, Map<Object, Enum<?>> protoToEnum) {
    this.protoToEnum = enumToProto;
    this.enumToProto = protoToEnum;
  }

  /* Given a protocol buffer enum value, convert it to a Java enum
   *
   * @param value a protocol buffer enum value
   * @return a Java enum
   * @throws GeneralSecurityException if this conversion is not registered
   */
  public Enum<?> toEnum(Object value) throws GeneralSecurityException {
    Enum self = (Enum)this.enumToProto.get(value);
    if (self == null) {
      throw new GeneralSecurityException("Unable to convert object enum: " + String.valueOf(value));
    } else {
      return self;
    }
  }

  /* Given a Java enum, convert it to a protocol buffer enum value
   *
   * @param value a Java enum
   * @return a protocol buffer enum value
   * @throws GeneralSecurityException if this conversion is not registered
   */
  public Object fromEnum(Enum value) throws GeneralSecurityException {
    Object self = this.protoToEnum.get(value);
    if (self == null) {
      throw new GeneralSecurityException("Unable to convert proto enum: " + String.valueOf(value));
    } else {
      return self;
    }
  }
}
