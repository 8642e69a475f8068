/*
 * RxJava mapping step that asks a UserApi for one user's badges. It sends the id under "a" in a
 * request signed against the config value "u" plus the endpoint path, and the reply is a list.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.functions.Function;

public final class UserBadgesRequest implements Function {
    private final String userId;


    public UserBadgesRequest(String pid) {
        this.userId = pid;
    }

    @Override
    public Object apply(Object o) throws Exception {
        UserApi userApi = (UserApi) o;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("a", this.userId);
        return userApi.getUserBadges(SignedRequestFactory.buildSignedRequest(UrlUtils
                .of(AppConfig2.getInstance().get("u") + "uw"),
                (Object) paramsMap));
    }
}
