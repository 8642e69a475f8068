/*
 * Turns an arbitrary observer object into an ItemListener that receives lifecycle events, picking
 * a wrapper per class. Objects that already implement ItemListener or FullLifecycleObserver are
 * used or adapted directly. Other objects are classified once per class by getApiType, which looks
 * for a generated adapter class named after the observer and otherwise falls back to reflective
 * dispatch. Two static maps cache the classification and the adapter constructors found. A class
 * is marked type 2 only after its constructors are stored, so the lookups in
 * createLifecycleObserver and computeApiType always find an entry.
 */
package unnamed;

import androidx.lifecycle.CompositeGeneratedAdaptersObserver;
import androidx.lifecycle.FullLifecycleObserverAdapter;
import androidx.lifecycle.ReflectiveGenericLifecycleObserver;
import androidx.lifecycle.SingleGeneratedAdapterObserver;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LifecycleObserverBinder {
    /**
     * Maps each inspected class to 1 (reflective dispatch) or 2 (generated adapters); entries are
     * never removed.
     */
    private static Map<Class<?>, Integer> apiTypeCache;
    /**
     * Adapter constructors for each type-2 class; the list holds several entries when they are
     * gathered from the superclass and interfaces.
     */
    private static Map<Class<?>, List<Constructor<? extends GeneratedAdapter>>> adapterCtorCache;


    static {
        apiTypeCache = new HashMap<>();
        adapterCtorCache = new HashMap<>();
    }

    static ItemListener createLifecycleObserver(Object object) {
        boolean isItemListener = object instanceof ItemListener;
        boolean isFullObserver = object instanceof FullLifecycleObserver;
        // Checked before the single cases so that an object implementing both interfaces gets one
        // adapter that forwards to both roles.
        if (isItemListener && isFullObserver) {
            return new FullLifecycleObserverAdapter(((FullLifecycleObserver) object),
                    ((ItemListener) object));
        }

        if (isFullObserver) {
            return new FullLifecycleObserverAdapter(((FullLifecycleObserver) object), null);
        }

        if (isItemListener) {

            return ((ItemListener) object);
        }

        Class<?> clazz = object.getClass();
        int type = getApiType(clazz);
        if (type == 2) {
            List<Constructor<? extends GeneratedAdapter>> constructors
                    = adapterCtorCache.get(clazz);
            // A single constructor, as found directly for the class, gets the single-adapter
            // observer; with several gathered from supertypes, each is instantiated with the same
            // object and the adapters are combined.
            if (constructors.size() == 1) {
                GeneratedAdapter generatedAdapter = newAdapterInstance(constructors.get(0),
                        object);
                return new SingleGeneratedAdapterObserver(generatedAdapter);
            }
            GeneratedAdapter[] adapters = new GeneratedAdapter[constructors.size()];
            for (int idx = 0; idx < constructors.size(); idx++) {
                adapters[idx] = newAdapterInstance(constructors.get(idx), object);
            }
            return new CompositeGeneratedAdaptersObserver(adapters);
        }
        return new ReflectiveGenericLifecycleObserver(object);
    }

    private static GeneratedAdapter newAdapterInstance(Constructor<? extends GeneratedAdapter> ctor
            , Object o) {
        // Each checked reflection failure is rethrown unchecked, so a broken adapter makes
        // observer creation fail instead of being skipped.
        try {
            return ctor.newInstance(o);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    private static Constructor<? extends GeneratedAdapter> findAdapterConstructor(Class<?> aClass) {
        try {
            Package pack = aClass.getPackage();
            String name = aClass.getCanonicalName();
            final String packageName = pack != null ? pack.getName() : "";
            // Example: canonical name a.b.Outer.Inner in package a.b becomes
            // Outer_Inner_LifecycleAdapter, which is loaded as a.b.Outer_Inner_LifecycleAdapter;
            // in the default package the name gets no prefix.
            final String adapterName = (packageName.isEmpty() ? name : name
                    .substring(packageName.length() + 1)).replace(".", "_") + "_LifecycleAdapter";
            @SuppressWarnings("unchecked") final Class<? extends GeneratedAdapter> adapterClass =
                    (Class<? extends GeneratedAdapter>) Class.forName(
                            packageName.isEmpty() ? adapterName : packageName + "." + adapterName);
            Constructor<? extends GeneratedAdapter> constructor =
                    adapterClass.getDeclaredConstructor(aClass);
            // Access is forced so that newAdapterInstance can call the constructor even when it is
            // not public.
            if (!constructor.isAccessible()) {
                constructor.setAccessible(true);
            }
            return constructor;
        } catch (ClassNotFoundException e) {
            // No generated adapter exists, so computeApiType goes on to its other checks.
            return null;
        } catch (NoSuchMethodException e) {

            // The adapter class exists but has no constructor taking this exact class, which is
            // raised as an error rather than falling back.
            throw new RuntimeException(e);
        }
    }

    private static int getApiType(Class<?> klass) {
        Integer type;
        if ((type = apiTypeCache.get(klass)) != null) {

            return type.intValue();
        }
        // Computed once per class; computeApiType calls getApiType for supertypes, so their
        // results are cached as well.
        int apiType = computeApiType(klass);
        apiTypeCache.put(klass, apiType);
        return apiType;
    }

    private static int computeApiType(Class<?> object) {
        // Anonymous and local classes have no canonical name, so no adapter name can be built and
        // reflection is used.
        if (object.getCanonicalName() == null) {

            return 1;
        }
        Constructor<? extends GeneratedAdapter> constructor = findAdapterConstructor(object);
        if (constructor != null) {
            adapterCtorCache.put(object, Collections.<Constructor<? extends GeneratedAdapter>>
                    singletonList(constructor));

            return 2;
        }

        // A class that declares its own lifecycle methods, as ClassInfoCache reports, uses
        // reflection even if its supertypes have adapters.
        if (ClassInfoCache.sInstance.hasLifecycleMethods(object)) {

            return 1;
        }
        Class<?> superclass = object.getSuperclass();
        List<Constructor<? extends GeneratedAdapter>> ctors = null;
        // A single reflective supertype makes the whole class reflective; otherwise the
        // supertype's constructors are copied into a new list so that later addAll calls do not
        // change its cached list.
        if (isLifecycleAware(superclass)) {
            if (getApiType(superclass) == 1) {

                return 1;
            }
            ctors = new ArrayList<>(adapterCtorCache.get(superclass));
        }
        for (Class<?> intrface : object.getInterfaces()) {
            if (!isLifecycleAware(intrface)) {
                continue;
            }
            if (getApiType(intrface) == 1) {

                return 1;
            }
            if (ctors == null) {
                ctors = new ArrayList<>();
            }
            ctors.addAll(adapterCtorCache.get(intrface));
        }
        // Type 2 only when at least one lifecycle-aware supertype contributed constructors; with
        // none, the class falls through to reflection.
        if (ctors != null) {
            adapterCtorCache.put(object, ctors);

            return 2;
        }

        return 1;
    }

    private static boolean isLifecycleAware(Class<?> klass) {
        // Null check needed because getSuperclass returns null for interfaces and for Object.
        return klass != null && LifecycleObserver.class.isAssignableFrom(klass);
    }

}
