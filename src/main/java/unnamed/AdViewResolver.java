/*
 * Checks an ad response before handing back one fixed view provider: p casts its input to t94 and
 * throws mx4 with code 1 when the value is unusable. Otherwise it returns viewProvider, whatever
 * the input was.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class AdViewResolver implements dq5 {
  public final vp5 viewProvider;

  public AdViewResolver(vp5 viewProvider, final int kind) {
      this.kind = kind;
    this.viewProvider = viewProvider;
  }

  @Override
  public final ListenableFuture p(Object object) throws mx4 {

      t94 adView = (t94) object;
      // Kind 0 rejects only a null object. Any other kind also rejects an object whose g() is
      // null; for example, kind 1 with a non-null object whose g() returns null throws.
      switch (this.kind) {
          case 0 : {
              if (adView == null) {
                  throw new mx4(1, "Retrieve Web View from image ad response failed.");
              }
              break;
          }
          default : {
              if (adView == null || adView.g() == null) {
                  throw new mx4(1, "Retrieve video view in html5 ad response failed.");
              }
              break;
          }
      }
      return this.viewProvider;
  }


    public final int kind;

}
