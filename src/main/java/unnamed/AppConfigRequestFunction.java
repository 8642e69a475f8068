package unnamed;

import java.util.Map;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Posts the signed app-config request (the parameter map) to the config URL with the client it
 * is given, and answers the config object the server returns.
 */
public class AppConfigRequestFunction implements Function<Retrofit, SingleSource<JsonParams>> {

    interface AppConfigFetchApi {
        @POST
        Single<JsonParams> fetchAppConfig(@Url String url, @Body RequestBody body);
    }

    private final String url;
    private final Map<String, String> params;

    public AppConfigRequestFunction(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    @Override
    public SingleSource<JsonParams> apply(Retrofit retrofit) {
        return retrofit.create(AppConfigFetchApi.class)
                .fetchAppConfig(url, RequestParamsSigner.buildSignedRequestFromMap(params));
    }
}
