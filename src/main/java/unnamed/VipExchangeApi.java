/*
 * Retrofit POST endpoints, each taking a prebuilt request body and emitting a single typed
 * response through an RxJava Single.
 */
package unnamed;

import java.util.List;
import io.reactivex.Single;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Exchange vip
 */

public interface VipExchangeApi {
    @POST(value = "listExchangeAbleVips")
    Single<ExchangeResponse> listExchangeAbleVips(@Body RequestBody body);

    @POST(value = "exchangeVip")
    Single<NameValuePair3> exchangeVip(@Body RequestBody body);

    /**
     * The item list arrives wrapped in ApiResponse2.
     */
    @POST(value = "vip2")
    Single<ApiResponse2<List<VipItem>>> getVipList(@Body RequestBody body);
}
