/*
 * Pairs a key with its parameters. create accepts the pair only when the key's size equals the
 * length of the parameters' format data; for example, 32 against 32 bytes passes, while 16 against
 * 32 logs a mismatch and returns null.
 */
package unnamed;

public final class KeyHandle2 extends Preconditions {

    public final KeyInfo key;
    public final KeyParameters keyParams;

    public KeyHandle2(KeyInfo key, KeyParameters keyParams) {
        super(16);
        this.key = key;
        this.keyParams = keyParams;
    }

    public static KeyHandle2 create(
            KeyInfo keyInfo,
            KeyParameters keyParameters) {

        if (keyInfo.size == ((KeyFormat) keyParameters.format).data.length) {
            return new KeyHandle2(keyInfo, keyParameters);
        }
        Diagnostics.log("Key size mismatch");
        return null;
    }

    @Override
    public final KeyPrimitive getKey() {
        return key;
    }

    @Override
    public final Integer getSerialNumber() {
        // No serial number is kept, so this is always null.
        return null;
    }
}
