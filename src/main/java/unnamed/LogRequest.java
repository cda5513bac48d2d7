/*
 * Immutable value object for a logging request: two timestamps, client info, an optional numeric
 * and named log source, and the event list. equals and hashCode use the same fields plus the
 * constant QualityTier.DEFAULT, so equal requests hash alike. toString prints every field.
 */
package unnamed;

import java.util.ArrayList;

public final class LogRequest extends LogRequestBase {
   public final long requestTimeMs;
   public final long requestUptimeMs;
   public final ClientInfo clientInfo;
   /**
    * Both this field and logSourceName may be null. equals treats two nulls as a match, and
    * hashCode gives null a hash of 0.
    */
   public final Integer logSource;
   public final String logSourceName;
   public final ArrayList logEvents;

   public LogRequest(long requestTimeMs, long requestUptimeMs, ClientInfo clientInfo, Integer logSource, String logSourceName, ArrayList logEvents) {
      this.requestTimeMs = requestTimeMs;
      this.requestUptimeMs = requestUptimeMs;
      this.clientInfo = clientInfo;
      this.logSource = logSource;
      this.logSourceName = logSourceName;
      this.logEvents = logEvents;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof LogRequestBase) {
         LogRequest that = (LogRequest)((LogRequestBase)other);
         long thisTime = this.requestTimeMs;
         long otherTime = that.requestTimeMs;
         // clientInfo and logEvents are dereferenced without null checks, so both must be non-null
         // on this instance.
         if (thisTime == otherTime && this.requestUptimeMs == that.requestUptimeMs && this.clientInfo.equals(that.clientInfo)) {
            Integer otherSource = that.logSource;
             Integer thisSource = this.logSource;
            // Null-safe comparison: two nulls match, but a null against a value does not.
            if (thisSource == null) {
                if (otherSource != null) {
                    return false;
                }
             } else if (!thisSource.equals(otherSource)) {
                return false;
             }

             String otherSourceName = that.logSourceName;
             String thisSourceName = this.logSourceName;
             if (thisSourceName == null) {
               if (otherSourceName != null) {
                  return false;
               }
            } else if (!thisSourceName.equals(otherSourceName)) {
               return false;
            }

             if (this.logEvents.equals(that.logEvents)) {
                 // Both sides use the same constant tier, so equality is decided by the fields
                 // compared above.
                 QualityTier tier = QualityTier.DEFAULT;
                 if (tier.equals(tier)) {
                     return true;
                 }
             }
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      int tierHash = QualityTier.DEFAULT.hashCode();
      long timeMs = this.requestTimeMs;
       long uptimeMs = this.requestUptimeMs;
      int clientHash = this.clientInfo.hashCode();
      Integer source = this.logSource;
      int sourceNameHash = 0;
      int sourceHash;
      if (source == null) {
         sourceHash = 0;
      } else {
          sourceHash = source.hashCode();
      }

      String sourceName = this.logSourceName;
      if (sourceName != null) {
         sourceNameHash = sourceName.hashCode();
      }

      // Each step XORs the running hash with one field's hash and multiplies by 1000003, and the
      // tier hash is XORed in last without a multiply. Longs are folded to an int by XORing their
      // high and low halves; for example, 0x100000002 gives 2 ^ 1 = 3.
      return (((((((((int)(timeMs ^ timeMs >>> 32) ^ 1000003) * 1000003 ^ (int)(uptimeMs >>> 32 ^ uptimeMs)) * 1000003 ^ clientHash) * 1000003 ^ sourceHash) * 1000003 ^ sourceNameHash) * 1000003 ^ this.logEvents.hashCode()) * 1000003) ^ tierHash);
   }

   @Override
   public final String toString() {
      return "LogRequest{requestTimeMs=" + this.requestTimeMs + ", requestUptimeMs=" + this.requestUptimeMs + ", clientInfo=" + this.clientInfo + ", logSource=" + this.logSource + ", logSourceName=" + this.logSourceName + ", logEvents=" + this.logEvents + "" + QualityTier.DEFAULT + "}";
   }
}
