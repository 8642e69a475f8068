/*
 * Carries one call from a page: the action name, its parameters, the activity, and the responder
 * that respond() forwards to.
 */
package unnamed;

import android.app.Activity;

import org.json.JSONObject;

/** One call from a page: the action, its parameters, and the way back (respond). */
public class BridgeRequest {
    public interface Responder {
        void respond(BridgeRequest request, JSONObject result);
    }

    public final String action;
    public final JSONObject params;
    private final Activity activity;
    private final Responder responder;

    public BridgeRequest(String action, JSONObject params, Activity activity, Responder responder) {
        this.action = action;
        // A missing params object becomes an empty one, so handlers can read params without a null
        // check.
        this.params = params != null ? params : new JSONObject();
        this.activity = activity;
        this.responder = responder;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Without a responder the result is dropped silently. The request itself is passed along so
     * the responder knows which call it answers.
     */
    public void respond(JSONObject result) {
        if (responder != null) {
            responder.respond(this, result);
        }
    }
}
