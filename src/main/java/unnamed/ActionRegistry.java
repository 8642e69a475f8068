/*
 * Keeps each added action name once, in insertion order, and hasKey answers by exact,
 * case-sensitive match.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/** The actions one bridge plugin handles. */
public final class ActionRegistry {
    private final Set<String> keys = new LinkedHashSet<>();

    public void addKey(String action) {
        keys.add(action);
    }

    public boolean hasKey(String action) {
        return keys.contains(action);
    }
}
