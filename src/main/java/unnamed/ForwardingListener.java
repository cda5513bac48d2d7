/*
 * Adapts ResultCallback2 to a Dispatcher: each dispatch passes the stored payload, with the handle
 * and response, to the target's deliver.
 */
package unnamed;

public final class ForwardingListener implements ResultCallback2 {
  public final Object payload;
  public final Dispatcher target;

  public ForwardingListener(Dispatcher target, Object payload) {
    this.target = target;
    this.payload = payload;
  }

  @Override
  public void dispatch(ServiceHandle handle, ServiceResponse results) {
    target.deliver(payload, handle, results);
  }
}
