/*
 * Client-side binder proxy that turns each NativeAdViewDelegate call into a transaction on a
 * remote object. Every method gets a request parcel from the BinderProxy2 base, writes its
 * arguments in a fixed order and sends the parcel with its own transaction code. The remote side
 * has to read the arguments in the same order. Only getAssetView waits for a reply, which
 * ImageConverter turns back into an ImageWrapper; every other call goes through transactVoid.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class NativeAdViewDelegateProxy extends BinderProxy2 implements NativeAdViewDelegate {
    @Override
    public final void setClickConfirmed(ImageWrapper view) {
        Parcel parcel = obtainRequest();
        ParcelUtil.writeInterface(parcel, view);
        transactVoid(parcel, 9);
    }

    public NativeAdViewDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate",3);
    }

    @Override
    public final void setImageView(ImageWrapper view) {
        Parcel parcel = obtainRequest();
        ParcelUtil.writeInterface(parcel, view);
        transactVoid(parcel, 3);
    }

    @Override
    public final ImageWrapper getAssetView(String name) {
        Parcel parcel = obtainRequest();
        parcel.writeString(name);
        // transactWithReply returns the reply parcel, and readWrapper rebuilds the returned view
        // wrapper from it.
        return ImageConverter.readWrapper(transactWithReply(parcel, 2));
    }

    @Override
    public final void setAssetView(ImageWrapper view, String assetName) {
        Parcel parcel = obtainRequest();
        // The asset name is written before the view, which is the reverse of the argument order,
        // so the receiver has to read the string first.
        parcel.writeString(assetName);
        ParcelUtil.writeInterface(parcel, view);
        transactVoid(parcel, 1);
    }

    @Override
    public final void setMediaView(ImageWrapper view) {
        Parcel parcel = obtainRequest();
        ParcelUtil.writeInterface(parcel, view);
        transactVoid(parcel, 7);
    }

    @Override
    public final void setAdDuration(ImageWrapper textView, int adDuration) {
        Parcel parcel = obtainRequest();
        ParcelUtil.writeInterface(parcel, textView);
        parcel.writeInt(adDuration);
        transactVoid(parcel, 5);
    }

    @Override
    public final void setVideoController(MediaContentInterface videoController) {
        Parcel parcel = obtainRequest();
        ClassLoader classLoader = ParcelUtil.classLoader;
        ParcelUtil.writeInterface(parcel, videoController);
        transactVoid(parcel, 8);
    }

    @Override
    public final void setOverlay(ImageWrapper tooltip) {
        Parcel parcel = obtainRequest();
        ParcelUtil.writeInterface(parcel, tooltip);
        transactVoid(parcel, 6);
    }
}
