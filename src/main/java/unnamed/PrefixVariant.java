/*
 * Named constant type: four shared instances each carry a fixed label, which toString returns.
 */
package unnamed;

public final class PrefixVariant {
    public static final PrefixVariant tink = new PrefixVariant("TINK");
    public static final PrefixVariant crunchy = new PrefixVariant("CRUNCHY");
    public static final PrefixVariant legacy = new PrefixVariant("LEGACY");
    public static final PrefixVariant noPrefix = new PrefixVariant("NO_PREFIX");
    public final String name;

    /**
     * The public constructor lets instances with any label exist beside the four constants.
     */
    public PrefixVariant(String str) {
        this.name = str;
    }

    public String toString() {
        return this.name;
    }
}
