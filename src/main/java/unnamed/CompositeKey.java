/*
 * Value key built from the four component slots of a NotificationHelper, with equality and hashing
 * over all four.
 */
package unnamed;

import java.util.Objects;

public final class CompositeKey {

    public final PrimaryComponent primary;
    public final SecondaryComponent secondary;
    public final TertiaryComponent tertiary;
    public final ExtraComponent extra;

    /**
     * Each cast throws ClassCastException if a slot holds the wrong component type.
     */
    public CompositeKey(NotificationHelper slotId) {
        this.primary = (PrimaryComponent) slotId.primary;
        this.secondary = (SecondaryComponent) slotId.secondary;
        this.tertiary = (TertiaryComponent) slotId.tertiary;
        this.extra = (ExtraComponent) slotId.quaternary;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompositeKey)) {
            return false;
        }
        CompositeKey sk = (CompositeKey) obj;
        // primary and tertiary must be non-null because equals is called on them directly.
        // secondary and extra may be null and then equal only null.
        return primary.equals(sk.primary)
                && Objects.equals(secondary, sk.secondary)
                && tertiary.equals(sk.tertiary)
                && Objects.equals(extra, sk.extra);
    }

    @Override
    public final int hashCode() {
        SecondaryComponent secondaryValue = secondary;
        // The fields combine as ((p*31 + s)*31 + t)*31 + e, with null counting as 0. For example,
        // hashes 1, null, 2 and 3 give 961, then 29793, then 923586.
        int hash = primary.hashCode() * 31 * 31 + (secondaryValue == null ? 0 : secondaryValue.hashCode());
        hash = 31 * hash + tertiary.hashCode();
        ExtraComponent extraValue = extra;
        return 31 * hash
                + (extraValue == null ? 0 : extraValue.hashCode());
    }
}
