/*
 * Turns each RemoteBannerService call into one Binder transaction. Each method takes a parcel from
 * the base class, writes its arguments in a fixed order and sends the parcel with its own code:
 * reset 3, clearIds 4, sendBytes 5, setMode 6, setLevel 7 and attach 8.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Binder proxy for {@link RemoteBannerService}; every call sends one transaction.
 */
public final class AidlBannerProxy extends BinderProxyBase implements RemoteBannerService {
	
   public AidlBannerProxy(IBinder binder, String descriptor, int flags) {
      super(binder, descriptor, flags);
   }

   @Override
   public final void setMode(int mode) {
      Parcel parcel = this.obtainParcel();
      parcel.writeInt(mode);
      this.sendTransaction(parcel, 6);
   }

   @Override
   public final void clearIds() {
      Parcel parcel = this.obtainParcel();
      // A null int array goes into the parcel, so the receiver reads a null array, not an empty
      // one.
      parcel.writeIntArray(null);
      this.sendTransaction(parcel, 4);
   }

   @Override
   public final void reset() {
      // reset writes nothing to the parcel, so the transaction carries only its code.
      this.sendTransaction(this.obtainParcel(), 3);
   }

   @Override
   public final void attach(ObjectWrapperFactory wrapper, final String msg) {
      Parcel parcel = this.obtainParcel();
      ParcelUtil.writeInterface(parcel, wrapper);
      parcel.writeString(msg);
      // A null string always follows msg, so attach writes three values: the interface, msg and
      // null.
      parcel.writeString(null);
      this.sendTransaction(parcel, 8);
   }

   @Override
   public final void setLevel(int level) {
      Parcel parcel = this.obtainParcel();
      parcel.writeInt(level);
      this.sendTransaction(parcel, 7);
   }

   @Override
   public final void sendBytes(byte[] data) {
      Parcel parcel = this.obtainParcel();
      parcel.writeByteArray(data);
      this.sendTransaction(parcel, 5);
   }
}
