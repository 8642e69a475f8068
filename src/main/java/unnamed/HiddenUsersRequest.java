/*
 * RxJava mapping step that asks a UserApi for the blocked users of one user id. It sends the id
 * under "a" in a request signed against the config value "u" plus the endpoint path.
 */
package unnamed;

import java.util.HashMap;
import io.reactivex.functions.Function;

public final class HiddenUsersRequest implements Function {
    private final String userId;

    public HiddenUsersRequest(String pid) {
        this.userId = pid;
    }

    @Override
    public Object apply(Object o) throws Exception {
        UserApi userApi = (UserApi) o;
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("a", this.userId);
        return userApi.getBlockedUsers(SignedRequestFactory.buildSignedRequest(UrlUtils
                .of(AppConfig2.getInstance().get("u") +
                        "uh"), (Object) paramsMap));
    }
}
