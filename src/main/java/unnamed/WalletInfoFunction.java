package unnamed;

import com.selvanex.teldedex.community.common.model.CommonResponseResult;
import com.selvanex.teldedex.community.svip.api.model.WalletInfoResult;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Turns a WalletApi into the wallet-info request of one user, with the request headers.
 */
public final class WalletInfoFunction implements Function<WalletApi, Single<CommonResponseResult<WalletInfoResult>>> {
    final String userId;

    @Override
    public final Single<CommonResponseResult<WalletInfoResult>> apply(WalletApi api) throws Exception {
        return api.getWalletInfo(userId, WalletRequests.getRequestHeaders());
    }

    public WalletInfoFunction(String userId) {
        this.userId = userId;
    }
}
