/*
 * Requests upload credentials from the configured server and turns the JSON reply into an
 * UploadToken, returning null when no server is configured or anything fails.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class UploadConfigApi {
    public static UploadToken fetchUploadConfig(String countryCode, String fileExt) {
        String v_domain = AppConfig2.getInstance().get("v");

        if (TextUtils.isEmpty(v_domain)) {
            return null;
        }

        // The endpoint is the "v" value with "getUploadConfig" appended directly, with no
        // separator added.
        String url = AppConfig2.getInstance().get("v") + "getUploadConfig";

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("countryCode", countryCode);
        map.put("format", fileExt);

        try {
            // The call is synchronous with a 5-second connect timeout, so it blocks the caller and
            // must run off Android's main thread.
            String responseBody = new OkHttpClient.Builder().connectTimeout(5L, TimeUnit.SECONDS).build().newCall(
                    new Request.Builder().url(url).method("POST", SignedRequestFactory.buildSignedRequest(UrlUtils.parse(url), (Object) map)).build()
                    ).execute().body().string();

            JSONObject object = new JSONObject(responseBody);
            UploadToken token = new UploadToken();

            // optString yields "" for missing keys, so a reply without accessKey gives an empty
            // string, not null.
            token.accessKey = object.optString("accessKey");
            token.accessSecret = object.optString("accessSecret");
            token.upToken = object.optString("upToken");
            token.expireTime = object.optString("expireTime");

            return token;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }
}
