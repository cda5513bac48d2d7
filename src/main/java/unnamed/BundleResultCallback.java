/*
 * Binder-style callback interface that delivers one Bundle through onResult.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface BundleResultCallback extends IInterface {
    void onResult(Bundle bundle);
}
