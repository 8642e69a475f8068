package unnamed;

import com.google.gson.JsonObject;
import io.reactivex.Single;
import retrofit2.http.POST;

/**
 * checkAndGetUploadToken and completePush both yield UploadToken2; verify yields jyb.
 */
interface UploadApi {
    @POST(value = "checkAndGetUploadToken")
    Single<UploadToken2> checkAndGetUploadToken();

    @POST(value = "completePush")
    Single<UploadToken2> completePush();

    @POST(value = "vf")
    Single<JsonObject> verify();
}
