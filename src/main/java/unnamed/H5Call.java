package unnamed;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * One event of the hybrid page framework: a call from a page script (action, params, answered
 * through respond) or an event a node sends (action, data, sender).
 */
public class H5Call extends BridgeRequest {
    public JSONObject data;
    public EventNode sender;

    public H5Call(String action) {
        this(action, null, null, null);
    }

    public H5Call(String action, JSONObject params, Activity activity, Responder responder) {
        super(action, params, activity, responder);
        this.data = params;
    }

    public void sendResult(JSONObject result) {
        respond(result);
    }

    /** The activity of the call, else the one of the sender's page. */
    @Override
    public Activity getActivity() {
        Activity activity = super.getActivity();
        if (activity == null && sender instanceof PageHost && ((PageHost) sender).getContextHolder() != null) {
            Context context = ((PageHost) sender).getContextHolder().context;
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
        }
        return activity;
    }

    /**
     * Builds the event a node sends.
     */
    public static final class NativeEventBuilder {
        public String action;
        public JSONObject data;
        public EventNode sender;

        public H5Call build() {
            H5Call call = new H5Call(action, data, null, null);
            call.sender = sender;
            return call;
        }
    }
}
