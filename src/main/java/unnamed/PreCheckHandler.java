/*
 * Contract for one gate check, where true blocks the action.
 */
package unnamed;

import android.content.Context;

public interface PreCheckHandler {

    boolean isAvailable(Context context);

    String getKey();
}
