/*
 * Sends one userVerifyInfo request for an account and returns its Single result.
 */
package unnamed;

import com.google.gson.Gson;
import com.selvanex.teldedex.biz.user.api.model.UserVerifyInfoRequestParams;
import com.selvanex.teldedex.biz.user.api.model.UserVerifyInfoResult;

import io.reactivex.Single;

/**
 * The verification levels of an account (real name, verified phone) from the user service.
 */
public final class UserVerifyRepository {
    private UserVerifyRepository() {
    }

    public static Single<UserVerifyInfoResult> requestUserVerifyInfo(final String userId, final UserVerifyInfoRequestParams requestParams) {
        return AccountRepository.getAccountApi().request(new AccountRepository.Request<UserVerifyInfoResult>("userVerifyInfo", UserVerifyInfoResult.class) {
            {
                // An instance initializer of the anonymous subclass fills params before the
                // request is sent.
                this.params.put("auid", userId);
                // requestParams is nested as a JSON object; a null one becomes JsonNull and
                // getAsJsonObject throws.
                this.params.put("request", new Gson().toJsonTree(requestParams).getAsJsonObject());
            }
        });
    }
}
