/*
 * Classifies observer classes for lifecycle dispatch and caches the result per class. resolveKind
 * returns 2 when generated adapter constructors are found, either directly or collected from
 * observer superclasses and interfaces. It returns 1 when the class must be handled through
 * annotated callback methods or has no adapters, and 0 on a lookup failure. The two static maps
 * are shared state filled lazily by recursive calls over the type hierarchy. get builds an adapter
 * instance from one of the cached constructors.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public abstract class LifecycleObserverRegistry {
    /**
     * Maps an observer class to its list of adapter constructors. Entries are written only when
     * the class resolves to kind 2, and the superclass and interface branches read them from here.
     */
    public static final HashMap adapterCache = new HashMap();
    /**
     * Maps an observer class to its resolved kind. Kind 0 is never stored, so those classes are
     * re-examined on every call.
     */
    public static final HashMap observerTypeCache = new HashMap();

    /**
     * Checked reflective failures from instantiation, including an exception thrown inside the
     * constructor, are rewrapped as RuntimeException.
     */
    public static void get(Constructor constructor, LifecycleWatcher observer) {
        try {
            constructor.newInstance(observer);
            // The created instance is never accepted as an adapter.
            throw new ClassCastException();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    public static int resolveKind(Class cls) {
        HashMap kindCache = observerTypeCache;
        Integer cached = (Integer) kindCache.get(cls);
        if (cached != null) {
            return cached.intValue();
        }
        // Classes without a canonical name, such as anonymous or local classes, cannot have a
        // named adapter, so they go straight to kind 1.
        if (cls.getCanonicalName() == null) {
            kindCache.put(cls, 1);
            return 1;
        }
        Object adapterConstructor = null;
        String packageName = "";
        try {
            Package pkg = cls.getPackage();
            String canonicalName = cls.getCanonicalName();
            if (pkg != null) {
                packageName = pkg.getName();
            }
            // Example: class Outer.Inner in package p becomes Outer.Inner after the "p." prefix is
            // stripped, then Outer_Inner_LifecycleAdapter, then p.Outer_Inner_LifecycleAdapter.
            if (packageName.length() != 0) {
                canonicalName = canonicalName.substring(packageName.length() + 1);
            }
            String adapterName = TextOps.replace(canonicalName, ".", "_").concat("_LifecycleAdapter");
            if (packageName.length() != 0) {
                adapterName = packageName + '.' + adapterName;
            }
            Class<?> adapterClass = Class.forName(adapterName);
            // The adapter must declare a constructor that takes exactly the observer class. Making
            // it accessible lets a non-public constructor be used later.
            Constructor<?> declaredConstructor = adapterClass.getDeclaredConstructor(cls);
            if (!declaredConstructor.isAccessible()) {
                declaredConstructor.setAccessible(true);
            }
            adapterConstructor = declaredConstructor;
        } catch (ClassNotFoundException e) {
            // No generated adapter exists for this class.
        } catch (NoSuchMethodException e) {
            // An adapter class without the expected constructor is reported and yields kind 0,
            // which is not cached.
            DebugLog.report(e);
            return 0;
        }
        HashMap adapters = adapterCache;
        if (adapterConstructor != null) {
            adapters.put(cls, KeyParser.listOf(adapterConstructor));
            kindCache.put(cls, 2);
            return 2;
        }
        ObserverMethodCache methodCache = ObserverMethodCache.INSTANCE;
        // A null here means the class has not been scanned for ObserverCallback annotations yet. A
        // cached FALSE skips the reflection scan.
        Boolean hasCallbacks = (Boolean) methodCache.hasCallbacks.get(cls);
        if (hasCallbacks == null) {
            hasCallbacks = Boolean.FALSE;
            Method[] declaredMethods;
            try {
                declaredMethods = cls.getDeclaredMethods();
            } catch (NoClassDefFoundError e) {
                // getDeclaredMethods fails for the whole class if any signature refers to a class
                // that cannot be loaded, so the error is turned into an explanatory
                // IllegalArgumentException.
                throw new IllegalArgumentException("The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.", e);
            }
            int length = declaredMethods.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    methodCache.hasCallbacks.put(cls, hasCallbacks);
                    break;
                }
                // The first annotated method ends the scan and passes the full method array to
                // createInfo. In that branch this method does not store the flag itself.
                if (declaredMethods[i].getAnnotation(ObserverCallback.class) != null) {
                    methodCache.createInfo(cls, declaredMethods);
                    hasCallbacks = Boolean.TRUE;
                    break;
                }
                i++;
            }
        }
        if (hasCallbacks.booleanValue()) {
            kindCache.put(cls, 1);
            return 1;
        }
        List list = null;
        Class<? super Object> superclass = cls.getSuperclass();
        // An observer superclass decides the outcome. Kind 1 or 0 propagates upward, with 0 again
        // left uncached. For kind 2, the superclass's adapters are copied into a new list so that
        // later additions do not change its cached entry.
        if (superclass != null && LifecycleWatcher.class.isAssignableFrom(superclass)) {
            int superKind = resolveKind(superclass);
            if (superKind == 1) {
                kindCache.put(cls, 1);
                return 1;
            }
            if (superKind == 0) {
                return 0;
            }
            Object superAdapters = adapters.get(superclass);
            list = new ArrayList((Collection) superAdapters);
        }
        Class[] interfaces = cls.getInterfaces();
        for (Class iface : interfaces) {
            if (LifecycleWatcher.class.isAssignableFrom(iface)) {
                // An observer interface of kind 1 forces kind 1 for this class. Otherwise its
                // cached adapters are appended to the list being built.
                if (resolveKind(iface) == 1) {
                    kindCache.put(cls, 1);
                    return 1;
                }
                if (list == null) {
                    list = new ArrayList();
                }
                Object ifaceAdapters = adapters.get(iface);
                list.addAll((Collection) ifaceAdapters);
            }
        }
        // A null list means no observer superclass or interface contributed any adapters.
        if (list == null) {
            kindCache.put(cls, 1);
            return 1;
        }
        // Example: a class whose superclass has one adapter and which implements an observer
        // interface with one adapter gets a list of two constructors and kind 2.
        adapters.put(cls, list);
        kindCache.put(cls, 2);
        return 2;
    }
}
