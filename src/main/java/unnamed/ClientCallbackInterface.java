/*
 * Callback interface that extends IInterface, so it can be passed across Binder. It declares one
 * method per event, and some of them carry a code, a message, a key and value pair, a result with
 * a name, request events or signal information.
 */
package unnamed;

import android.os.IInterface;

public interface ClientCallbackInterface extends IInterface {
  void onAdResponse(AdResponseInfo response);

  void onClosed();

  void onCompleted();

  void onDestroyed();

  void onDismissed();

  void onErrorCode(int code);

  void onFailure(int code, String message);

  void onInitialized();

  void onKeyValue(String key, String value);

  void onLoaded();

  void onMessage(String message);

  void onNamedResult(ResultInfo result, String name);

  void onPaused();

  void onRequestDone(RequestEvent event);

  void onRequestSent(RequestEvent event);

  void onReset();

  void onResumed();

  void onShown();

  void onSignalReady(SignalInfo signal);

  void onStarted();

  void onStateChanged(int state);

  void onStopped();
}
