/*
 * A LinkedHashMap that drops its eldest entry whenever an insertion takes it past 500 entries; the
 * byte constructor orders entries by access instead of insertion.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BoundedLinkedHashMap<K, V> extends LinkedHashMap<K, V> {
    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > 500;
    }

    public BoundedLinkedHashMap() {
    }

    /**
     * 按访问顺序排列，最久未访问的条目最先被淘汰
     */
    public BoundedLinkedHashMap(byte accessOrderFlag) {
        super(16, 0.75f, true);
    }
}
