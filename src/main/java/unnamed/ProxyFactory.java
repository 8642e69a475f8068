package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Factory for creating instances of an interface providing the delegation of all methods to
 * another object.
 *
 */
public final class ProxyFactory {

    /**
     * Creates an instance implementing the given interface and delegating the invocation of all
     * methods to the given target.
     */
    public static <T> T createProxy(Class<T> targetInterface, final Object target) {
        InvocationHandler handler = new InvocationHandler() {

            @Override
            public final Object invoke(Object proxy, Method method, Object[] args)
                    throws Throwable {
                try {
                    // Looks up a public method with the same name and parameter types on the
                    // target's runtime class, so the target need not implement the interface. If
                    // none matches, callers get UndeclaredThrowableException.
                    Method targetMethod = target.getClass().getMethod(method.getName(),
                            method.getParameterTypes());
                    return targetMethod.invoke(target, args);
                } catch (InvocationTargetException e) {
                    // Unwraps so callers see the target's own exception rather than
                    // InvocationTargetException.
                    throw e.getCause();
                }
            }
        };
        // Uses the interface's class loader. equals, hashCode and toString are also routed to the
        // target.
        return (T) Proxy.newProxyInstance(targetInterface.getClassLoader(), new Class[] {
                targetInterface },
                handler);
    }
}
