/*
 * Serves two H5 actions from one handler: handle matches the call's action name and replies with a
 * one-key JSON object, language from ClickThrottle or countryCode from the shared AppStateModel
 * instance, logging the response, sending it through the call and returning true.
 */
package unnamed;

import com.selvanex.teldedex.common.model.AppStateModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能 : 获取语言和地区信息
 * getLanguage : 语言
 * getCountryCode : 地区
 */
@H5Action(value = {"getLanguage", "getCountryCode"})
public class LocaleInfoHandler implements EventListener {

    @Override
    public final void onInit(KeyRegistry map) {
    }

    @Override
    public final boolean handle(H5Call call) throws JSONException {
        String action = call.action;
        DebugLogger.log("h5Event getAction = " + action);
        if ("getLanguage".equals(action)) {
            JSONObject object = new JSONObject();
            object.put("language", ClickThrottle.getLanguage());
            DebugLogger.log("h5Event response = " + object.toString());
            call.sendResult(object);
            return true;
        } else if ("getCountryCode".equals(action)) {
            JSONObject object = new JSONObject();
            object.put("countryCode", AppStateModel.getInstance().getCountryCode());
            DebugLogger.log("h5Event response = " + object.toString());
            call.sendResult(object);
            return true;
        }
        // Any other action name, including a null one since the constant string is compared first,
        // sends no result and returns false.
        return false;
    }

    @Override
    public final boolean isAsync(H5Call call) throws JSONException {
        return false;
    }

    @Override
    public final void onRelease() {
    }
}
