package unnamed;

import com.selvanex.teldedex.community.common.model.CommonResponseResult;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Turns a WalletApi into the pay-authorization request (asks the server for an Alipay auth
 * string), with the request headers.
 */
public final class PayAuthorizationFunction implements Function<WalletApi, Single<CommonResponseResult<EmptyResult>>> {
    public PayAuthorizationFunction() {
    }

    @Override
    public final Single<CommonResponseResult<EmptyResult>> apply(WalletApi api) throws Exception {
        return api.applyPayAuthorization(WalletRequests.getRequestHeaders());
    }
}
