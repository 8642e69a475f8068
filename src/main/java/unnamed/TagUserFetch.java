/*
 * RxJava mapping step that fetches tag users from a UserApi with an empty request signed against
 * the config value "u" plus the endpoint path.
 */
package unnamed;

import java.util.HashMap;
import io.reactivex.functions.Function;

public final class TagUserFetch implements Function {
    @Override
    public Object apply(Object o) throws Exception {
        UserApi userApi = (UserApi) o;
        HashMap<String, String> paramsMap = new HashMap<>();
        return userApi.getTagUsers(SignedRequestFactory.buildSignedRequest(UrlUtils
                .of(AppConfig2.getInstance().get("u") + "uo"),
                (Object) paramsMap));
    }
}
