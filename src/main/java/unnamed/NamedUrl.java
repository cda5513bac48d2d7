/*
 * Named URL entry with an optional second label, compared by value over label, label2 and url.
 */
package unnamed;

import java.util.Objects;

public final class NamedUrl extends LabeledItem2 {

    public final String label2;
    public final String url;

    public NamedUrl(final String label, final String label2, final String url) {
        super(label);
        this.label2 = label2;
        this.url = url;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            // Requires an exact class match, so a subclass instance never equals a NamedUrl. label
            // and url must be non-null, while label2 may be null.
            if (o == null || NamedUrl.class != o.getClass()) {
                return false;
            }
            final NamedUrl other = (NamedUrl)o;
            if (!this.label.equals(other.label) || !Objects.equals(this.label2, other.label2) || !this.url.equals(other.url)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 527 is 17 times 31, so the result is ((17*31 + label hash)*31 + label2 hash)*31 + url
        // hash, with a null label2 counting as 0.
        final int hashCode = this.label.hashCode() + 527;
        int hashCode2;
        if (this.label2 != null) {
            hashCode2 = this.label2.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        return (hashCode2 + hashCode * 31) * 31 + this.url.hashCode();
    }

    @Override
    public final String toString() {
        final String label = this.label;
        final int length = label.length();
        final String url = this.url;
        // The extra capacity of 6 covers the ": url=" separator. label2 is not included.
        return DspOptionNames.appendThree(label, ": url=", url, new StringBuilder(url.length() + length + 6));
    }
}
