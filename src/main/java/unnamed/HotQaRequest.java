/*
 * Loads question lists over HotQaApi and signs each request against the full endpoint URL. Both
 * loaders read the base URL stored under "m" in AppConfig2. When it is empty they fail through the
 * callback; otherwise they hand the Flowable, callback and activity to RequestBuilder to run.
 */
package unnamed;

import com.google.gson.JsonArray;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Map;

public final class HotQaRequest extends FlowableRequest {
    /**
     * Returns null instead of a service when no base URL is configured, so each caller must check.
     */
    private static HotQaApi createHotQaApi() {
        String baseUrl = AppConfig2.getInstance().get("m");
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        return ApiServiceFactory.create(HotQaApi.class, baseUrl);
    }

    public static void loadQuestions(Activity activity, Map<String, Object> queryMap,
                                     ResultCallback<JsonArray> callback) {
        HotQaApi api = createHotQaApi();
        if (api == null) {
            callback.onFailure("null base url");
            return;
        }
        // The URL given to the signer repeats the path from the interface annotation; changing one
        // path requires changing the other.
        UrlUtils baseUrl = UrlUtils.formatUrl(AppConfig2.getInstance().get("m") + "question");
        RequestBuilder builder = RequestBuilder.create(api.fetchQuestions(SignedRequestFactory.buildSignedRequestFromMap(baseUrl, queryMap)), callback);
        builder.activity = activity;
        builder.execute();
    }

    public static void loadHotQa(Activity activity, Map<String, Object> queryMap,
                                 ResultCallback<JsonArray> callback) {
        HotQaApi api = createHotQaApi();
        if (api == null) {
            callback.onFailure("null base url");
            return;
        }
        // Same flow as loadQuestions, for the "listHotQA" path.
        UrlUtils baseUrl = UrlUtils.formatUrl(AppConfig2.getInstance().get("m") + "listHotQA");
        RequestBuilder builder = RequestBuilder.create(api.fetchHotQa(SignedRequestFactory.buildSignedRequestFromMap(baseUrl, queryMap)), callback);
        builder.activity = activity;
        builder.execute();
    }
}
