/*
 * Binder interface for a request service. It offers checks on Helpers or a Host, getters for
 * manager objects, removal and start of sessions, and a family of request methods. Most request
 * methods take a name, a value and an AdRequestInfo, then a Host, a callback of a type specific to
 * that method and a shared ClientCallbackInterface for events. The interstitial, rewarded and
 * startRequest variants add one more options or config argument.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface IRequestService extends IInterface {
  boolean canHandle(Helpers helpers);

  boolean isEnabled(Host host);

  boolean isReadyFor(Helpers helpers);

  MediaContentHolder getCookieManager();

  ManagerInfo getConfigManager();

  ManagerInfo getSessionManager();

  void removeSession(String name);

  /**
   * This is the only request method that takes Helpers instead of a Host.
   */
  void requestAppEvent(String name, String value, AdRequestInfo requestInfo, Helpers helpers, RtbNativeCallback callback, ClientCallbackInterface clientCallback);

  void requestAppOpen(String name, String value, AdRequestInfo requestInfo, Host host, LoadCallback callback, ClientCallbackInterface clientCallback);

  void requestBanner(String name, String value, AdRequestInfo requestInfo, Host host, LoadCallback callback, ClientCallbackInterface clientCallback);

  void requestInterstitial(String name, String value, AdRequestInfo requestInfo, Host host, NativeCallback callback, ClientCallbackInterface clientCallback, RequestOptions options);

  void requestNative(String name, String value, AdRequestInfo requestInfo, Host host, NativeLoadCallback callback, ClientCallbackInterface clientCallback);

  void requestRewarded(String name, String value, AdRequestInfo requestInfo, Host host, BannerCallback callback, ClientCallbackInterface clientCallback, RequestConfig config);

  void requestRewardedInterstitial(String name, String value, AdRequestInfo requestInfo, Host host, StatusListener listener, ClientCallbackInterface clientCallback);

  void startRequest(String name, String value, AdRequestInfo requestInfo, Host host, BannerCallback callback, ClientCallbackInterface clientCallback, RequestConfig config);

  /**
   * The only method that takes two Bundles and a SessionCallback, and here the Host comes before
   * the name.
   */
  void startSession(Host host, String name, Bundle first, Bundle second, RequestConfig config, SessionCallback callback);
}
