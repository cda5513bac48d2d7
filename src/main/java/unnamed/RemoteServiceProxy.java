/*
 * Passes a remote binder, interface descriptor and code to BinderProxy2 and adds nothing else.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy extends BinderProxy2 {
  public RemoteServiceProxy(IBinder remote,
                            String interfaceDescriptor,
                            int codeInt) {

    super(remote, interfaceDescriptor , codeInt);
  }
}
