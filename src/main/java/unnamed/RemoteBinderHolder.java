package unnamed;

import android.os.IBinder;

/**
 * asBinder returns the stored binder field, which stays null until set.
 */
public final class RemoteBinderHolder implements RemoteInterface {
  public IBinder binder;
  
  @Override
  public final IBinder asBinder() {
    return this.binder;
  }
}
