/*
 * Client-side Binder proxy that forwards overlay lifecycle and result calls to a remote object.
 * Each method takes a fresh Parcel from obtainData, writes its arguments in a fixed order, and
 * passes it with a numeric transaction code to transactNoReply or transactWithReply. The remote
 * side must read the same arguments in the same order under the same code. Only readBundle and
 * isBackAllowed wait for a reply, and each reads that reply and recycles it itself.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class AdOverlayProxy extends BinderProxy2 implements AdOverlayService {
    public AdOverlayProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.overlay.client.IAdOverlay", 3);
    }

    @Override // unnamed.AdOverlayService
    public final void notifyDisplayed(Host host) {
        Parcel parcel = obtainData();
        ParcelUtil.writeStrongInterface(parcel, host);
        transactNoReply(parcel, 13);
    }

    @Override // unnamed.AdOverlayService
    public final void sendBundle(Bundle bundle) {
        Parcel parcel = obtainData();
        ParcelUtil.writeParcelable(parcel, bundle);
        transactNoReply(parcel, 1);
    }

    @Override // unnamed.AdOverlayService
    public final void readBundle(Bundle bundle) {
        Parcel parcel = obtainData();
        ParcelUtil.writeParcelable(parcel, bundle);
        Parcel reply = transactWithReply(parcel, 6);
        // A nonzero int at the start of the reply means bundle data follows. That data is read
        // into the same Bundle the caller passed, so the caller sees the remote contents in place.
        // On zero the bundle is left as it was.
        if (reply.readInt() != 0) {
            bundle.readFromParcel(reply);
        }
        // The reply parcel comes from transactWithReply and is recycled here, so it must not be
        // touched after this line.
        reply.recycle();
    }

    @Override // unnamed.AdOverlayService
    public final void onResume() {
        transactNoReply(obtainData(), 10);
    }

    @Override // unnamed.AdOverlayService
    public final void onDestroy() {
        transactNoReply(obtainData(), 14);
    }

    @Override // unnamed.AdOverlayService
    public final boolean isBackAllowed() {
        Parcel reply = transactWithReply(obtainData(), 11);
        ClassLoader classLoader = ParcelUtil.classLoader;
        // The first int of the reply carries the answer: nonzero means true and zero means false.
        boolean allowed = reply.readInt() != 0;
        reply.recycle();
        return allowed;
    }

    @Override // unnamed.AdOverlayService
    public final void onStop() {
        transactNoReply(obtainData(), 3);
    }

    @Override // unnamed.AdOverlayService
    public final void onStart() {
        transactNoReply(obtainData(), 5);
    }

    @Override // unnamed.AdOverlayService
    public final void onRestart() {
        transactNoReply(obtainData(), 2);
    }

    @Override // unnamed.AdOverlayService
    public final void onPause() {
        transactNoReply(obtainData(), 4);
    }

    @Override // unnamed.AdOverlayService
    public final void onBackStack() {
        transactNoReply(obtainData(), 7);
    }

    @Override // unnamed.AdOverlayService
    public final void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Parcel parcel = obtainData();
        // The order is the request code, then the permission names, then the grant results, and
        // the remote side has to read them in that order under code 15.
        parcel.writeInt(requestCode);
        parcel.writeStringArray(permissions);
        parcel.writeIntArray(grantResults);
        transactNoReply(parcel, 15);
    }

    @Override // unnamed.AdOverlayService
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Parcel parcel = obtainData();
        // The two ints go first and the Intent last, so the receiving side must read them in that
        // order.
        parcel.writeInt(requestCode);
        parcel.writeInt(resultCode);
        ParcelUtil.writeParcelable(parcel, intent);
        transactNoReply(parcel, 12);
    }

    @Override // unnamed.AdOverlayService
    public final void onRestoreState() {
        transactNoReply(obtainData(), 9);
    }

    @Override // unnamed.AdOverlayService
    public final void onDetach() {
        transactNoReply(obtainData(), 8);
    }
}
