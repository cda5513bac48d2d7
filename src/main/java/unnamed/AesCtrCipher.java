/*
 * Holds an AES key for counter mode. Construction succeeds only if LazyFactory reports mode 2 as
 * available, the key length passes KeySizes validation, and the requested IV size fits within the
 * block size of the Cipher that the shared latch supplies.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesCtrCipher {
    public static final Latch cipherLatch = new Latch(8);
    public final int ivSize;
    public final SecretKeySpec keySpec;
    public final int blockSize;

    public AesCtrCipher(int ivSize, byte[] key) {
        if (!LazyFactory.isModeAvailable(2)) {
            SecurityErrors.fail("Can not use AES-CTR in FIPS-mode, as BoringCrypto module is not available.");
            throw null;
        }
        KeySizes.validateAesKeySize(key.length);
        this.keySpec = new SecretKeySpec(key, "AES");
        // The block size is read from the object that cipherLatch yields, so that object must be a
        // Cipher or the cast throws.
        this.blockSize = ((Cipher) cipherLatch.get()).getBlockSize();
        // An IV no longer than one block is kept as given. With a 16-byte block size, sizes 12 and
        // 16 pass, while 17 falls through to the failure call.
        if (ivSize <= this.blockSize) {
            this.ivSize = ivSize;
            return;
        }
        SecurityErrors.fail("invalid IV size");
        throw null;
    }
}
