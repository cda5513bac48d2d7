/*
 * Value object pairing a default value with an extension registry, with equality, hashing and text
 * all built from both fields.
 */
package unnamed;

public final class ProtoSerializer2 {
    public final DefaultValue defaultValue;
    public final ExtensionRegistry2 extensionRegistry;

    public ProtoSerializer2(DefaultValue defaultValue, ExtensionRegistry2 extensionRegistry) {
        this.defaultValue = defaultValue;
        if (extensionRegistry != null) {
            this.extensionRegistry = extensionRegistry;
        } else {
            // A null registry is reported and then rejected, since throw null raises a
            // NullPointerException. defaultValue is not checked.
            Log2.reportNull("Null extensionRegistryLite");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ProtoSerializer2) {
            ProtoSerializer2 other = (ProtoSerializer2) obj;
            if (this.defaultValue.equals(other.defaultValue) && this.extensionRegistry.equals(other.extensionRegistry)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes both field hashes with the multiplier 1000003, so objects that are equal under
        // equals get equal hashes.
        return ((this.defaultValue.hashCode() ^ 1000003) * 1000003) ^ this.extensionRegistry.hashCode();
    }

    @Override
    public final String toString() {
        String valueOf = this.defaultValue.toString();
        String valueOf2 = this.extensionRegistry.toString();
        // 53 is the length of the two fixed labels: 29 for "ProtoSerializer{defaultValue=" plus 24
        // for ", extensionRegistryLite=". The extra one below covers the closing brace.
        int length = valueOf.length() + 53 + valueOf2.length();
        StringBuilder sb = new StringBuilder(length + 1);
        ProtoUtil.appendAll(sb, "ProtoSerializer{defaultValue=", valueOf, ", extensionRegistryLite=", valueOf2);
        sb.append("}");
        return sb.toString();
    }
}
