package unnamed;

import com.google.gson.JsonObject;

import io.reactivex.Single;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TeenagerModelApi {
    /**
     * The same path that TeenagerModelService appends to the "d" base URL; the call takes the
     * signed form body. The answer's "state" tells whether the mode was set (or the password was
     * right).
     */
    @POST("setTeenagerModel")
    Single<JsonObject> getTeenagerModelResult(@Body RequestBody body);
}
