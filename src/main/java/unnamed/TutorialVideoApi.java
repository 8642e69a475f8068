package unnamed;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.selvanex.teldedex.community.common.model.CommonResponseResult;
import io.reactivex.Single;

/**
 * Service interface that TutorialVideoApiMapper obtains from a Retrofit client.
 */
public interface TutorialVideoApi {
    @POST("api/rest/sc/medi/learnTutorialVideo")
    Single<CommonResponseResult<String>> learnTutorialVideo(@Body RequestBody body);
}
