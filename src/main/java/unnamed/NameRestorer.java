/*
 * Runnable that reverses a key-to-value renaming. Each view that currently has a transition name
 * gets back the key in names whose value equals that name. A name with no matching value becomes
 * null, and views without a name are left alone.
 */
package unnamed;

import androidx.core.view.ViewCompat;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

final class NameRestorer implements Runnable {
    final FragmentTransitionImpl transition;
    final ArrayList views;
    final Map names;

    NameRestorer(FragmentTransitionImpl fragmentTransitionImpl, ArrayList arrayList, Map map) {
        this.transition = fragmentTransitionImpl;
        this.views = arrayList;
        this.names = map;
    }

    @Override
    public final void run() {
        int size = this.views.size();
        for (int i = 0; i < size; i++) {
            View view = (View) this.views.get(i);
            String name = ViewCompat.getTransitionName(view);
            if (name != null) {
                ViewCompat.setTransitionName(view, NameRestorer.findKey(this.names, name));
            }
        }
    }

    /**
     * Linear scan over entries that returns the first key whose value equals str. When several
     * keys share a value, the map's iteration order decides which one wins; null means none
     * matched.
     */
    private static String findKey(Map map, String str) {
        for (Object object : map.entrySet()) {
            Map.Entry entry = (Map.Entry) object;
            if (str.equals(entry.getValue())) {
                return (String) entry.getKey();
            }
        }
        return null;
    }
}
