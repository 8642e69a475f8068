package unnamed;

import com.bradalio.mediasourcelib.model.GoogleToken;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Google's OAuth token service, for the Google Photos category: trades a sign-in's server auth
 * code for tokens, and a refresh token for a new access token. It is reached under
 * "gphotos/oauth2/" of the app's server URL.
 */
public interface MediaService {
    Companion Companion = new Companion();

    @FormUrlEncoded
    @POST("token")
    Call<GoogleToken> exchangeCode(@Field("grant_type") String grantType, @Field("code") String code);

    @FormUrlEncoded
    @POST("token")
    Call<GoogleToken> refreshAccessToken(@Field("grant_type") String grantType, @Field("refresh_token") String refreshToken);

    final class Companion {
        public static MediaService getService() {
            return new Retrofit.Builder()
                    .baseUrl(ServiceFactory.getBaseUrl() + "gphotos/oauth2/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(MediaService.class);
        }
    }
}
