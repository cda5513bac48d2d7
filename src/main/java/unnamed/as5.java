/*
 * Singleton hw5 whose a and c both report PrimitiveKeyType and whose b passes a SerializedKey and
 * its dependencies to l84.L; the static block also builds keyTypeInfo from PublicKeyType,
 * PrimitiveKeyType and KeyVariant.INSTANCE.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class as5 implements hw5 {
    public static final as5 INSTANCE;
    public static final bw5 keyTypeInfo;

    @Override
    public final Class a() {
        return PrimitiveKeyType.class;
    }

    @Override
    public final Object b(SerializedKey primitiveValue, ew5 dependencies) throws GeneralSecurityException {
        return l84.L(primitiveValue, dependencies);
    }

    @Override
    public final Class c() {
        return PrimitiveKeyType.class;
    }

    static {
        INSTANCE = new as5();
        Class clzz = PrimitiveKeyType.class;
        Class clz = PublicKeyType.class;
        keyTypeInfo = new bw5(clz, clzz, KeyVariant.INSTANCE);
    }
}
