/*
 * Binder stub that decodes incoming calls and hands each one to the DelegatingResponder held in
 * holder.type. onTransact reads the arguments for codes 1 to 3, acts on them and writes a
 * no-exception reply; any other code returns false. Code 1 also stores the received mapper in
 * mediator.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * RTB native ad callback. Stores the {@link UnifiedNativeAdMapper} handed over by the
 * caller and forwards the results to the {@link DelegatingResponder}.
 */
public final class RtbNativeCallback extends BinderStub3 implements NativeCallback {
  public final NativeAdMapperHolder mediator;
  /**
   * holder.type must hold a DelegatingResponder, because every callback casts it.
   */
  public final TaggedValue holder;

  public RtbNativeCallback(NativeAdMapperHolder mediator, TaggedValue holder) {
    // Interface descriptor this stub answers to.
    super("com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
    this.mediator = mediator;
    this.holder = holder;
  }

  @Override
  public final void notifyNativeAd(BannerPayload ad) {
    ((DelegatingResponder) this.holder.type).reportError(ad);
  }

  public final boolean onTransact(int what, Parcel input, Parcel output) {
    TaggedValue holder = this.holder;
    switch (what) {
      case 1:
        {
          IBinder binder = input.readStrongBinder();
          UnifiedNativeAdMapper mapper;
          if (binder == null) {
            mapper = null;
          } else {
            // Use the local implementation if the binder lives in this process, else wrap it in a proxy
            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
            mapper = local instanceof UnifiedNativeAdMapper ? (UnifiedNativeAdMapper) local : new UnifiedNativeAdMapperProxy(binder);
          }
          ParcelUtil.checkNoDataAvail(input);
          // The mapper, which may be null, is already stored when onCancel runs.
          this.mediator.mapper = mapper;
          ((DelegatingResponder) holder.type).onCancel();
          // The reply gets no exception before true is returned, so the caller's readException
          // finds nothing to rethrow.
          output.writeNoException();
          return true;
        }
      case 2:
        {
          String reason = input.readString();
          ParcelUtil.checkNoDataAvail(input);
          ((DelegatingResponder) holder.type).reportFailure(0, reason);
          output.writeNoException();
          return true;
        }
      case 3:
        {
          BannerPayload info = (BannerPayload) ParcelUtil.readParcelable(input, BannerPayload.CREATOR);
          ParcelUtil.checkNoDataAvail(input);
          // Goes through notifyNativeAd, which passes the payload to reportError.
          notifyNativeAd(info);
          output.writeNoException();
          return true;
        }
      default:
        // Returning false tells the caller this code was not handled.
        return false;
    }
  }
}
