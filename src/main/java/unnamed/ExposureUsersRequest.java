/*
 * RxJava mapping step that takes a UserApi and calls the exposure-by-tag endpoint, sending the
 * stored list in a request signed against the config value "u" plus the endpoint path.
 */
package unnamed;

import java.util.List;
import io.reactivex.functions.Function;

public final class ExposureUsersRequest implements Function {

    private final List list;

    public ExposureUsersRequest(List list) {
        this.list = list;
    }

    @Override
    public Object apply(Object o) throws Exception {
        UserApi userApi = (UserApi) o;
        return userApi.getExposureUsersByTag(SignedRequestFactory.buildSignedRequest(
                UrlUtils.of(AppConfig2.getInstance().get("u")
                        + "exposureUsersByTag"),
                list));
    }
}
