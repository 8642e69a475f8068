package unnamed;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * Saves the interest tags picked at sign-up (comma-joined tag ids) as the user's setting
 * "interestTags".
 */
public final class UserApiClient$6 implements Function<UserApi, SingleSource<JsonParams>> {
    final String tagIds;

    public UserApiClient$6(String tagIds) {
        this.tagIds = tagIds;
    }

    @Override
    public SingleSource<JsonParams> apply(UserApi userApi) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("a", "interestTags");
        paramsMap.put("b", tagIds);
        return userApi.updateUserSetting(SignedRequestFactory.buildSignedRequest(
                UrlUtils.of(AppConfig2.getInstance().get("u") + "ue"), (Object) paramsMap));
    }
}
