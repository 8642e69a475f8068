/*
 * A function that posts a key and value as "a" and "b" to postSwitchState. The body is built by
 * SignedRequestFactory for a full URL, the "s" base URL read inside apply plus "sw", which matches
 * the path that postSwitchState posts to.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.functions.Function;

public final class SwitchRequestFunc implements Function {
    final String val$key;
    final String val$value;

    @Override
    public final Object apply(Object o)
            throws Exception {
        AppConfigApi appConfigService = (AppConfigApi) o;
        Map<String, String> map = new HashMap<>();
        map.put("a", val$key);
        map.put("b", val$value);
        return appConfigService.postSwitchState(SignedRequestFactory.buildSignedRequest(
                UrlUtils.parse(AppConfig2.getInstance().get("s") + "sw"), map));

    }

    public SwitchRequestFunc(String type, String state) {
        this.val$key = type;
        this.val$value = state;
    }
}
