/*
 * A function that posts the two captured strings as "a" and "b" to fetchSnsConfig, signed with
 * RequestParamsSigner. Both keys are always put, so null or empty values go into the map as they
 * are.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.functions.Function;

public final class SnsConfigRequestFunc implements Function {
    final String val$first;
    final String val$second;

    @Override
    public final Object apply(Object o)
            throws Exception {
        AppConfigApi appConfigService = (AppConfigApi) o;
        Map<String, String> map = new HashMap<>();
        map.put("a", val$first);
        map.put("b", val$second);
        return appConfigService.fetchSnsConfig(RequestParamsSigner.buildSignedRequestFromMap(map));

    }

    public SnsConfigRequestFunc(String mu, String vt) {
        this.val$first = mu;
        this.val$second = vt;
    }
}
