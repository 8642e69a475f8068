package unnamed;

import java.util.List;

/**
 * Exchange vip
 */

public interface VipExchangeApi {
    @ryi(a = "listExchangeAbleVips")
    rro<ExchangeResponse> listExchangeAbleVips();

    /**
     * Takes no arguments, so the call itself names no item to exchange.
     */
    @ryi(a = "exchangeVip")
    rro<NameValuePair3> exchangeVip();

    @ryi(a = "vip2")
    rro<ApiResponse2<List<VipItem>>> getVipList();
}
