/*
 * Value object for X-AES-GCM keys, holding a variant symbol and a salt size. It should be built
 * through create, which rejects salt sizes outside 8 to 12 bytes. Equality and hash use both
 * fields, and an ID is required for every variant except NO_PREFIX.
 */
package unnamed;

import java.util.Objects;

/** Parameters for X-AES-GCM keys. */
public final class AesGcmParameters extends BaseParameters {
    public final Symbol variant;
    public final int saltSizeBytes;

    public static AesGcmParameters create(Symbol variant, int saltSizeBytes) {
        // The range is inclusive: 8 and 12 pass, while 7 and 13 are reported through
        // Validation.fail.
        if (saltSizeBytes < 8 || saltSizeBytes > 12) {
            Validation.fail("Salt size must be between 8 and 12 bytes");
            return null;
        }
        return new AesGcmParameters(variant, saltSizeBytes);
    }

    @Override
    public boolean hasIdRequirement() {
        // Only NO_PREFIX, compared by identity, needs no ID.
        return variant != Symbol.NO_PREFIX;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AesGcmParameters)) {
            return false;
        }
        AesGcmParameters other = (AesGcmParameters) o;
        return other.variant == variant && other.saltSizeBytes == saltSizeBytes;
    }

    @Override
    public int hashCode() {
        return Objects.hash(AesGcmParameters.class, variant, saltSizeBytes);
    }

    @Override
    public String toString() {
        String prefix = "X-" + ("AES-GCM") + " Parameters ";
        String newPrefix =
                prefix
                        + "(variant: "
                        + variant.name
                        + "salt_size_bytes: "
                        + saltSizeBytes
                        + ")";

        return newPrefix;
    }

    public AesGcmParameters(Symbol variant, int saltSizeBytes) {
        this.variant = variant;
        this.saltSizeBytes = saltSizeBytes;
    }
}
