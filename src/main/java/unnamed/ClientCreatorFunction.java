/*
 * Turns the trigger value from getClientObservable into a Retrofit client for one base URL. The
 * Boolean input is ignored. A missing or null cache entry leads to a new client, built with 30 as
 * the last factory argument and stored under the URL.
 */
package unnamed;

import retrofit2.Retrofit;

import io.reactivex.functions.Function;

final class ClientCreatorFunction implements Function<Boolean, Retrofit> {

    private final String baseUrl;

    public ClientCreatorFunction(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public final Retrofit apply(Boolean aBoolean) {
        Retrofit client;
        if (ApiClientProvider.clientCache.get(baseUrl) != null) {
            client = ApiClientProvider.clientCache.get(baseUrl);
        } else {
            client = RetrofitClientFactory.create(true, baseUrl, 30);
            ApiClientProvider.clientCache.put(baseUrl, client);
        }
        return client;
    }
}
