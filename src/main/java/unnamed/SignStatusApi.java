/*
 * Puts the goods id, the country and the current user token into a request body and posts it
 * through a service built by ServiceFactory. The returned Single subscribes on the IO scheduler,
 * and no request is sent until it is subscribed.
 */
package unnamed;

import com.selvanex.mobile.platform.httpcore.ServiceFactory;
import com.selvanex.plugin.net.vivavideo.common.model.SignStatusParam;
import com.selvanex.plugin.net.vivavideo.common.model.SignStatusResult;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Asks the pay server whether the user's auto-renewing subscription to a goods is signed.
 */
public final class SignStatusApi {

    /**
     * A Retrofit interface whose POST path is relative to the base address that ServiceFactory
     * sets.
     */
    interface Api {
        @POST("api/rest/commerce/integrate/subscribe/status/query")
        Single<SignStatusResult> query(@Body Map<String, Object> body);
    }

    /**
     * param must not be null; the token is read when query is called, not when the Single is
     * subscribed.
     */
    public static Single<SignStatusResult> query(SignStatusParam param) {
        Map<String, Object> body = new HashMap<>();
        body.put("commodityId", param.goodsId);
        body.put("country", param.country);
        body.put("token", UserServiceProxy.getUserToken());
        // subscribeOn moves the request off the subscribing thread; where results are observed is
        // left to the caller.
        return ServiceFactory.create(Api.class, "api/rest/commerce/integrate/subscribe/status/query").query(body)
                .subscribeOn(Schedulers.io());
    }
}
