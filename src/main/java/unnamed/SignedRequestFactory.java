/*
 * Deprecated shortcuts that build a signed request body from an object or a map through
 * SignedRequestBuilder, with signing turned on.
 */
package unnamed;

import java.util.Map;
import okhttp3.RequestBody;

public final class SignedRequestFactory {

    @Deprecated
    public static RequestBody buildSignedRequest(UrlUtils urlUtil, Object jsonObj) {
        SignedRequestBuilder builder = new SignedRequestBuilder(urlUtil, jsonObj);
        // signEnabled already defaults to true; setting it here keeps signing on whatever that
        // default is.
        builder.signEnabled = true;
        return builder.build();
    }

    @Deprecated
    public static RequestBody buildSignedRequestFromMap(UrlUtils urlUtil, Map<String, Object> paramMap) {
        SignedRequestBuilder builder = new SignedRequestBuilder(urlUtil, paramMap);
        builder.signEnabled = true;
        return builder.build();
    }
}
