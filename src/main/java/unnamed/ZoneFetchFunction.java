package unnamed;

import java.util.Map;

/**
 * Applied to a RetrofitClient; any other argument fails the cast. It returns the fetchZones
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
        return ((RetrofitClient) obj).create(ZoneApi.class).fetchZones();
    }
}
