// Names of the billing library's response codes, for ResponseStatus.toString (the billing library
// is not served).
package unnamed;

import java.util.HashMap;
import java.util.Map;

public enum BillingResponse {
    RESPONSE_CODE_UNSPECIFIED(-999), SERVICE_TIMEOUT(-3), FEATURE_NOT_SUPPORTED(-2), SERVICE_DISCONNECTED(-1),
    OK(0), USER_CANCELED(1), SERVICE_UNAVAILABLE(2), BILLING_UNAVAILABLE(3), ITEM_UNAVAILABLE(4),
    DEVELOPER_ERROR(5), ERROR(6), ITEM_ALREADY_OWNED(7), ITEM_NOT_OWNED(8);

    public static final Map BY_CODE = new HashMap();

    static {
        for (BillingResponse r : values()) {
            BY_CODE.put(r.code, r);
        }
    }

    public final int code;

    BillingResponse(int code) {
        this.code = code;
    }
}
