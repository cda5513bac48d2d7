/*
 * Immutable value holding four retry settings: an attempt limit, a starting backoff, a backoff
 * multiplier and whether to buffer after the last attempt. It supplies field-by-field equality, a
 * hash consistent with it and a readable text form.
 */
package unnamed;

public final class PingStrategy {

    public final int maxAttempts;

    public final int initialBackoffMs;

    public final double backoffMultiplier;

    public final boolean bufferAfterMaxAttempts;

    public PingStrategy(int maxAttempts, int initialBackoffMs, double backoffMultiplier, boolean bufferAfterMaxAttempts) {
        this.maxAttempts = maxAttempts;
        this.initialBackoffMs = initialBackoffMs;
        this.backoffMultiplier = backoffMultiplier;
        this.bufferAfterMaxAttempts = bufferAfterMaxAttempts;
    }

    @Override
    public final boolean equals(Object o){
        if (o == this) {
            return true;
        }
        if (o instanceof PingStrategy) {
            PingStrategy that = (PingStrategy) o;
            // The multiplier is compared by its bit pattern, so NaN equals NaN while 0.0 and -0.0
            // count as different, which matches what hashCode uses.
            return this.maxAttempts == that.maxAttempts
                    && this.initialBackoffMs == that.initialBackoffMs
                    && Double.doubleToLongBits(this.backoffMultiplier) == Double.doubleToLongBits(that.backoffMultiplier)
                    && this.bufferAfterMaxAttempts == that.bufferAfterMaxAttempts;
        }
        return false;
    }

    @Override
    public final int hashCode(){
        // Each field is folded in by multiplying by 1000003 and applying XOR. The double's high
        // and low 32 bits are XORed into one int, and the boolean adds 1231 for true and 1237 for
        // false.
        return ((((1000003 ^ maxAttempts) * 1000003 ^ initialBackoffMs) * 1000003
                ^ (int) ((Double.doubleToLongBits(backoffMultiplier) >>> 32) ^ Double.doubleToLongBits(backoffMultiplier)))
                * 1000003) ^ (true != bufferAfterMaxAttempts ? 1237 : 1231);
    }

    @Override
    public final String toString() {
        final String maxAttemptsText = String.valueOf(this.maxAttempts);
        final String initialBackoffText = String.valueOf(this.initialBackoffMs);
        final String backoffMultiplierText = String.valueOf(this.backoffMultiplier);
        final String bufferText = String.valueOf(this.bufferAfterMaxAttempts);
        // Presizes the builder to the exact length: 44, 20, 25 and 1 are the lengths of the fixed
        // labels and braces, e.g. (3, 100, 2.0, true) gives "PingStrategy{maxAttempts=3,
        // initialBackoffMs=100, backoffMultiplier=2.0, bufferAfterMaxAttempts=true}".
        final StringBuilder builder = new StringBuilder(maxAttemptsText.length() + 44 + initialBackoffText.length()
                + 20 + backoffMultiplierText.length() + 25 + bufferText.length() + 1);
        Utils.appendAll(builder, "PingStrategy{maxAttempts=", maxAttemptsText, ", initialBackoffMs=",
                initialBackoffText);
        return builder.append(", backoffMultiplier=").append(backoffMultiplierText)
                .append(", bufferAfterMaxAttempts=").append(bufferText).append(
                "}").toString();
    }
}
