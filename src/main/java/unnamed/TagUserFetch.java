package unnamed;

import java.util.HashMap;

/**
 * Sends an empty parameter map, signed against "uo", matching getTagUsers.
 */
public final class TagUserFetch implements Function {
    @Override
    public Object apply(Object o) throws Exception {
        UserApi userApi = (UserApi) o;
        HashMap<String, String> paramsMap = new HashMap<>();
        SignedRequestFactory.buildSignedRequest(UrlUtils
                .of(AppConfig2.getInstance().get("u") + "uo"),
                (Object) paramsMap);
        return userApi.getTagUsers();
    }
}
