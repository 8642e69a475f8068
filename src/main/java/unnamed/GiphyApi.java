package unnamed;

import com.bradalio.mediasourcelib.model.GiphyResponseBean;
import com.bradalio.mediasourcelib.model.GiphyTrendingResponse;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The GIF service (Giphy's REST API): pages of GIFs, stickers, emoji or text by trend or by
 * search, and the trending search terms. It is reached under "giphy/" of the app's server URL.
 */
public interface GiphyApi {
    Companion Companion = new Companion();

    /** The trending search terms. */
    @GET("v1/trending/searches")
    Call<GiphyTrendingResponse> service();

    /** One page of an endpoint (see Endpoints); q is the search text, empty for trending. */
    @GET
    Call<GiphyResponseBean> load(@Url String endpoint, @Query("q") String q, @Query("offset") long offset, @Query("limit") int limit);

    final class Companion {
        public GiphyApi create() {
            return new Retrofit.Builder()
                    .baseUrl(ServiceFactory.getBaseUrl() + "giphy/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(GiphyApi.class);
        }
    }

    /** Paths by category: "gifs", "emoji", "stickers" or "text". */
    final class Endpoints {
        public static String trending(String category) {
            return "v1/" + category + "/trending";
        }

        public static String search(String category) {
            return "v1/" + category + "/search";
        }

        /** Searches the GIFs whatever the category. */
        public static String searchPrimary(String category) {
            return "v1/gifs/search";
        }
    }
}
