package unnamed;

import com.selvanex.teldedex.community.common.model.CommonResponseResult;

/**
 * Turns a WalletApi into the pay-authorization request, building the headers first.
 */
public final class PayAuthorizationFunction implements Function<WalletApi, Observable<CommonResponseResult<EmptyResult>>> {
    public PayAuthorizationFunction() {
    }

    @Override
    public final Observable<CommonResponseResult<EmptyResult>> apply(WalletApi api) throws Exception {
        WalletRequests.getRequestHeaders();
        return api.applyPayAuthorization();
    }
}
