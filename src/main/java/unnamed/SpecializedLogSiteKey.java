/*
 * Log site key refined by a qualifier: two keys are equal only when both their delegates and their
 * qualifiers are equal, and the hash XORs both hashes so equal keys hash alike.
 */
package unnamed;

public final class SpecializedLogSiteKey implements LogSiteKey {

    public final LogSiteKey delegate;
    public final Object qualifier;

    public SpecializedLogSiteKey(LogSiteKey delegate, Object qualifier) {
        this.delegate = delegate;
        // Only the qualifier is null-checked.
        IdUtils.checkNotNull(qualifier, "log site qualifier");
        this.qualifier = qualifier;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof SpecializedLogSiteKey)) {
            return false;
        } else {
            SpecializedLogSiteKey otherKey = (SpecializedLogSiteKey) other;
            return this.delegate.equals(otherKey.delegate) && this.qualifier.equals(otherKey.qualifier);
        }
    }

    @Override
    public final int hashCode() {
        int delegateHash = this.delegate.hashCode();
        return delegateHash ^ this.qualifier.hashCode();
    }

    @Override
    public final String toString() {
        String delegateText = this.delegate.toString();
        int delegateLength = delegateText.length();
        String qualifierText = this.qualifier.toString();
        // 47 and 3 are the lengths of the fixed text pieces, so the capacity matches the full
        // output, which looks like SpecializedLogSiteKey{ delegate='A', qualifier='B' }.
        StringBuilder builder = new StringBuilder(delegateLength + 47 + qualifierText.length() + 3);
        ProtoUtil.appendStrings(builder, "SpecializedLogSiteKey{ delegate='", delegateText, "', qualifier='", qualifierText);
        builder.append("' }");
        return builder.toString();
    }

}
