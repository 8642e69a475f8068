package unnamed;

import com.selvanex.teldedex.community.common.model.CommonResponseResult;
import com.selvanex.teldedex.community.svip.api.model.WalletInfoResult;

/**
 * Turns a WalletApi into the wallet-info request, building the request headers first.
 */
public final class WalletInfoFunction implements Function<WalletApi, Observable<CommonResponseResult<WalletInfoResult>>> {
    final String userId;

    @Override
    public final Observable<CommonResponseResult<WalletInfoResult>> apply(WalletApi api) throws Exception {
        WalletRequests.getRequestHeaders();
        return api.getWalletInfo();
    }

    public WalletInfoFunction(String userId) {
        this.userId = userId;
    }
}
