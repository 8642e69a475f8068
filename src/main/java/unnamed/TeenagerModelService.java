/*
 * Sends the teenager-mode request. getApiService reads the base URL "d" from AppConfig2, gets a
 * Retrofit client for it through ApiClientProvider and creates TeenagerModelApi.
 * submitTeenagerModel then flatMaps that service into a POST whose body SignedRequestFactory
 * builds from the password and the model. The flatMap body, and with it the request, runs only
 * when the returned Single is subscribed.
 */
package unnamed;

import retrofit2.Retrofit;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import com.google.gson.JsonObject;

import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class TeenagerModelService {
    private static Single<TeenagerModelApi> getApiService() {
        String baseUrl = AppConfig2.getInstance().getString("d");
        // A null or empty base URL fails the Single at once with a Throwable whose message is
        // ApiClientProvider.baseUrl, and no client is built.
        if (TextUtils.isEmpty(baseUrl)) {
            return Single.error(new Throwable(ApiClientProvider.baseUrl));
        }
        return ApiClientProvider.getClientObservable(baseUrl).map(
                new Function() {
                    @Override
                    public final Object apply(Object client) throws Exception {
                        return ((Retrofit) client).create(TeenagerModelApi.class);
                    }
                }
        );
    }

    public static Single<JsonObject> submitTeenagerModel(String password, String model) {
        return getApiService().flatMap(
                new Function() {
                    @Override
                    public final Object apply(Object service) throws Exception {
                        TeenagerModelApi api = (TeenagerModelApi) service;
                        Map<String, Object> params = new HashMap<>();
                        params.put("passWord", password);
                        params.put("teenagerModel", model);
                        // The base URL is read again and joined with the same path the API
                        // interface posts to; the signed body carries the keys passWord and
                        // teenagerModel.
                        return api.getTeenagerModelResult(SignedRequestFactory.buildSignedRequestFromMap(
                                UrlUtils.build(AppConfig2.getInstance().getString("d") + "setTeenagerModel"),
                                params
                        ));
                    }
                }
        );
    }
}
