/*
 * Answers the getDuid H5 action: handle logs the action, puts ClickThrottle.getDuid() into a JSON
 * object under the key duid, logs and sends that object through the call, then returns true, while
 * isAsync always reports false and the init and release hooks do nothing.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

@H5Action(value = "getDuid")
/**
 * 功能 : 获取Duid
 */
public class GetDuidHandler implements EventListener {
    @Override
    public final void onInit(KeyRegistry map) {
    }

    @Override
    public final boolean handle(H5Call call) throws JSONException {
        DebugLogger.log("h5Event getAction = " + call.action);
        JSONObject object = new JSONObject();
        object.put("duid", ClickThrottle.getDuid());
        DebugLogger.log("h5Event response = " + object.toString());
        call.sendResult(object);
        return true;
    }

    @Override
    public final boolean isAsync(H5Call call) throws JSONException {
        return false;
    }

    @Override
    public final void onRelease() {
    }
}
