/*
 * RxJava mapping step that fetches interest tags from a UserApi by sending an empty parameter map,
 * signed against the config value "u" plus the endpoint path.
 */
package unnamed;

import java.util.HashMap;
import io.reactivex.functions.Function;

public final class InterestTagFetch implements Function {
    @Override
    public Object apply(Object o) throws Exception {
        UserApi userApi = (UserApi) o;
        HashMap<String, String> paramsMap = new HashMap<>();
        return userApi.getInterestTags(SignedRequestFactory.buildSignedRequest(UrlUtils
                .of(AppConfig2.getInstance().get("u") + "un"),
                (Object) paramsMap));
    }
}
