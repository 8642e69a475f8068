/*
 * Retrofit endpoint returning the raw config response body as an RxJava Observable.
 */
package unnamed;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;

/**
 * Get remote VIP config
 */
public interface VipConfigApi {

    @GET(value = "getVipConfig")
    Observable<ResponseBody> getVipConfig();
}
