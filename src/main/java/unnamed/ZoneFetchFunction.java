package unnamed;

import retrofit2.Retrofit;

import java.util.Map;
import io.reactivex.functions.Function;

/**
 * Applied to a Retrofit; any other argument fails the cast. It returns the fetchZones
 * request.
 */
public final class ZoneFetchFunction implements Function {
    final String baseUrl;
    final Map params;

    public ZoneFetchFunction(String str, Map map) {
        this.baseUrl = str;
        this.params = map;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        return ((Retrofit) obj).create(ZoneApi.class).fetchZones(baseUrl, params);
    }
}
