package unnamed;

import com.selvanex.teldedex.app.api.model.AppVersionInfo;
import com.selvanex.teldedex.app.api.model.SnsConfigResult;
import com.selvanex.teldedex.app.api.model.SplashRequestResult;
import com.selvanex.teldedex.router.banner.BannerResult;

import java.util.List;
import io.reactivex.Single;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app-config service (base URL of key "s"); each call posts a signed form body. postSwitchState
 * and fetchSoConfig are signed in their callers with SignedRequestFactory against a full URL; the
 * others use RequestParamsSigner with a plain map.
 */
public interface AppConfigApi {

    @POST("yx")
    Single<List<BannerResult>> fetchBanners(@Body RequestBody body);

    @POST("sa")
    Single<AppVersionInfo> fetchAppVersion(@Body RequestBody body);

    @POST("sj")
    Single<JsonParams> fetchSubject(@Body RequestBody body);

    @POST("si")
    Single<List<SplashRequestResult>> fetchSplashList(@Body RequestBody body);

    @POST("sh")
    Single<JsonParams> fetchHomeConfig(@Body RequestBody body);

    @POST("st")
    Single<JsonParams> fetchStatistics(@Body RequestBody body);

    @POST("su")
    Single<List<SnsConfigResult>> fetchSnsConfig(@Body RequestBody body);

    @POST("configuration")
    Single<JsonParams> fetchConfiguration(@Body RequestBody body);

    @POST("uploadfilerecord")
    Single<JsonParams> uploadFileRecord(@Body RequestBody body);

    @POST("sw")
    Single<JsonParams> postSwitchState(@Body RequestBody body);

    @POST("so")
    Single<JsonParams> fetchSoConfig(@Body RequestBody body);
}
