/*
 * Client-side binder proxy that turns each IRemoteMediaService call into a Parcel transaction on a
 * remote IBinder. Every method obtains a parcel from the base class, writes its arguments in a
 * fixed order and sends them under a fixed transaction code. Void methods go through
 * transactOneway and read nothing back. Methods with a result call transactForReply, read the
 * reply and recycle it. The argument order and the codes must match what the remote side reads, or
 * it will misparse the data.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends BinderProxy2 implements IRemoteMediaService
{
    public MeasurementServiceProxy(IBinder remote)
    {
        // Passes the remote binder and the interface descriptor to BinderProxy2; the descriptor
        // must be identical on both ends of the binder.
        super(remote, "com.google.android.gms.measurement.internal.IMeasurementService", 4);
    }

    @Override
    public final void startRecording(TrackItem parcelable, RecordingOptions parcelable2,
            RecordingCallback tService)
    {
        Parcel obtain = obtainParcel();
        ParcelUtils.writeParcelable(obtain, parcelable);
        ParcelUtils.writeParcelable(obtain, parcelable2);
        // The callback is written as an interface reference through which the remote side can call
        // back.
        ParcelUtils.writeStrongInterface(obtain, tService);
        // One-way call: no reply parcel is read, so the method returns nothing from the remote
        // side.
        transactOneway(obtain, 29);
    }

    @Override
    public final void stopRecording(TrackItem parcelable)
    {
        Parcel obtain = obtainParcel();
        ParcelUtils.writeParcelable(obtain, parcelable);
        transactOneway(obtain, 25);
    }

    @Override
    public final List queryRecords(String str, String str2, String str3)
    {
        Parcel obtain = obtainParcel();
        obtain.writeString(null);
        obtain.writeString(str2);
        obtain.writeString(str3);
        // The typed list is built from the reply with PlaybackState.CREATOR before the reply is
        // recycled, because a recycled parcel may be reused.
        Parcel parcelTransactTwoWay = transactForReply(obtain, 17);
        ArrayList typedArrayList = parcelTransactTwoWay.createTypedArrayList(PlaybackState.CREATOR);
        parcelTransactTwoWay.recycle();
        return typedArrayList;
    }

    @Override
    public final List queryRecordsFiltered(String str, String str2, String str3,
            boolean z)
    {
        Parcel obtain = obtainParcel();
        obtain.writeString(null);
        obtain.writeString(str2);
        obtain.writeString(str3);
        ClassLoader classLoader = ParcelUtils.classLoader;
        // Booleans travel as an int, 1 for true and 0 for false, which the receiver must read back
        // as an int at the same position.
        obtain.writeInt(z ? 1 : 0);
        Parcel parcelTransactTwoWay = transactForReply(obtain, 15);
        // This filtered query parses TrackMetadata entries, while queryRecords parses
        // PlaybackState.
        ArrayList typedArrayList = parcelTransactTwoWay.createTypedArrayList(TrackMetadata.CREATOR);
        parcelTransactTwoWay.recycle();
        return typedArrayList;
    }

    @Override
    public final String getSessionId(TrackItem item)
    {
        Parcel obtain = obtainParcel();
        ParcelUtils.writeParcelable(obtain, item);
        Parcel parcelTransactTwoWay = transactForReply(obtain, 11);
        // A single string is read from the reply; it is null if the remote side wrote a null
        // string.
        String string = parcelTransactTwoWay.readString();
        parcelTransactTwoWay.recycle();
        return string;
    }

    @Override
    public final List getCurrentRecord(String str, String str2,
            TrackItem item)
    {
        Parcel obtain = obtainParcel();
        obtain.writeString(str);
        obtain.writeString(str2);
        ParcelUtils.writeParcelable(obtain, item);
        Parcel parcelTransactTwoWay = transactForReply(obtain, 16);
        ArrayList typedArrayList = parcelTransactTwoWay.createTypedArrayList(PlaybackState.CREATOR);
        parcelTransactTwoWay.recycle();
        return typedArrayList;
    }

    @Override
    public final void setPlaybackState(PlaybackState state, TrackItem item)
    {
        Parcel obtain = obtainParcel();
        ParcelUtils.writeParcelable(obtain, state);
        ParcelUtils.writeParcelable(obtain, item);
        transactOneway(obtain, 12);
    }

    @Override
    public final void pausePlayback(TrackItem item)
    {
        Parcel obtain = obtainParcel();
        ParcelUtils.writeParcelable(obtain, item);
        transactOneway(obtain, 4);
    }

    @Override
    public final void resumePlayback(TrackItem item)
    {
        Parcel obtain = obtainParcel();
        ParcelUtils.writeParcelable(obtain, item);
        transactOneway(obtain, 20);
    }

    @Override
    public final void updateMetadata(TrackMetadata metadata,
            TrackItem item)
    {
        Parcel obtain = obtainParcel();
        ParcelUtils.writeParcelable(obtain, metadata);
        ParcelUtils.writeParcelable(obtain, item);
        transactOneway(obtain, 2);
    }

    @Override
    public final void prepare(TrackItem item)
    {
        Parcel obtain = obtainParcel();
        ParcelUtils.writeParcelable(obtain, item);
        transactOneway(obtain, 26);
    }

    @Override
    public final void release(TrackItem item)
    {
        Parcel obtain = obtainParcel();
        ParcelUtils.writeParcelable(obtain, item);
        transactOneway(obtain, 6);
    }

    @Override
    public final void sendExtras(Bundle bundle,
                                 TrackItem item) {
        Parcel data = obtainParcel();
        ParcelUtils.writeParcelable(data, bundle);
        ParcelUtils.writeParcelable(data, item);
        transactOneway(data, 19);
    }

    @Override
    public final void logEvent(long value, String str, String str2,
            String str3) {
        Parcel data = obtainParcel();
        data.writeLong(value);
        data.writeString(str);
        data.writeString(str2);
        data.writeString(str3);
        transactOneway(data, 10);
    }

    @Override
    public final void connect(TrackItem item) {
        Parcel data = obtainParcel();
        ParcelUtils.writeParcelable(data, item);
        transactOneway(data, 18);
    }

    @Override
    public final void requestData(TrackItem item, Bundle bundle,
                                  TriggerUrisCallback callback) {
        Parcel data = obtainParcel();
        ParcelUtils.writeParcelable(data, item);
        ParcelUtils.writeParcelable(data, bundle);
        ParcelUtils.writeStrongInterface(data, callback);
        transactOneway(data, 31);
    }

    @Override
    public final void disconnect(TrackItem item) {
        Parcel data = obtainParcel();
      ParcelUtils.writeParcelable(data, item);
        transactOneway(data, 27);
    }


    @Override
    public final PlaybackStatus getStatus(TrackItem item) {
      Parcel data = obtainParcel();
      ParcelUtils.writeParcelable(data, item);
        // data now refers to the reply parcel, so the recycle below acts on the reply.
        data = transactForReply(data, 21);
        // The status is rebuilt from the reply with PlaybackStatus.CREATOR.
        PlaybackStatus status = (PlaybackStatus) ParcelUtils.readParcelable(data, PlaybackStatus.CREATOR);
      data.recycle();
        return status;
    }

    @Override
    public final void sendCommand(RemoteCommand command,
                                  TrackItem item) {
        Parcel data = obtainParcel();
      ParcelUtils.writeParcelable(data, command);
        ParcelUtils.writeParcelable(data, item);
        transactOneway(data, 1);
    }

    @Override
    public final List fetchItems(String str, String str2, boolean flag,
                                 TrackItem item) {
        Parcel data = obtainParcel();
        data.writeString(str);
        data.writeString(str2);
      ClassLoader classLoader = ParcelUtils.classLoader;
        // The flag sits between the two strings and the item, and the remote side must read them
        // in that order.
        data.writeInt(flag ? 1 : 0);
        ParcelUtils.writeParcelable(data, item);
        data = transactForReply(data, 14);
        ArrayList createTypedArrayList = data.createTypedArrayList(TrackMetadata.CREATOR);
        data.recycle();
        return createTypedArrayList;
    }

    @Override
    public final byte[] getPayload(String str, RemoteCommand command) {
        Parcel data = obtainParcel();
        // Here the command is written before the string, the reverse of the parameter order.
        ParcelUtils.writeParcelable(data, command);
        data.writeString(str);
        data = transactForReply(data, 9);
        // The payload is copied into a new byte array, so it stays valid after the reply is
        // recycled.
        byte[] createByteArray = data.createByteArray();
        data.recycle();
        return createByteArray;
    }

    @Override
    public final void registerCallback(TrackItem item,
                                       ResponseCallback callback) {
        Parcel data = obtainParcel();
        ParcelUtils.writeParcelable(data, item);
        // Registration is sent one-way; results can only come back through the callback binder.
        ParcelUtils.writeStrongInterface(data, callback);
        transactOneway(data, 30);
    }
}
