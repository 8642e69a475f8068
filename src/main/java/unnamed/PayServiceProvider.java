/*
 * Builds one shared PayService that posts a request's JSON to the prepay endpoint. It unwraps the
 * answer's "data" member and delivers it on the main thread, with the network call run on the IO
 * scheduler.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Gives the PayService that asks the pay server (api/rest/commerce/integrate/app/prepay); the
 * charge arrives on the main thread as the answer's data.
 */
public final class PayServiceProvider {

    interface Api {
        @POST("api/rest/commerce/integrate/app/prepay")
        Single<JsonElement> prepay(@Body RequestBody body);
    }

    private static final PayService SERVICE = new PayService() {
        @Override
        public Single<JsonElement> charge(PayRequest request) {
            // The body is the request's own JSON, sent as UTF-8 application/json.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request.convertToJson());
            return ServiceFactory.create(Api.class, "api/rest/commerce/integrate/app/prepay").prepay(body)
                    .map(new Function<JsonElement, JsonElement>() {
                        @Override
                        public JsonElement apply(JsonElement answer) {
                            // An answer that is not an object, or has no "data" member, becomes an
                            // empty object; so {"data":{...}} yields the inner object and []
                            // yields {}.
                            JsonElement data = answer.isJsonObject() ? answer.getAsJsonObject().get("data") : null;
                            return data != null ? data : JsonParser.parseString("{}");
                        }
                    })
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    /**
     * Every call returns the same instance; each charge call builds a new request.
     */
    public static PayService get() {
        return SERVICE;
    }
}
