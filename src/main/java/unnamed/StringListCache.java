/*
 * Lazily creates one shared holder for a public, mutable list of strings.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class StringListCache
{
    public List<String> entries;
    private static volatile StringListCache instance;
    
    private StringListCache() {
        this.entries = new ArrayList<String>();
    }
    
    public static StringListCache getInstance() {
        // Double-checked locking on the volatile field creates one instance; the list itself is a
        // plain ArrayList with no locking.
        if (StringListCache.instance == null) {
            synchronized (StringListCache.class) {
                if (StringListCache.instance == null) {
                    StringListCache.instance = new StringListCache();
                }
            }
        }
        return StringListCache.instance;
    }
}
