/*
 * Immutable value for an installation response: URI, id, refresh token, auth token result and an
 * int response code. It has value-based equals, hashCode and toString. A response code of 0 works
 * as an absent value throughout: it equals only another 0, adds nothing to the hash and prints as
 * null.
 */
package unnamed;

public final class InstallationResponse {

    public final String uri;

    public final String fid;

    public final String refreshToken;

    public final AuthTokenResult authToken;

    public final int responseCode;

    public InstallationResponse(String uri, String fid, String refreshToken, AuthTokenResult authToken, int responseCode) {
        this.uri = uri;
        this.fid = fid;
        this.refreshToken = refreshToken;
        this.authToken = authToken;
        this.responseCode = responseCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof InstallationResponse) {
            InstallationResponse that = (InstallationResponse) obj;
            // The four references are compared null-safely, so two nulls count as equal. The
            // response code is checked only after all four match.
            if ((this.uri != null ? this.uri.equals(that.uri) : that.uri == null)
                    && (this.fid != null ? this.fid.equals(that.fid) : that.fid == null)
                    && (this.refreshToken != null ? this.refreshToken.equals(that.refreshToken) : that.refreshToken == null)
                    && (this.authToken != null ? this.authToken.equals(that.authToken) : that.authToken == null)) {
                int i = this.responseCode;
                boolean equals;
                // A nonzero code is compared through ProtoUtil.sameValue, while 0 matches only
                // another 0.
                if (i != 0) {
                    equals = ProtoUtil.sameValue(i, that.responseCode);
                } else {
                    equals = that.responseCode == 0;
                }
                if (equals) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the multiply-by-1000003-and-XOR scheme over the fields in declaration order, with
        // each null field contributing 0. Traced with every field null or zero, the result is
        // 1000003 raised to the fifth power, wrapped by int overflow.
        int hashCode = (((((this.uri == null ? 0 : this.uri.hashCode()) ^ 1000003) * 1000003) ^ (this.fid == null ? 0 : this.fid.hashCode())) * 1000003) ^ (this.refreshToken == null ? 0 : this.refreshToken.hashCode());
        AuthTokenResult token = this.authToken;
        int hashCode2 = ((hashCode * 1000003) ^ (token == null ? 0 : token.hashCode())) * 1000003;
        int i = this.responseCode;
        return hashCode2 ^ (i != 0 ? ProtoUtil.hashOf(i) : 0);
    }

    @Override
    public final String toString() {
        String str;
        StringBuilder sb = new StringBuilder("InstallationResponse{uri=");
        sb.append(this.uri);
        sb.append(", fid=");
        sb.append(this.fid);
        sb.append(", refreshToken=");
        sb.append(this.refreshToken);
        sb.append(", authToken=");
        sb.append(this.authToken);
        sb.append(", responseCode=");
        int i = this.responseCode;
        // Only codes 1 and 2 have names; 0 and every other value print as the text null.
        if (i != 1) {
            if (i != 2) {
                str = "null";
            } else {
                str = "BAD_CONFIG";
            }
        } else {
            str = "OK";
        }
        sb.append(str);
        sb.append("}");
        return sb.toString();
    }
}
