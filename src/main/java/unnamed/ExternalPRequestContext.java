/*
 * Request context carrying one nullable product id, with equals, hashCode and toString all derived
 * from that id alone.
 */
package unnamed;

public final class ExternalPRequestContext
  extends RequestContext
{
    public final Integer originAssociatedProductId;
    
    public ExternalPRequestContext(Integer num) {
        this.originAssociatedProductId = num;
    }
    
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Only another ExternalPRequestContext can be equal. Two null ids count as equal, and a
        // null id never equals a non-null one.
        if (obj instanceof ExternalPRequestContext) {
            RequestContext requestContext = (RequestContext) obj;
            Integer id = this.originAssociatedProductId;
            ExternalPRequestContext other = (ExternalPRequestContext) requestContext;
            if (id == null) {
                return other.originAssociatedProductId == null;
            }
            return id.equals(other.originAssociatedProductId);
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        int i = 1000003;
        int j;
        int k;
        Integer productId = this.originAssociatedProductId;
        if (productId == null) {
            j = 0;
        } else {
            j = productId.hashCode();
        }
        // Combines the id's hash with the constant by XOR: a null id gives 1000003, and id 5 gives
        // 5 ^ 1000003 = 1000006.
        k = j ^ i;
        return k;
    }
    
    @Override
    public final String toString() {
        String str = "ExternalPRequestContext{originAssociatedProductId=" + this.originAssociatedProductId + "}";
        return str;
    }
}
