/*
 * Builds the form-encoded POST body for a signed API call. The constructors store the target
 * UrlUtils and the parameters as a JSON string. build then adds short-named fields in a fixed
 * order: service name, API version, app id, user id, access token, device id, JSON body,
 * signature, version again, timestamp, app version and an optional extra value. Values set on the
 * public fields win over those from the AppInfoProvider held by AppInfoHolder, and signEnabled
 * switches the signature field off.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.teldedex.jni.XYSignJni;

import java.util.List;
import java.util.Map;
import okhttp3.FormBody;
import okhttp3.RequestBody;

public final class SignedRequestBuilder {
    public String accessToken = null;
    public String deviceId = null;
    private String jsonBody;
    public String userId = null;
    private UrlUtils request;
    public boolean signEnabled = true;

    public final RequestBody build() {
        FormBody.Builder formBuilder = new FormBody.Builder();
        // Without a UrlUtils the result is an empty form, and nothing is signed.
        if (request == null) {
            return formBuilder.build();
        }
        List<String> pathList = request.pathSegments;
        // The service name is the last path segment, so segments api, user, login give "login". An
        // empty segment list throws IndexOutOfBoundsException.
        String serviceApi = pathList.get(pathList.size() - 1);
        formBuilder.add("a", serviceApi); //serviceApi

        String apiVersion = "1.0";
        formBuilder.add("b", apiVersion); //api version

        AppKeyProvider appKeyProvider = AppKeyProvider.getInstance();
        String appId = appKeyProvider.appId;
        formBuilder.add("c", appId);//app Id

        AppInfoProvider provider = AppInfoHolder.getInstance().infoProvider;
        String userToken;
        String refreshToken;
        try {
            // Each value prefers the public field and then the provider, and is left out of the
            // form if both are empty. For example, a null userId with provider.getUserId()
            // returning "42" adds e=42.
            if (!TextUtils.isEmpty(userId)) {
                userToken = userId;
                formBuilder.add("e", userToken); //userId
            } else if (provider != null && !TextUtils.isEmpty(provider.getUserId())) {
                userToken = provider.getUserId();
                formBuilder.add("e", userToken); //userId
            }

            if (!TextUtils.isEmpty(accessToken)) {
                userToken = accessToken;
                formBuilder.add("f", userToken); //accessToken
            } else if (provider != null && !TextUtils.isEmpty(provider.getAccessToken())) {
                userToken = provider.getAccessToken();
                formBuilder.add("f", userToken); // accessToken
            }

            // The device field falls back first to the provider's device id and then to its
            // session id.
            if (!TextUtils.isEmpty(deviceId)) {
                refreshToken = deviceId;
                formBuilder.add("h", refreshToken); //deviceId
            } else if (provider != null && !TextUtils.isEmpty(provider.getDeviceId())) {
                refreshToken = provider.getDeviceId();
                formBuilder.add("h", refreshToken);
            } else if (provider != null && !TextUtils.isEmpty(provider.getSessionId())) {
                refreshToken = provider.getSessionId();
                formBuilder.add("h", refreshToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        formBuilder.add("i", this.jsonBody); //body
        // Whole seconds, so 12345678 ms gives "12345". The same string is passed to the signer and
        // sent as l, which keeps the signature and the sent timestamp consistent.
        String timeStamp = "" + System.currentTimeMillis() / 1000L; //current timestamp
        if (signEnabled) {
            // The signature is computed over the same jsonBody and timeStamp that are sent as i
            // and l, together with the app id, "POST" and the UrlUtils params.
            String sign = new XYSignJni().getReqSign(appKeyProvider.appId, "POST", this.jsonBody, request.getParams(), timeStamp);
            formBuilder.add("j", sign); // api sign   j
        }
        formBuilder.add("k", apiVersion); // api version   k
        formBuilder.add("l", timeStamp); //current timestamp  l
        formBuilder.add("m", appKeyProvider.getAppVersion()); //local app version  m
        if (!TextUtils.isEmpty(appKeyProvider.extraParam)) { //extra content
            formBuilder.add("n", appKeyProvider.extraParam);
        }
        return formBuilder.build();
    }

    public SignedRequestBuilder(UrlUtils request, Map<String, Object> paramMap) {
        this.request = request;
        this.jsonBody = new Gson().toJson(paramMap);
    }

    /**
     * Java picks this overload over the Object one for String arguments, so an already-encoded
     * JSON string is stored as given rather than quoted again by Gson.
     */
    public SignedRequestBuilder(UrlUtils request, String paramJsonString) {
        this.request = request;
        this.jsonBody = paramJsonString;
    }

    public SignedRequestBuilder(UrlUtils request, Object paramJsonObject) {
        this.request = request;
        this.jsonBody = new Gson().toJson(paramJsonObject);
    }
}
