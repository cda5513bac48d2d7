/*
 * Runs the RC4 key schedule: sBox starts as 0..255, and each slot is swapped with one picked by a
 * running byte sum of box and key.
 */
package unnamed;

public final class Rc4State {
    public final byte[] sBox;
    public Rc4State(int variant, byte[] key) {
        // both variants build the same key schedule
        this.sBox = new byte[256];
        for (int n = 0; n < 256; ++n) {
            this.sBox[n] = (byte)n;
        }
        int n2 = 0;
        for (int n3 = 0; n3 < 256; ++n3) {
            final byte b = this.sBox[n3];
            // An empty key makes the modulo throw ArithmeticException.
            n2 = (n2 + b + key[n3 % key.length] & 0xFF);
            this.sBox[n3] = this.sBox[n2];
            this.sBox[n2] = b;
        }
    }
}
