/*
 * Server side of a native ad view delegate binder interface. onTransact reads each numbered call's
 * arguments from the incoming parcel in the order the client wrote them. It calls
 * ParcelUtil.enforceConsumed, invokes the matching abstract method that a subclass supplies, and
 * writes an empty success reply. Unknown codes return false.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class NativeAdViewDelegateStub extends BinderStub3 implements NativeAdViewDelegate {
   public static final int FLAG_NONE = 0;

   public NativeAdViewDelegateStub() {
      // Clients must use this same descriptor string for their calls to reach this stub.
      super("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply) {
      switch (code) {
         case 1: {
            // The string is read before the binder because that is the parcel's layout; swapping
            // the reads would misparse the request.
            String param = data.readString();
               ImageWrapper obj = Helpers.asWrapper(data.readStrongBinder());
               // Every branch that reads arguments calls this after its last read and before
               // invoking the implementation.
               ParcelUtil.enforceConsumed(data);
               this.setAssetView(obj, param);
               reply.writeNoException();
               return true;
         }
         case 2: {
            String param = data.readString();
               ParcelUtil.enforceConsumed(data);
               ImageWrapper res = this.getAssetView(param);
               reply.writeNoException();
               // The reply holds the no-exception marker first and then the interface, and the
               // client must read them in that order.
               ParcelUtil.writeInterface(reply, res);
               return true;
         }
         case 3: {
            ImageWrapper param = Helpers.asWrapper(data.readStrongBinder());
               ParcelUtil.enforceConsumed(data);
               this.setNativeAd(param);
               reply.writeNoException();
               return true;
         }
         // destroy takes no arguments, so nothing is read and enforceConsumed is not called.
         case 4:
            this.destroy();
            reply.writeNoException();
            return true;
         case 5:
            // Code 5 reads a binder and an int, then replies with success without calling any
            // method.
            Helpers.asWrapper(data.readStrongBinder());
               data.readInt();
               ParcelUtil.enforceConsumed(data);
               reply.writeNoException();
               return true;
         case 6: {
            ImageWrapper param = Helpers.asWrapper(data.readStrongBinder());
               ParcelUtil.enforceConsumed(data);
               this.setClickView(param);
               reply.writeNoException();
               return true;
         }
         case 7: {
            ImageWrapper param = Helpers.asWrapper(data.readStrongBinder());
               ParcelUtil.enforceConsumed(data);
               this.setAssetsView(param);
               reply.writeNoException();
               return true;
         }
         case 8: {
            MediaContentInterface param;
            IBinder obj = data.readStrongBinder();
            // A null binder gives null. A local IMediaContent implementation is used directly.
            // Otherwise the binder is wrapped in AudioServiceProxy with the same descriptor.
            if (obj == null) {
               param = null;
            } else {
               IInterface local = obj.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IMediaContent");
               if (local instanceof MediaContentInterface) {
                  param = (MediaContentInterface)local;
               } else {
                  param = new AudioServiceProxy(obj, "com.google.android.gms.ads.internal.formats.client.IMediaContent", 3);
               }
            }

            ParcelUtil.enforceConsumed(data);
            this.setMediaContent(param);
            reply.writeNoException();
            return true;
         }
         case 9: {
            ImageWrapper param = Helpers.asWrapper(data.readStrongBinder());
               ParcelUtil.enforceConsumed(data);
               this.setOverlayView(param);
               reply.writeNoException();
               return true;
         }
         default:
            // Returning false tells the binder layer that this code was not handled here.
            return false;
      }
   }
}
