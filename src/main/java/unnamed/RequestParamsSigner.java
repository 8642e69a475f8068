package unnamed;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * The signed form body of an app-config request (service "s"): the parameters as JSON plus the
 * app, user and device fields that SignedRequestBuilder adds.
 */
public final class RequestParamsSigner {
    private RequestParamsSigner() {
    }

    public static RequestBody buildSignedRequestFromMap(Map<String, String> params) {
        SignedRequestBuilder builder = new SignedRequestBuilder(UrlUtils.parse(AppConfig2.getInstance().get("s")), (Object) params);
        builder.signEnabled = true;
        return builder.build();
    }
}
