/*
 * Client-side binder proxy for a remote native ad interface. Each getter prepares a request with
 * obtainData, runs call with a fixed transaction code, reads a single value from the reply and
 * recycles the parcel. sendBundle is the only outgoing write; it uses send and reads no reply.
 * Binder results become interfaces in one of two ways: through a helper's asInterface, or by
 * asking for a local implementation and wrapping the binder in a proxy when there is none.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdProxy extends BinderProxy2 implements NativeAd2 {
   @Override
   public final void sendBundle(Bundle extras) {
      // The bundle is written after whatever obtainData has placed in the parcel, and code 33
      // selects the remote method.
      Parcel data = this.obtainData();
      ParcelUtil.writeTyped(data, extras);
      this.send(data, 33);
   }

   @Override
   public final ImageBinder getVideoController() {
      // The code number picks the remote method, so changing it calls a different method on the
      // server; for example, 31 here and 23 below.
      Parcel data = this.call(this.obtainData(), 31);
      // The binder is read before recycle, since the parcel cannot be used afterwards.
      ImageBinder result = TextureFactory.asInterface(data.readStrongBinder());
      data.recycle();
      return result;
   }

   @Override
   public final List getCustomTemplateIds() {
      Parcel data = this.call(this.obtainData(), 23);
      // List elements are unmarshalled with ParcelUtil.classLoader.
      ArrayList result = data.readArrayList(ParcelUtil.classLoader);
      data.recycle();
      return result;
   }

   @Override
   public final String getBody() {
      Parcel data = this.call(this.obtainData(), 2);
      String result = data.readString();
      data.recycle();
      return result;
   }

   @Override
   public final List getImages() {
      Parcel data = this.call(this.obtainData(), 3);
      ArrayList result = data.readArrayList(ParcelUtil.classLoader);
      data.recycle();
      return result;
   }

   @Override
   public final String getAdvertiser() {
      Parcel data = this.call(this.obtainData(), 4);
      String result = data.readString();
      data.recycle();
      return result;
   }

   @Override
   public final NativeAdImage getIcon() {
      Parcel data = this.call(this.obtainData(), 5);
      IBinder obj = data.readStrongBinder();
      NativeAdImage result;
      // A null binder gives null. A binder in this process returns its own implementation from
      // queryLocalInterface, which is used directly. Otherwise NativeAdImageProxy forwards calls
      // across the binder.
      if (obj == null) {
         result = null;
      } else {
         IInterface obj2 = obj.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
         if (obj2 instanceof NativeAdImage) {
            result = (NativeAdImage)obj2;
         } else {
            result = new NativeAdImageProxy(obj);
         }
      }

      data.recycle();
      return result;
   }

   @Override
   public final String getPrice() {
      Parcel data = this.call(this.obtainData(), 7);
      String result = data.readString();
      data.recycle();
      return result;
   }

   @Override
   public final String getStore() {
      Parcel data = this.call(this.obtainData(), 9);
      String result = data.readString();
      data.recycle();
      return result;
   }

   @Override
   public final String getHeadline() {
      Parcel data = this.call(this.obtainData(), 6);
      String result = data.readString();
      data.recycle();
      return result;
   }

   @Override
   public final double getStarRating() {
      Parcel data = this.call(this.obtainData(), 8);
      // The reply must hold a double at this position, matching what the server writes for code 8.
      double res = data.readDouble();
      data.recycle();
      return res;
   }

   @Override
   public final String getCallToAction() {
      Parcel data = this.call(this.obtainData(), 10);
      String result = data.readString();
      data.recycle();
      return result;
   }

   @Override
   public final AttributionInfo getAttributionInfo() {
      Parcel data = this.call(this.obtainData(), 14);
      IBinder obj = data.readStrongBinder();
      AttributionInfo attr;
      if (obj == null) {
         attr = null;
      } else {
         // Uses the same local-or-proxy resolution as getIcon, with the attribution descriptor.
         IInterface obj2 = obj.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IAttributionInfo");
         if (obj2 instanceof AttributionInfo) {
            attr = (AttributionInfo)obj2;
         } else {
            attr = new AttributionInfoProxy(obj);
         }
      }

      data.recycle();
      return attr;
   }

   @Override
   public final MediaContentHolder getMediaContent() {
      Parcel data = this.call(this.obtainData(), 11);
      MediaContentHolder result = MediaContentHolderStub.asInterface(data.readStrongBinder());
      data.recycle();
      return result;
   }

   @Override
   public final ImageWrapper getExtras() {
      // ImageConverter.readWrapper reads the wrapper from the reply, and getMediaView below
      // follows the same path with code 18.
      return ImageConverter.readWrapper(this.call(this.obtainData(), 19));
   }

   @Override
   public final ImageWrapper getMediaView() {
      return ImageConverter.readWrapper(this.call(this.obtainData(), 18));
   }

   /**
    * The binder, descriptor and int go unchanged to BinderProxy2.
    */
   public NativeAdProxy(IBinder paramBinder, String paramString, int paramInt) {
      super(paramBinder, paramString, paramInt);
   }
}
