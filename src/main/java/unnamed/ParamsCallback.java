package unnamed;

import java.util.HashMap;

/**
 * Receives a name together with a string map of its parameters.
 */
public interface ParamsCallback {
    void onParams(String name, HashMap<String, String> params);
}
