/*
 * Adapts a binder-backed native ad to the NativeAd API. The constructor reads the image and text
 * binders once into local lists, while each getter forwards to the delegate on every call. Every
 * remote call is caught, so a RemoteException is logged and becomes a skipped entry or a null
 * result instead of propagating.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A helper class to wrap a {@link NativeAd2}.
 */
public final class NativeAdWrapper extends NativeAd {

  public final NativeAd2 delegate;
  public final ArrayList texts = new ArrayList();
  public final ArrayList images = new ArrayList();

  public NativeAdWrapper(NativeAd2 delegate) {
    new AtomicLong();
    this.delegate = delegate;
    try {
      List imageList = delegate.getImages();
      if (imageList != null) {
        for (Object object: imageList) {
          // Objects that are not IBinder instances, or whose binder yields no interface, are
          // skipped rather than added as null.
          NativeAdImage image = object instanceof IBinder ? ImageBinderFactory.asInterface((IBinder) object) : null;
          if (image != null) {
            images.add(new TypedDelegate(image));
          }
        }
      }
    } catch (RemoteException e) {
      AdsLogger.logError("", e);
    }
    try {
      List textList = this.delegate.getTexts();
      if (textList != null) {
        for (Object object2: textList) {
          // Texts follow the same filtering as images: non-binder or unresolvable entries are
          // dropped.
          TextHandle text = object2 instanceof IBinder ? TextBinderFactory.asInterface((IBinder) object2) : null;
          if (text != null) {
            texts.add(new NativeText(text));
          }
        }
      }
    } catch (RemoteException e) {
      AdsLogger.logError("", e);
    }
    try {
      NativeAdImage image = this.delegate.getImage();
      if (image != null) {
        new TypedDelegate(image);
      }
    } catch (RemoteException e) {
      AdsLogger.logError("", e);
    }
    try {
      if (this.delegate.getDetails() != null) {
        new AudioTrackManager2(this.delegate.getDetails());
      }
    } catch (RemoteException e) {
      AdsLogger.logError("", e);
    }
  }

  @Override
  public final String a() {
    try {
      return this.delegate.getPrimaryText();
    } catch (RemoteException e) {
      AdsLogger.logError("", e);
      // A failed remote call gives null, so callers must treat null as missing text.
      return null;
    }
  }

  @Override
  public final String b() {
    try {
      return delegate.getSecondaryText();
    } catch (RemoteException e) {
      AdsLogger.logError("", e);
      return null;
    }
  }

  @Override
  public final NativeAdIcon c() {
    ImageBinder icon = null;
    try {
      icon = this.delegate.getIconBinder();
    } catch (RemoteException e) {
      AdsLogger.logError("", e);
    }
    // The icon is wrapped only when the binder call succeeded and returned a non-null binder;
    // otherwise the result is null.
    return icon != null ? new NativeAdIcon(icon) : null;
  }

  @Override
  public final ImageWrapper d() {
    try {
      return delegate.getImageWrapper();
    } catch (RemoteException e) {
      AdsLogger.logError("", e);
      return null;
    }
  }

  @Override
  public final void recordEvent(Bundle extras) {
    try {
      this.delegate.recordEvent(extras);
    } catch (RemoteException e) {
      // Event recording failures are only logged, so the caller never sees whether the event
      // reached the remote side.
      AdsLogger.logError("Failed to record native event", e);
    }
  }
}
