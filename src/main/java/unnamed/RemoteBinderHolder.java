/*
 * Minimal IInterface whose asBinder returns whatever IBinder is stored in binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class RemoteBinderHolder implements IInterface {
  public IBinder binder;
  
  @Override
  public final IBinder asBinder() {
    return this.binder;
  }
}
