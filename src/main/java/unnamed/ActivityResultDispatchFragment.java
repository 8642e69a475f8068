/*
 * Fragment that sends onActivityResult to the callback registered in its callbacks map under the
 * same request code, then removes that entry so each registration fires at most once.
 */
package unnamed;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * ActivityResult回调触发器
 */

public final class ActivityResultDispatchFragment extends Fragment {

    /**
     * Keyed by request code and package-private, so it is filled from outside this class. An entry
     * stays until a result with its code arrives.
     */
    Map<Integer, ResultCallback3<ActivityResultData>> callbacks = new HashMap<Integer, ResultCallback3<ActivityResultData>>();

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The search compares each boxed key with the int request code by equals, so a key of 52
        // matches requestCode 52.
        Iterator<Integer> itorator = this.callbacks.keySet().iterator();
        Integer removedKey = null;
        while (itorator.hasNext()) {
            Integer code = itorator.next();
            if (code.equals(requestCode)) {
                removedKey = code;
                break;
            }
        }

        final ResultCallback3<ActivityResultData> callback = removedKey == null ? null :
                this.callbacks.get(removedKey);

        if (callback != null) {
            ActivityResultData result = new ActivityResultData(requestCode, resultCode, data);
            callback.onResult(result);
        }

        // Removal happens after the callback runs. A result with no matching entry leaves the map
        // unchanged, and a callback that throws keeps its entry.
        if (removedKey != null) {
            this.callbacks.remove(removedKey);
        }
    }
}
