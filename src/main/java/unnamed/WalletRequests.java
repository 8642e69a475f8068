package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.community.common.model.CommonResponseResult;
import com.selvanex.teldedex.community.svip.api.model.WalletInComeItem;
import com.selvanex.teldedex.router.app.device.DeviceUserProxy;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.HashMap;
import java.util.List;

/**
 * @desc for wallet  requests
 */
public final class WalletRequests {

    /**
     * Headers for wallet calls: a fixed Authorization value, the app key and a security token.
     */
    static HashMap<String, String> getRequestHeaders() {
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", "Basic APP_KEY=APP_SECRET");
        header.put("X-Xiaoying-Security-AppKey", AppKeyProvider.getInstance().appKey);
        String token = "";
        // Prefers the user token, falls back to the device token, and sends an empty token when
        // neither is set.
        if (!TextUtils.isEmpty(UserServiceProxy.getUserToken())) {
            token = UserServiceProxy.getUserToken();
        } else if (!TextUtils.isEmpty(DeviceUserProxy.getDeviceToken())) {
            token = DeviceUserProxy.getDeviceToken();
        }
        header.put("X-Xiaoying-Security-Token", token);
        return header;
    }

    public static Observable<CommonResponseResult<List<WalletInComeItem>>> getIncomeDetails(final String liveAppToken, final int pageSize, final int pageNum, final int type) {
        return getWalletApi().flatMap(new Function<WalletApi, Observable<CommonResponseResult<List<WalletInComeItem>>>>() {
            @Override
            public Observable<CommonResponseResult<List<WalletInComeItem>>> apply(WalletApi api) throws Exception {
                HashMap param = new HashMap<>();
                param.put("type", type);
                // The income list is paged by pageNum and pageSize and filtered by type.
                param.put("pageNum", pageNum);
                param.put("pageSize", pageSize);
                getRequestHeaders();
                return api.getTransDetails();
            }
        });
    }

    public static Observable<CommonResponseResult<EmptyResult>> bindAccount(final String userId, final String payAuthCode, final String payAccount, final String name) {
        return getWalletApi().flatMap(new Function<WalletApi, Observable<CommonResponseResult<EmptyResult>>>() {
            @Override
            public Observable<CommonResponseResult<EmptyResult>> apply(WalletApi api) throws Exception {
                HashMap param = new HashMap<>();
                // payPlatform is always 2. authToken, payAccount and realName are added only when
                // they are non-empty.
                param.put("payPlatform", 2);
                if (!TextUtils.isEmpty(payAuthCode)) {
                    param.put("authToken", payAuthCode);
                }
                if (!TextUtils.isEmpty(payAccount)) {
                    param.put("payAccount", payAccount);
                }
                if (!TextUtils.isEmpty(name)) {
                    param.put("realName", name);
                }
                getRequestHeaders();
                return api.bindThirdPayAccount();
            }
        });
    }

    public static Observable<WalletApi> getWalletApi() {
        String baseUrl = AppConfig2.getInstance().getServiceHost("live");
        // With no "live" host configured, the stream fails at once with EMPTY_BASE_URL_ERROR and
        // no client is built.
        if (TextUtils.isEmpty(baseUrl)) {
            return Observable.error(new Throwable(ApiClientProvider.EMPTY_BASE_URL_ERROR));
        }
        // Each emitted client creates its own WalletApi.
        return ApiClientProvider.getClientObservable(baseUrl).map(new Function<RetrofitClient, WalletApi>() {
            @Override
            public WalletApi apply(RetrofitClient retrofitClient) throws Exception {
                return retrofitClient.create(WalletApi.class);
            }
        });
    }

}
