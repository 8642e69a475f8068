/*
 * Builds signed requests to the membership exchange service. getApi resolves the base address from
 * config key "u" and creates the Retrofit client and API interface for it. Each public call chains
 * onto that, builds its parameters and signs them with the endpoint address. The request runs on
 * the IO scheduler, and results are delivered on the Android main thread.
 */
package unnamed;

import retrofit2.Retrofit;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public final class VipExchangeRepository extends FlowableRequest {

    /**
     * When no base address is configured, this fails at once with an error Single and builds no
     * client.
     */
    private static Single<VipExchangeApi> getApi() {
        String baseUrl = AppConfig2.getInstance().getString("u");
        if (TextUtils.isEmpty(baseUrl)) {
            return Single.error(new Throwable(ApiClientProvider.baseUrl));
        }
        // The client arrives asynchronously, and its Retrofit instance is mapped to the API
        // interface.
        return ApiClientProvider.getClientObservable(baseUrl)
                .map(new Function() {
                    @Override
                    public final Object apply(Object o) throws Exception {
                        return ((Retrofit) o).create(VipExchangeApi.class);
                    }
                });
    }

    /**
     * Requests the list of memberships that can be exchanged.
     */
    public static Single<ExchangeResponse> listExchangeableVips() {
        final int exchangeType = -1;
        return getApi().flatMap(new Function() {
            @Override
            public final Object apply(Object o) throws Exception {
                VipExchangeApi api = (VipExchangeApi) o;
                Map<String, String> params = new HashMap<String, String>();
                if (exchangeType > 0) {
                    params.put("exchangeType", String.valueOf(exchangeType));
                }
                // The endpoint address is the configured base followed by the endpoint name, read
                // again from config at request time.
                return api.listExchangeAbleVips(new SignedRequestBuilder(UrlUtils.buildUrl(AppConfig2.getInstance().getString("u") + "listExchangeAbleVips"), params).build());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Redeems an exchange code; the request carries exchange type 1 together with the code.
     */
    public static Single<NameValuePair3> exchangeVip(String code) {
        final int exchangeType = 1;
        final String exchangeCode = code;
        return getApi().flatMap(new Function() {
            @Override
            public final Object apply(Object o) throws Exception {
                VipExchangeApi api = (VipExchangeApi) o;
                if (exchangeType < 0) {
                    return Single.error(new Throwable("error parameter"));
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("exchangeType", String.valueOf(exchangeType));
                if (exchangeType == 1) {
                    params.put("exchangeCode", String.valueOf(exchangeCode));
                }
                return api.exchangeVip(new SignedRequestBuilder(UrlUtils.buildUrl(AppConfig2.getInstance().getString("u") + "exchangeVip"), params).build());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Queries membership items for one item id, sent under parameter key "a" to the vip2 endpoint.
     */
    public static Single<ApiResponse2<List<VipItem>>> queryMembershipItems(String itemId) {
        return getApi().flatMap(new Function() {
            @Override
            public final Object apply(Object o) throws Exception {
                VipExchangeApi api = (VipExchangeApi) o;
                Map<String, String> params = new HashMap<String, String>();
                params.put("a", itemId);
                return api.getVipList(new SignedRequestBuilder(UrlUtils.buildUrl(AppConfig2.getInstance().getString("u") + "vip2"), params).build());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
