/*
 * Hands out Retrofit clients wrapped in Single. getClientObservable goes through
 * ClientCreatorFunction, which reuses clients cached by base URL. createClientObservable calls
 * RetrofitClientFactory.create at call time and bypasses the cache. clearClients empties the cache
 * so that later lookups rebuild their clients.
 */
package unnamed;

import retrofit2.Retrofit;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.Single;

public class ApiClientProvider {

    public static String baseUrl = ErrorJsonHelper.buildErrorJson("no base url");
    static Map<String, Retrofit> clientCache = new HashMap<>();

    public static Single<Retrofit> createClientObservable(String baseUrl) {
        return Single.just(RetrofitClientFactory.create(true, baseUrl, 10));
    }

    public static void clearClients() {
        synchronized (ApiClientProvider.class) {
            clientCache.clear();
        }
    }

    public static Single<Retrofit> getClientObservable(final String baseUrl) {
        return Single.just(true).map(new ClientCreatorFunction(baseUrl));
    }
}
