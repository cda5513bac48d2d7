/*
 * Binder client whose getSession sends the parcel from newData as transaction 4 and turns the
 * reply into an ImageWrapper.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class AudioServiceProxy extends BinderProxy2 implements MediaContentInterface
{
  @Override
  public ImageWrapper getSession() {
    Parcel _data = newData();

    // The reply parcel is read only by ImageConverter.wrap.
    Parcel _reply = this.transact(_data, 4);


    ImageWrapper _result = ImageConverter.wrap(_reply);

    return _result;
  }

  public AudioServiceProxy(IBinder remote, String interfaceDesc, int optionsTmp) {
    super(remote, interfaceDesc, optionsTmp);
  }
}
