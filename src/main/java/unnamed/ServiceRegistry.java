/*
 * Process-wide map from name to service object. Registering a name again replaces the earlier
 * service, and an unknown name gives null. The map takes concurrent registrations and lookups
 * without extra locking.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Services of the H5 container, registered under their interface's name. */
public final class ServiceRegistry {
    private static final ServiceRegistry INSTANCE = new ServiceRegistry();
    private final Map<String, Object> services = new ConcurrentHashMap<>();

    private ServiceRegistry() {
    }

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    public void register(String name, Object service) {
        // ConcurrentHashMap rejects a null name or service with NullPointerException.
        services.put(name, service);
    }

    public Object getService(String name) {
        return services.get(name);
    }
}
