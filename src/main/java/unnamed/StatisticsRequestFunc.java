/*
 * A function that sends the captured category as "a" and the action as "b" to fetchStatistics,
 * signed through RequestParamsSigner. Both keys are always put, even when null or empty.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.functions.Function;

public final class StatisticsRequestFunc implements Function {
    final String val$category;
    final String val$action;

    @Override
    public final Object apply(Object o)
            throws Exception {
        AppConfigApi appConfigService = (AppConfigApi) o;
        Map<String, String> map = new HashMap<>();
        map.put("a", val$category);
        map.put("b", val$action);

        return appConfigService.fetchStatistics(RequestParamsSigner.buildSignedRequestFromMap(map));

    }

    public StatisticsRequestFunc(String vn, String vt) {
        this.val$category = vn;
        this.val$action = vt;
    }
}
