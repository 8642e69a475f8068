package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Providers an engine gives its pages (action bar provider ...), by name.
 */
public class PageSetting {
    private final Map<String, Object> providers = new HashMap<>();

    public synchronized void register(String name, Object provider) {
        providers.put(name, provider);
    }

    public synchronized Object get(String name) {
        return providers.get(name);
    }

    public synchronized boolean has(String name) {
        return providers.containsKey(name);
    }
}
