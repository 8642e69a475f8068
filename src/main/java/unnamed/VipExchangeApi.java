package unnamed;

import java.util.List;
import io.reactivex.Single;
import retrofit2.http.POST;

/**
 * Exchange vip
 */

public interface VipExchangeApi {
    @POST(value = "listExchangeAbleVips")
    Single<ExchangeResponse> listExchangeAbleVips();

    /**
     * Takes no arguments, so the call itself names no item to exchange.
     */
    @POST(value = "exchangeVip")
    Single<NameValuePair3> exchangeVip();

    @POST(value = "vip2")
    Single<ApiResponse2<List<VipItem>>> getVipList();
}
