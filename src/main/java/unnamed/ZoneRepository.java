package unnamed;

import android.text.TextUtils;

import java.util.Map;

public final class ZoneRepository {
    public static Observable4<JsonParams> fetchZones(final Map<String, String> params) {
        // With no server URL, no request is made; the result is an immediate error whose message
        // is ApiClientProvider.baseUrl.
        if (TextUtils.isEmpty(AppConfig2.getInstance().serverUrl)) {
            return Observable4.error(new Throwable(ApiClientProvider.baseUrl));
        }
        return ApiClientProvider.createClientObservable(AppConfig2.getInstance().serverUrl).flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                RetrofitClient retrofitClient = (RetrofitClient) obj;
                // serverUrl is read again here, after the client has been created.
                String url = AppConfig2.getInstance().serverUrl + "a";
                ZoneApi zoneApi = retrofitClient.create(ZoneApi.class);
                SignedRequestBuilder builder = new SignedRequestBuilder(
                        UrlUtils.parse(url),
                        (Object) params);
                // Request signing is switched off for the zone request.
                builder.signEnabled = false;
                builder.build();
                return zoneApi.fetchZonesFallback();
            }
        });
    }
}
