/*
 * Builds RxJava Singles for the coupon and order calls of the pay server. Each public method
 * starts a fresh body holding the user id and token from UserServiceProxy, adds its own fields,
 * and creates an Api through ServiceFactory with the endpoint path. The request runs on the io
 * scheduler, and a Single only sends it when the caller subscribes.
 */
package unnamed;

import com.selvanex.mobile.platform.httpcore.ServiceFactory;
import com.selvanex.plugin.net.vivavideo.common.model.CouponResult;
import com.selvanex.plugin.net.vivavideo.common.model.OrderStatusResult;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The pay server's coupon and order calls for the signed-in user; results arrive on the main
 * thread.
 */
public final class LivePayService {

    /**
     * Retrofit declarations; each call POSTs its map as the request body to the matching path.
     */
    interface Api {
        @POST("api/rest/commerce/integrate/coupon/query")
        Single<CouponResult> queryCoupons(@Body Map<String, Object> body);

        @POST("api/rest/commerce/integrate/coupon/collect")
        Single<CouponResult> collectCoupon(@Body Map<String, Object> body);

        @POST("api/rest/commerce/integrate/coupon/use")
        Single<CouponResult> useCoupon(@Body Map<String, Object> body);

        @POST("api/rest/commerce/integrate/order/query")
        Single<OrderStatusResult> queryOrder(@Body Map<String, Object> body);
    }

    /**
     * A new map on every call, so a method's extra fields never leak into another request.
     */
    private static Map<String, Object> userBody() {
        Map<String, Object> body = new HashMap<>();
        body.put("userId", UserServiceProxy.getUserId());
        body.put("token", UserServiceProxy.getUserToken());
        return body;
    }

    /**
     * A new service is created for each call, with the same path the method's annotation names.
     */
    private static Api api(String path) {
        return ServiceFactory.create(Api.class, path);
    }

    /** Collects the coupon an activity gives. */
    public static Single<CouponResult> collectCoupon(com.selvanex.plugin.net.vivavideo.common.model.CouponGetWithActivity params) {
        // Adds the activity's country and id to the user fields.
        Map<String, Object> body = userBody();
        body.put("country", params.country);
        body.put("activityId", params.activityId);
        return api("api/rest/commerce/integrate/coupon/collect").collectCoupon(body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Single<CouponResult> queryUserCoupons() {
        return api("api/rest/commerce/integrate/coupon/query").queryCoupons(userBody())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Uses up the coupon with this code. */
    public static Single<CouponResult> cancelCoupon(String couponCode) {
        Map<String, Object> body = userBody();
        // The code goes to the coupon use endpoint.
        body.put("couponCode", couponCode);
        return api("api/rest/commerce/integrate/coupon/use").useCoupon(body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Single<OrderStatusResult> queryOrderStatus(String outTradeNo) {
        Map<String, Object> body = userBody();
        // The order is looked up by its outTradeNo.
        body.put("outTradeNo", outTradeNo);
        return api("api/rest/commerce/integrate/order/query").queryOrder(body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
