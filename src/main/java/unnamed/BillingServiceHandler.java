package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Wraps the store's billing service: the first buy-intent call made while pending[0] is set gets
 * the developer payload in place of the one the client passed; every call then goes to the
 * service.
 */
public final class BillingServiceHandler implements InvocationHandler {
    private final boolean[] pending;
    private final String payload;
    private final Object service;

    public BillingServiceHandler(boolean[] pending, String payload, Object service) {
        this.pending = pending;
        this.payload = payload;
        this.service = service;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // getBuyIntent(apiVersion, packageName, sku, type, developerPayload, ...)
        if (pending[0] && method.getName().startsWith("getBuyIntent") && args != null && args.length > 4
                && (args[4] == null || args[4] instanceof String)) {
            pending[0] = false;
            args[4] = payload;
        }
        try {
            return method.invoke(service, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
