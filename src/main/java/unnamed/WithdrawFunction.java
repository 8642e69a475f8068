package unnamed;

import com.selvanex.teldedex.community.common.model.CommonResponseResult;
import com.selvanex.teldedex.community.svip.api.model.WalletWithDrawInfo;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Turns a WalletApi into a withdraw request for the given currency, amount and user (cuid).
 */
public final class WithdrawFunction implements Function<WalletApi, Single<CommonResponseResult<WalletWithDrawInfo>>> {
    final String currencyCode;
    final String currencySum;
    final String cuid;

    public WithdrawFunction(String currencyCode, String currencySum, String cuid) {
        this.currencyCode = currencyCode;
        this.currencySum = currencySum;
        this.cuid = cuid;
    }

    @Override
    public final Single<CommonResponseResult<WalletWithDrawInfo>> apply(WalletApi api) throws Exception {
        Map<String, Object> param = new HashMap<>();
        param.put("currencyCode", this.currencyCode);
        // currencySum arrives as text and is parsed to an int, with 0 as the fallback.
        int sum;
        try {
            sum = Integer.parseInt(this.currencySum == null ? "" : this.currencySum.trim());
        } catch (NumberFormatException e) {
            sum = 0;
        }
        param.put("currencySum", Integer.valueOf(sum));
        param.put("cuid", this.cuid);
        return api.withdraw(this.cuid, param, WalletRequests.getRequestHeaders());
    }
}
