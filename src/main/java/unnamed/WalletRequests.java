/*
 * Static entry points for the wallet endpoints. Each public call gets a WalletApi from
 * getWalletApi and flatMaps it into one WalletApi method. Bodies, queries and headers are built
 * inside the flatMap function, so tokens are read when the Single is subscribed. The host is read
 * when the method is called. A missing "live" host makes the call fail before any request is sent.
 */
package unnamed;

import retrofit2.Retrofit;

import android.text.TextUtils;

import com.selvanex.teldedex.community.common.model.CommonResponseResult;
import com.selvanex.teldedex.community.svip.api.model.WalletInComeItem;
import com.selvanex.teldedex.community.svip.api.model.WalletProductInfo;
import com.selvanex.teldedex.router.app.device.DeviceUserProxy;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.HashMap;
import java.util.List;
import io.reactivex.Single;
import com.selvanex.teldedex.community.svip.api.model.WalletInfoResult;
import com.selvanex.teldedex.community.svip.api.model.WalletWithDrawInfo;
import io.reactivex.functions.Function;

/**
 * @desc for wallet  requests
 */
public final class WalletRequests {

    /**
     * Builds a new map on every call, holding a fixed Authorization value, the app key and a
     * security token.
     */
    static HashMap<String, String> getRequestHeaders() {
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", "Basic APP_KEY=APP_SECRET");
        header.put("X-Xiaoying-Security-AppKey", AppKeyProvider.getInstance().appKey);
        String token = "";
        // The user token comes first if non-empty, then the device token if non-empty, else an
        // empty string, so the token header is always present.
        if (!TextUtils.isEmpty(UserServiceProxy.getUserToken())) {
            token = UserServiceProxy.getUserToken();
        } else if (!TextUtils.isEmpty(DeviceUserProxy.getDeviceToken())) {
            token = DeviceUserProxy.getDeviceToken();
        }
        header.put("X-Xiaoying-Security-Token", token);
        return header;
    }

    /** The wallet balance and bound pay account of a user. */
    public static Single<CommonResponseResult<WalletInfoResult>> getWalletInfo(String userId) {
        // WalletInfoFunction pairs this user id with fresh headers.
        return getWalletApi().flatMap(new WalletInfoFunction(userId));
    }

    /** The recharge products the wallet offers (the recharge dialog lists them). */
    public static Single<CommonResponseResult<List<WalletProductInfo>>> getProducts(final String userId) {
        return getWalletApi().flatMap(new Function<WalletApi, Single<CommonResponseResult<List<WalletProductInfo>>>>() {
            @Override
            public Single<CommonResponseResult<List<WalletProductInfo>>> apply(WalletApi api) throws Exception {
                return api.getCommodities(userId, getRequestHeaders());
            }
        });
    }

    /** One page of the income list, filtered by type. */
    public static Single<CommonResponseResult<List<WalletInComeItem>>> getIncomeDetails(final String liveAppToken, final int pageSize, final int pageNum, final int type) {
        // The user id is taken when this method runs, while the query map and headers are built at
        // subscription.
        final String userId = UserServiceProxy.getUserId();
        return getWalletApi().flatMap(new Function<WalletApi, Single<CommonResponseResult<List<WalletInComeItem>>>>() {
            @Override
            public Single<CommonResponseResult<List<WalletInComeItem>>> apply(WalletApi api) throws Exception {
                HashMap<String, Object> param = new HashMap<>();
                // Example: type 1, pageNum 2 and pageSize 20 go out as three query parameters with
                // those values.
                param.put("type", type);
                param.put("pageNum", pageNum);
                param.put("pageSize", pageSize);
                return api.getTransDetails(userId, param, getRequestHeaders());
            }
        });
    }

    /** Binds a third-party (Alipay) account to the user's wallet. */
    public static Single<CommonResponseResult<EmptyResult>> bindAccount(final String userId, final String payAuthCode, final String payAccount, final String name) {
        return getWalletApi().flatMap(new Function<WalletApi, Single<CommonResponseResult<EmptyResult>>>() {
            @Override
            public Single<CommonResponseResult<EmptyResult>> apply(WalletApi api) throws Exception {
                HashMap<String, Object> param = new HashMap<>();
                // payPlatform is always 2. Each other field is added only when non-empty, so the
                // empty auth code from BindAlipayDialog leaves out authToken.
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
                return api.bindThirdPayAccount(userId, param, getRequestHeaders());
            }
        });
    }

    /** Asks the server for the pay-account authorization string. */
    public static Single<CommonResponseResult<EmptyResult>> applyPayAuthorization() {
        return getWalletApi().flatMap(new PayAuthorizationFunction());
    }

    /** Withdraws an amount of the given virtual currency to the bound account. */
    public static Single<CommonResponseResult<WalletWithDrawInfo>> withdraw(WithdrawRequest request) {
        // The request's amount becomes currencySum, which WithdrawFunction parses to an int, using
        // 0 when it is not a number. The request's userId serves both as the path id and as cuid.
        return getWalletApi().flatMap(new WithdrawFunction(request.currencyCode, request.amount, request.userId));
    }

    public static Single<WalletApi> getWalletApi() {
        String baseUrl = AppConfig2.getInstance().getServiceHost("live");
        // With no "live" host configured, the stream fails at once and no client is built.
        if (TextUtils.isEmpty(baseUrl)) {
            return Single.error(new Throwable(ApiClientProvider.baseUrl));
        }
        // On subscription, the Retrofit client from ApiClientProvider is turned into a WalletApi
        // proxy through create.
        return ApiClientProvider.getClientObservable(baseUrl).map(new Function<Retrofit, WalletApi>() {
            @Override
            public WalletApi apply(Retrofit retrofitClient) throws Exception {
                return retrofitClient.create(WalletApi.class);
            }
        });
    }
}
