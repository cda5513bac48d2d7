// Stand-in for the profile-store call of the WebView provider factory boundary of androidx.webkit
// 1.9 and later (the build has webkit 1.4.0): the factory's getProfileStore, a handler to bind.
package unnamed;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public interface ProfileFactoryBoundary extends WebViewProviderFactoryBoundaryInterface {
    InvocationHandler getProfileStore();
}
