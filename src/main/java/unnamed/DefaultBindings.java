package unnamed;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/** Binds an object of the WebView provider to a boundary interface. */
public final class DefaultBindings {
    public static Object wrap(Class cls, Object handler) {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(cls, (InvocationHandler) handler);
    }
}
