/*
 * Sends a feedback-config request. sendRequest reads a base URL from AppConfig2 under key "s" and
 * builds a FeedbackConfigApi service for it. It wraps the caller's parameters with
 * buildCommonParams and runs the call through FlowableRequest.RequestBuilder. When the base URL is
 * empty, no service is created and the callback gets onFailure("null base url") with no request
 * sent.
 */
package unnamed;

import com.google.gson.JsonObject;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class ApiRequests extends FlowableRequest {
    public static void sendRequest(Map<String, String> params, ResultCallback<JsonObject> callback) {
        FeedbackConfigApi api = null;
        String baseUrl = AppConfig2.getInstance().getString("s");
        if (!TextUtils.isEmpty(baseUrl)) {
            api = ApiServiceFactory.create(FeedbackConfigApi.class, baseUrl);
        }
        if (api == null) {
            callback.onFailure("null base url");
            return;
        }
        // The inline callback does nothing on success. The caller's callback is not passed here;
        // it is set as completeCallback before execute is called.
        FlowableRequest.RequestBuilder builder = FlowableRequest.RequestBuilder.create(api.fetchFeedbackConfig(buildCommonParams(params)), new ResultCallback<JsonObject>() {
            @Override
            public final void onSuccess(JsonObject result) {
            }
        });
        builder.completeCallback = callback;
        builder.execute();
    }

    /**
     * The caller's map is serialized to JSON with Gson, URL-encoded as UTF-8 and sent as the
     * single value "requestParam", next to fixed method, version and product fields. If encoding
     * throws, requestParam is left out but the other fields are still sent.
     */
    private static Map<String, String> buildCommonParams(Map<String, String> params) {
        HashMap<String, String> commonParams = new HashMap<>();
        try {
            commonParams.put("requestParam", URLEncoder.encode(new Gson().toJson(params), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        commonParams.put("requestMethod", "sf");
        commonParams.put("serverVer", "1.0");
        commonParams.put("appKey", AppKeyProvider.getInstance().appKey);
        commonParams.put("productId", "2");
        // countryCode is added only when it is non-empty; appKey is put even when empty.
        if (!TextUtils.isEmpty(AppKeyProvider.getInstance().countryCode)) {
            commonParams.put("countryCode", AppKeyProvider.getInstance().countryCode);
        }
        return commonParams;
    }
}
