package unnamed;

import com.google.gson.Gson;
import com.selvanex.teldedex.community.svip.api.model.AlipayAuthResult;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Turns the auth result into the account bind request. On a failed auth it returns an error
 * observable, so no bind call is made.
 */
public final class UserModel$3 implements Function {
    final UserModel model;

    public UserModel$3(UserModel model) {
        this.model = model;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        AlipayAuthResult authResult = (AlipayAuthResult) obj;
        DebugLogger.info("svip auth token : " + new Gson().toJson(authResult));
        if (!authResult.isResultSuccess()) {
            return Single.error(new Throwable("request error"));
        }
        // The bind uses the current user id and the auth code; the last two arguments are passed
        // as empty R.string.
        return WalletRequests.bindAccount(UserServiceProxy.getUserId(), authResult.authCode, "", "");
    }
}
