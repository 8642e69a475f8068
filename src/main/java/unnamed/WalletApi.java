/*
 * Retrofit service for the wallet endpoints, created in WalletRequests.getWalletApi from a client
 * on the "live" host. Each method returns a Single of CommonResponseResult that sends its request
 * only when subscribed. {userId} path segments are filled from the userId argument, and the header
 * map goes out as request headers.
 */
package unnamed;

import com.selvanex.teldedex.community.common.model.CommonResponseResult;
import com.selvanex.teldedex.community.svip.api.model.WalletInComeItem;
import com.selvanex.teldedex.community.svip.api.model.WalletInfoResult;
import com.selvanex.teldedex.community.svip.api.model.WalletProductInfo;
import com.selvanex.teldedex.community.svip.api.model.WalletWithDrawInfo;

import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Creator wallet endpoints of the live-pay service (balance, recharge products, income details,
 * Alipay binding, withdraw). Every call carries the app-key / user-token headers from
 * {@link WalletRequests#getRequestHeaders()}.
 */
public interface WalletApi {
    @GET("api/rest/livepay/wallet/{userId}/infos")
    Single<CommonResponseResult<WalletInfoResult>> getWalletInfo(@Path("userId") String userId,
            @HeaderMap Map<String, String> headers);

    @GET("api/rest/livepay/wallet/{userId}/commodities")
    Single<CommonResponseResult<List<WalletProductInfo>>> getCommodities(@Path("userId") String userId,
            @HeaderMap Map<String, String> headers);

    /**
     * QueryMap entries become query parameters; WalletRequests fills them with type, pageNum and
     * pageSize.
     */
    @GET("api/rest/livepay/wallet/{userId}/transDetails")
    Single<CommonResponseResult<List<WalletInComeItem>>> getTransDetails(@Path("userId") String userId,
            @QueryMap Map<String, Object> params, @HeaderMap Map<String, String> headers);

    /**
     * This is the only endpoint with no user id in its path.
     */
    @GET("api/rest/livepay/wallet/apply/payAuthorization")
    Single<CommonResponseResult<EmptyResult>> applyPayAuthorization(@HeaderMap Map<String, String> headers);

    /**
     * bindAccount sends payPlatform plus any non-empty authToken, payAccount and realName in this
     * body.
     */
    @POST("api/rest/livepay/wallet/{userId}/bind/thirdPayAccount")
    Single<CommonResponseResult<EmptyResult>> bindThirdPayAccount(@Path("userId") String userId,
            @Body Map<String, Object> body, @HeaderMap Map<String, String> headers);

    /**
     * WithdrawFunction passes the same id both as the path userId and as cuid in the body.
     */
    @POST("api/rest/livepay/wallet/{userId}/withdraw")
    Single<CommonResponseResult<WalletWithDrawInfo>> withdraw(@Path("userId") String userId,
            @Body Map<String, Object> body, @HeaderMap Map<String, String> headers);
}
