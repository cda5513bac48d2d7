/*
 * Immutable value holding three install identifiers, of which only crashlyticsInstallId must be
 * non-null. equals, hashCode and toString all cover the three fields, and two nulls count as
 * equal.
 */
package unnamed;

public final class InstallIds {

    public final String crashlyticsInstallId;
    public final String firebaseInstallationId;
    public final String firebaseAuthenticationToken;

    public InstallIds(String crashlyticsInstallId, String firebaseInstallationId, String firebaseAuthenticationToken) {
        // Rejects a missing required id up front, and the throw null still raises a
        // NullPointerException if the logging helper returns.
        if (crashlyticsInstallId == null) {
            Log2.throwNullPointer("Null crashlyticsInstallId");
            throw null;
        }
        this.crashlyticsInstallId = crashlyticsInstallId;
        this.firebaseInstallationId = firebaseInstallationId;
        this.firebaseAuthenticationToken = firebaseAuthenticationToken;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof InstallIds) {
            InstallIds a = (InstallIds) obj;
            // crashlyticsInstallId is dereferenced directly because the constructor guarantees it,
            // while the two optional fields are compared null-safely.
            return this.crashlyticsInstallId.equals(a.crashlyticsInstallId)
                    && (this.firebaseInstallationId == null ? a.firebaseInstallationId == null : this.firebaseInstallationId.equals(a.firebaseInstallationId))
                    && (this.firebaseAuthenticationToken == null ? a.firebaseAuthenticationToken == null : this.firebaseAuthenticationToken.equals(a.firebaseAuthenticationToken));
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Folds each field in turn with XOR and multiplication by 1000003, with a null field
        // contributing 0, so objects that are equal by equals give equal hashes.
        int h = (this.crashlyticsInstallId.hashCode() ^ 1000003) * 1000003;
        String str = this.firebaseInstallationId;
        int h2 = (h ^ (str == null ? 0 : str.hashCode())) * 1000003;
        String str2 = this.firebaseAuthenticationToken;
        return h2 ^ (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Null optional ids print as "null".
        StringBuilder sb = new StringBuilder("InstallIds{crashlyticsInstallId=");
        sb.append(this.crashlyticsInstallId);
        sb.append(", firebaseInstallationId=");
        sb.append(this.firebaseInstallationId);
        sb.append(", firebaseAuthenticationToken=");
        sb.append(this.firebaseAuthenticationToken);
        sb.append("}");
        return sb.toString();
    }
}
