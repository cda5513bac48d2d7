/*
 * Callback that receives a service handle together with the result reported for it.
 */
package unnamed;

public interface ResultCallback2 {
  void onResult(ServiceHandle handle, CallbackResult result);
}
