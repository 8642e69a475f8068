package unnamed;

import com.google.gson.Gson;
import com.selvanex.teldedex.community.user.api.model.ExposureUsersByTagRequestParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * Reports which recommended users were shown under each interest tag (JSON list in "a").
 */
public final class UserApiClient$2 implements Function<UserApi, SingleSource<JsonParams>> {
    final List<ExposureUsersByTagRequestParam> params;

    public UserApiClient$2(List<ExposureUsersByTagRequestParam> params) {
        this.params = params;
    }

    @Override
    public SingleSource<JsonParams> apply(UserApi userApi) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("a", new Gson().toJson(params));
        return userApi.getExposureUsersByTag(SignedRequestFactory.buildSignedRequest(
                UrlUtils.of(AppConfig2.getInstance().get("u") + "exposureUsersByTag"), (Object) paramsMap));
    }
}
