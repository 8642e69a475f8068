package unnamed;

import com.bradalio.mediasourcelib.model.GooglePhotoResponse;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * The Google Photos library service: the signed-in user's media items, a page at a time. It is
 * reached under "gphotos/" of the app's server URL.
 */
public interface AuthService {
    Companion Companion = new Companion();

    /** authorization is "Bearer " + the access token; pageToken is empty for the first page. */
    @GET("v1/mediaItems")
    Call<GooglePhotoResponse> listMediaItems(@Header("Authorization") String authorization, @Query("pageToken") String pageToken);

    final class Companion {
        public static AuthService getService() {
            return new Retrofit.Builder()
                    .baseUrl(ServiceFactory.getBaseUrl() + "gphotos/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(AuthService.class);
        }
    }
}
