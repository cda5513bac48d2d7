/*
 * Builds an AES-GCM-SIV cipher from a key format's secret bytes and salt bytes, or logs and
 * returns null when the cipher reports the current template unsupported.
 */
package unnamed;

import java.security.GeneralSecurityException;

/** Creates AES-GCM-SIV ciphers. */
public abstract class AesGcmSivBase implements PrimitiveKeyType {

  public static AesGcmSivCipher createAesGcmSiv(AesGcmSivKeyFormat keyFormat)
      throws GeneralSecurityException {
    AesGcmSivCipher cipher = null;
    byte[] aad = AesGcmSivCipher.EMPTY_BYTES;
    if (AesGcmSivCipher.isSupported(KeyTemplateParams.template())) {
      // The key format's secret must be a KeyMaterial, or this cast throws.
      cipher =
          new AesGcmSivCipher(
              ((KeyMaterial) keyFormat.keyParams.secret).getBytes(),
              keyFormat.salt.getBytes());
    } else {
      Logger2.log("Cipher does not implement AES GCM SIV.");
    }
    return cipher;
  }

  public static final Latch cache = new Latch(5);

}
