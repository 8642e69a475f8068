/*
 * Keeps items by id in insertion order, with every access under one lock. replaceAll swaps the
 * whole content, while getAll and getProductIds return copies that later changes do not affect.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Items by id (goods details or owned rights), replaced as a whole on each load.
 */
public class ProductProvider<T> {
    private final Map<String, T> items = new LinkedHashMap<>();

    /**
     * Clear and refill run under the same lock, so no reader sees a half-filled map.
     */
    public synchronized void replaceAll(Map<String, T> loaded) {
        items.clear();
        items.putAll(loaded);
    }

    public synchronized void put(String id, T item) {
        items.put(id, item);
    }

    public synchronized T get(String id) {
        // A null id returns null without a lookup.
        return id == null ? null : items.get(id);
    }

    public T getProduct(String id) {
        return get(id);
    }

    public synchronized List<T> getAll() {
        return new ArrayList<>(items.values());
    }

    public synchronized List<String> getProductIds() {
        return new ArrayList<>(items.keySet());
    }

    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }
}
