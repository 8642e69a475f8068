/*
 * Runnable that renames each view in views to the value that names maps its current transition
 * name to. A view whose name is not a key ends up with a null name, as may one with no name,
 * depending on how names handles a null key.
 */
package unnamed;

import androidx.core.view.ViewCompat;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

final class NameApplier implements Runnable {
    final FragmentTransitionImpl transition;
    final ArrayList views;
    final Map names;

    NameApplier(FragmentTransitionImpl fragmentTransitionImpl, ArrayList arrayList, Map map) {
        this.transition = fragmentTransitionImpl;
        this.views = arrayList;
        this.names = map;
    }

    @Override
    public final void run() {
        int size = this.views.size();
        for (int i = 0; i < size; i++) {
            View view = (View) this.views.get(i);
            // The lookup uses the view's name from just before this line, so each view is renamed
            // exactly once per run.
            ViewCompat.setTransitionName(view, (String) this.names.get(ViewCompat.getTransitionName(view)));
        }
    }
}
