/*
 * Holds a JS reply proxy boundary object in one final field and adds no behaviour.
 */
package unnamed;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class JsReplyProxyHolder {
  public final JsReplyProxyBoundaryInterface proxy;

  public JsReplyProxyHolder(JsReplyProxyBoundaryInterface proxy) {
    this.proxy = proxy;
  }
}
