package unnamed;

import org.json.JSONException;

/**
 * Handles the page calls (actions) it registers; interceptEvent sees every call first and may
 * consume it.
 */
public interface BridgePlugin {
    boolean handle(BridgeRequest request) throws JSONException;

    void register(ActionRegistry actionRegistry);

    void destroy();

    boolean interceptEvent(BridgeRequest request) throws JSONException;
}
