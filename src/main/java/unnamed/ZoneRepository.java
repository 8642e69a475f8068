/*
 * Posts zone-lookup parameters to the configured server: the Retrofit client is built
 * asynchronously, then the fallback POST is issued with a body from SignedRequestBuilder.
 */
package unnamed;

import retrofit2.Retrofit;

import android.text.TextUtils;

import java.util.Map;
import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class ZoneRepository {
    public static Single<JsonParams> fetchZones(final Map<String, String> params) {
        // With no server URL configured no request is built, and the error's message is the client
        // provider's base URL.
        if (TextUtils.isEmpty(AppConfig2.getInstance().serverUrl)) {
            return Single.error(new Throwable(ApiClientProvider.baseUrl));
        }
        return ApiClientProvider.createClientObservable(AppConfig2.getInstance().serverUrl).flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                Retrofit retrofitClient = (Retrofit) obj;
                // This full URL goes only to the request builder; the POST path itself comes from
                // the ZoneApi annotation against the client's base.
                String url = AppConfig2.getInstance().serverUrl + "a";
                ZoneApi zoneApi = retrofitClient.create(ZoneApi.class);
                SignedRequestBuilder builder = new SignedRequestBuilder(
                        UrlUtils.parse(url),
                        (Object) params);
                builder.signEnabled = false;
                return zoneApi.fetchZonesFallback(builder.build());
            }
        });
    }
}
