// Stand-in for Google Play services sign-in (not part of this build; sign-in is not rebuilt): access to the signed-in account.
package unnamed;

import android.os.IInterface;

public interface AccountAccessor extends IInterface {
}
