/*
 * Collects action keys in a hash set, so a repeated key is kept once and keys() returns them in no
 * fixed order.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ActionCollector implements KeyRegistry {

    private Set<String> actions = new HashSet<>();

    @Override
    public final Iterator<String> keys() {
        return actions.iterator();
    }

    @Override
    public final void addKey(String key) {
        actions.add(key);
    }
}
