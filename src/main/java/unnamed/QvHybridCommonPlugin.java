/*
 * Answers two page calls, getLanguage and getCountryCode, with a JSON object built from the
 * singleton feedback config, and lists those names in @H5Methods. handleEvent() logs the action,
 * builds the reply, logs it, sends it and returns true. A null event or any other action returns
 * false without a reply. canHandle() returns false for every event.
 */
package unnamed;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

@H5Methods(
        value = {"getCountryCode", "getLanguage"}
)
public final class QvHybridCommonPlugin implements EventListener {
    @Override
    public final boolean canHandle(H5Call event) {
        return false;
    }

    @Override
    public final boolean handleEvent(H5Call event) throws JSONException {
        // A null event is reported as not handled, before any logging.
        if (event == null) {
            return false;
        } else {
            String action = event.action;
            Intrinsics.areEqual((Object) action, "h5Event.action");
            StringBuilder actionLog = new StringBuilder("h5Event getAction = ");
            actionLog.append(action);
            Log.d("QvHybridCommonPlugin", actionLog.toString());
            JSONObject response;
            StringBuilder responseLog;
            if (Intrinsics.areEqual((Object) "getLanguage", (Object) action)) {
                response = new JSONObject();
                QvFeedbackHybridApp.Companion companion = QvFeedbackHybridApp.Companion;
                FeedbackInfo config = QvFeedbackHybridApp.Companion.getInstance().pluginConfig;
                if (config != null) {
                    // The language field carries the config's app key value. With no config the
                    // reply is an empty object, but the call still counts as handled.
                    response.put("language", config.getAppKey());
                }

                responseLog = new StringBuilder("h5Event response = ");
                responseLog.append(response);
                Log.d("QvHybridCommonPlugin", responseLog.toString());
                event.respond(response);
                return true;
            } else {
                if (Intrinsics.areEqual((Object) "getCountryCode", (Object) action)) {
                    response = new JSONObject();
                    QvFeedbackHybridApp.Companion companion = QvFeedbackHybridApp.Companion;
                    FeedbackInfo config = QvFeedbackHybridApp.Companion.getInstance().pluginConfig;
                    if (config != null) {
                        // The countryCode field carries the config's locale value. With no config
                        // an empty object is sent.
                        response.put("countryCode", config.getLocale());
                    }

                    responseLog = new StringBuilder("h5Event response = ");
                    responseLog.append(response);
                    Log.d("QvHybridCommonPlugin", responseLog.toString());
                    event.respond(response);
                    return true;
                } else {
                    // An unrecognised action gets no reply and is reported as not handled.
                    return false;
                }
            }
        }
    }

    // The plugin has no fields, so destroy and key registration have nothing to do.
    @Override
    public final void onDestroy() {
    }

    @Override
    public final void registerKeys(KeyRegistry registry) {
    }
}
