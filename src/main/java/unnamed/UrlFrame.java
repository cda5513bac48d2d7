/*
 * Adds a nullable tag and a url to the id held by the parent, with value equality and hashing over
 * all three. The url is dereferenced directly in equals and hashCode, so it must not be null,
 * while a null tag counts as hash 0.
 */
package unnamed;

import java.util.Objects;

public final class UrlFrame extends uy0 {
    public final String tag;
    public final String url;

    public UrlFrame(String id, String tag, String url) {
        super(id);
        this.tag = tag;
        this.url = url;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so subclasses never compare equal to this type.
        if (obj == null || UrlFrame.class != obj.getClass()) {
            return false;
        }
        UrlFrame other = (UrlFrame) obj;
        return this.a.equals(other.a) && Objects.equals(this.tag, other.tag) && this.url.equals(other.url);
    }

    @Override
    public final int hashCode() {
        int i;
        int b = MessageBuilder3.combineHash(this.a, 527, 31);
        String str = this.tag;
        if (str != null) {
            i = str.hashCode();
        } else {
            i = 0;
        }
        // Folds the id hash from combineHash, then the tag and then the url, multiplying by 31
        // between steps.
        return this.url.hashCode() + ((b + i) * 31);
    }

    @Override
    public final String toString() {
        // The tag is left out of the text, so two frames that differ only in tag print the same.
        return this.a + ": url=" + this.url;
    }
}
