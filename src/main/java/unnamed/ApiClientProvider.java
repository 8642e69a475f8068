package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ApiClientProvider {

    public static String baseUrl = ErrorJsonHelper.buildErrorJson("no base url");
    static Map<String, RetrofitClient> clientCache = new HashMap<>();

    /**
     * Always builds a fresh client with argument 10 and bypasses clientCache.
     */
    public static Observable4<RetrofitClient> createClientObservable(String baseUrl) {
        return Observable4.just(RetrofitClientFactory.create(true, baseUrl, 10));
    }

    /**
     * Clients created after this call are new instances.
     */
    public static void clearClients() {
        synchronized (ApiClientProvider.class) {
            clientCache.clear();
        }
    }

    /**
     * The lookup or creation happens when the observable is subscribed, not when this method is
     * called.
     */
    public static Observable4<RetrofitClient> getClientObservable(final String baseUrl) {
        return Observable4.just(true).map(new ClientCreatorFunction(baseUrl));
    }
}
