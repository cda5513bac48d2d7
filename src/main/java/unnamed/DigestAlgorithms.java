/*
 * Builds a fixed two-way mapping between the SHA-256, SHA-384 and SHA-512 HashAlgorithm constants
 * and their DigestOid counterparts. It also holds shared empty and single-zero byte arrays.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;

public abstract class DigestAlgorithms implements CryptoPrimitive {
    public static final EnumConverter digestMapping;
    public static final byte[] emptyBytes;
    public static final byte[] zeroByte;

    static {
        // hashMap maps algorithm to identifier and hashMap2 maps the reverse; each pair goes into
        // both maps, so the two directions always agree.
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        HashAlgorithm hashAlgorithm = HashAlgorithm.SHA256;
        DigestOid digestOid = DigestOid.SHA256;
        hashMap.put(hashAlgorithm, digestOid);
        hashMap2.put(digestOid, hashAlgorithm);
        HashAlgorithm hashAlgorithm2 = HashAlgorithm.SHA384;
        DigestOid digestOid2 = DigestOid.SHA384;
        hashMap.put(hashAlgorithm2, digestOid2);
        hashMap2.put(digestOid2, hashAlgorithm2);
        HashAlgorithm hashAlgorithm3 = HashAlgorithm.SHA512;
        DigestOid digestOid3 = DigestOid.SHA512;
        hashMap.put(hashAlgorithm3, digestOid3);
        hashMap2.put(digestOid3, hashAlgorithm3);
        // Both maps are wrapped read-only before they are handed to EnumConverter.
        digestMapping = new EnumConverter(Collections.unmodifiableMap(hashMap), Collections.unmodifiableMap(hashMap2));
        emptyBytes = new byte[0];
        zeroByte = new byte[]{0};
    }
}
