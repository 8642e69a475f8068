/*
 * Retrofit declarations for the two zone requests, each returned as an RxJava Single.
 */
package unnamed;

import java.util.Map;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import io.reactivex.Single;

interface ZoneApi {
    @GET
    Single<JsonParams> fetchZones(@Url String url, @QueryMap Map<String, String> params);

    /**
     * The relative path a resolves against the client's base URL.
     */
    @POST("a")
    Single<JsonParams> fetchZonesFallback(@Body RequestBody body);
}
