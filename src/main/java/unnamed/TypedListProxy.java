/*
 * Sends a list across a Binder: sendList writes it as a typed list into a parcel from obtainParcel
 * and passes that parcel to transact.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

public final class TypedListProxy extends BinderProxy2 implements TriggerUrisCallback {
  public TypedListProxy(IBinder remote, String interfaceDesc, int transactionCode) {
    super(remote, interfaceDesc, transactionCode);
  }

  @Override
  public final void sendList(List list) {
    Parcel data = obtainParcel();
    data.writeTypedList(list);
    transact(data);
  }
}
