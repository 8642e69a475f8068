package unnamed;

import android.content.Context;

/**
 * Gives a session of pages the context it runs in.
 */
public interface ContextProvider {
    Context getContext();
}
