package unnamed;

import com.selvanex.teldedex.community.common.model.CommonResponseResult;
import com.selvanex.teldedex.community.svip.api.model.WalletInComeItem;
import com.selvanex.teldedex.community.svip.api.model.WalletInfoResult;
import com.selvanex.teldedex.community.svip.api.model.WalletWithDrawInfo;

import java.util.List;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 收入账户相关API
 */
public interface WalletApi {

    /**
     * 钱包目前状态
     */
    @GET("api/rest/livepay/wallet/{userId}/infos")
    Observable<CommonResponseResult<WalletInfoResult>> getWalletInfo();

    /**
     * 获取收入流水列表
     */
    @GET("api/rest/livepay/wallet/{userId}/transDetails")
    Observable<CommonResponseResult<List<WalletInComeItem>>> getTransDetails();

    /**
     * APP申请支付授权凭证
     */
    @GET("api/rest/livepay/wallet/apply/payAuthorization")
    Observable<CommonResponseResult<EmptyResult>> applyPayAuthorization();

    /**
     * 绑定第三方支付帐号
     */
    @POST("api/rest/livepay/wallet/{userId}/bind/thirdPayAccount")
    Observable<CommonResponseResult<EmptyResult>> bindThirdPayAccount();

    /**
     * 提现
     */
    @POST("/api/rest/livepay/wallet/{userId}/withdraw")
    Observable<CommonResponseResult<WalletWithDrawInfo>> withdraw();
}
