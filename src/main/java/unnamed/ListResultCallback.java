/*
 * Binder interface with one callback that receives a list result.
 */
package unnamed;

import android.os.IInterface;

import java.util.List;

public interface ListResultCallback extends IInterface {
    void onResult(List listResultParcel);
}
