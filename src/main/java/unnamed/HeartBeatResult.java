/*
 * Value type pairing a required user-agent string with a list of used dates. Equality and hashing
 * cover both fields.
 */
package unnamed;

import java.util.ArrayList;

public final class HeartBeatResult
{
    public final String userAgent;
    public final ArrayList usedDates;
    
    public HeartBeatResult(final String s, final ArrayList list) {
        // A null user agent is reported through Log2 and then "throw null" raises a
        // NullPointerException. The list is stored without a check.
        if (s == null) {
            Log2.reportNull("Null userAgent");
            throw null;
        }
        this.userAgent = s;
        this.usedDates = list;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o != this) {
            if (o instanceof HeartBeatResult) {
                final HeartBeatResult heartBeatResult = (HeartBeatResult)o;
                // Two results are equal only when the user agents match and the lists are equal
                // element by element in order.
                if (this.userAgent.equals(heartBeatResult.userAgent) && this.usedDates.equals(heartBeatResult.usedDates)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        // Seeded with 0xF4243 (1000003) and mixed by the same multiplier, matching the pattern
        // BinaryImage uses.
        return (this.userAgent.hashCode() ^ 0xF4243) * 1000003 ^ this.usedDates.hashCode();
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("HeartBeatResult{userAgent=");
        sb.append(this.userAgent);
        sb.append(", usedDates=");
        sb.append(this.usedDates);
        sb.append("}");
        return sb.toString();
    }
}
