// Stand-in for the billing library's override service interface (the billing library is not
// served); no such service is ever bound.
package unnamed;

import android.os.IInterface;

public interface BillingService extends IInterface {
}
