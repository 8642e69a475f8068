package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ViewModelStore {
    private final HashMap<String, ViewModel> map = new HashMap();

    final void register(String k, ViewModel v) {
        // Putting a model under a key already in use calls onCleared on the model it replaces.
        ViewModel put = this.map.put(k, v);
        if (put != null) {
            put.onCleared();
        }
    }

    public final ViewModel lookup(String t) {
        return this.map.get(t);
    }

    public final Set<String> keys() {
        // Returns a copy, so callers may change it without changing the store.
        return new HashSet(this.map.keySet());
    }

    public final void clearAll() {
        for (ViewModel clear : this.map.values()) {
            clear.clear();
        }
        this.map.clear();
    }
}
