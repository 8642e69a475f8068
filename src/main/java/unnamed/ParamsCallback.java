package unnamed;

import java.util.HashMap;

/**
 * Receives a name together with a string map of its parameters.
 */
public interface ParamsCallback {
    void onParams(String name, HashMap<String, String> params);

    /** The name the app-link wrapper reports a click by. */
    default void onEvent(String name, HashMap<String, String> params) {
        onParams(name, params);
    }
}
