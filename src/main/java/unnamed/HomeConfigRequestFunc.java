/*
 * A function that turns an AppConfigApi proxy into the signed home-config request. Its only
 * constructor fixes the type at 3 and the extra at null, so only the page value changes between
 * requests.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.functions.Function;

final class HomeConfigRequestFunc implements Function {
    final int val$type;
    final String val$extra;
    final int val$page;

    @Override
    public final Object apply(Object o)
            throws Exception {
        AppConfigApi appConfigService = (AppConfigApi) o;
        Map<String, String> map = new HashMap<>();
        map.put("a", "" + val$type);
        // "b" is added only for a non-empty extra, and the constructor never sets one. A page of 5
        // gives {a=3, c=5}.
        if (!TextUtils.isEmpty(val$extra)) {
            map.put("b", val$extra);
        }
        map.put("c", "" + val$page);

        return appConfigService.fetchHomeConfig(RequestParamsSigner.buildSignedRequestFromMap(map));

    }

    HomeConfigRequestFunc(int i) {
            this.val$type = 3;
            this.val$extra = null;
            this.val$page = i;
    }
}
