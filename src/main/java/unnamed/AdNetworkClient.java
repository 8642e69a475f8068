/*
 * Ad network contract: initialize, check a placement's readiness, and show a default or named
 * placement.
 */
package unnamed;

import android.app.Activity;

public interface AdNetworkClient {
    void initialize();

    boolean isReady(String s);

    boolean show(Activity activity);

    boolean showPlacement(Activity activity, String s);
}
