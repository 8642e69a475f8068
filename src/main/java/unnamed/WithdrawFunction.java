package unnamed;

import com.selvanex.teldedex.community.common.model.CommonResponseResult;
import com.selvanex.teldedex.community.svip.api.model.WalletWithDrawInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a WalletApi into a withdraw request for the given currency, amount and cuid.
 */
public final class WithdrawFunction implements Function<WalletApi, Observable<CommonResponseResult<WalletWithDrawInfo>>> {
    final String currencyCode;
    final String currencySum;
    final String cuid;

    public WithdrawFunction(String currencyCode, String currencySum, String cuid) {
        this.currencyCode = currencyCode;
        this.currencySum = currencySum;
        this.cuid = cuid;
    }

    @Override
    public final Observable<CommonResponseResult<WalletWithDrawInfo>> apply(WalletApi api) throws Exception {
        Map param = new HashMap();
        param.put("currencyCode", this.currencyCode);
        // currencySum arrives as text and is parsed to an int, with 0 passed as the fallback.
        param.put("currencySum", Integer.valueOf(TemplateIdUtils.parseInt(this.currencySum, 0)));
        param.put("cuid", this.cuid);
        WalletRequests.getRequestHeaders();
        return api.withdraw();
    }
}
