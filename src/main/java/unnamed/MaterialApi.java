/*
 * Declares the two Retrofit GET calls for template material and wraps each in a Companion helper.
 * Each helper builds the service through ServiceFactory and unwraps the ApiResponse2 envelope, so
 * callers get only the data object. An envelope whose success flag is false, or whose data is
 * null, becomes an IllegalStateException carrying the server message. That exception reaches
 * subscribers as an RxJava onError instead of an item.
 */
package unnamed;

import com.selvanex.mobile.platform.httpcore.ServiceFactory;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The app server's template materials (pictures and clips to pick in the gallery): the
 * categories, and a category's materials a page at a time.
 */
public interface MaterialApi {
    /**
     * Shared instance of the helper class; its methods are static, so they can also be called
     * through the Companion type directly.
     */
    Companion Companion = new Companion();

    @GET("api/rest/gallery/material/categories")
    Observable<ApiResponse2<TemplateCategoryList>> categories(@Query("lang") String language, @Query("countryCode") String countryCode);

    @GET("api/rest/gallery/material/items")
    Observable<ApiResponse2<TemplateItemList>> items(@Query("categoryId") String categoryId, @Query("page") int page,
                                                      @Query("lang") String language, @Query("countryCode") String countryCode);

    final class Companion {
        public static Observable<TemplateCategoryList> getCategoryList(String language, String countryCode) {
            return ServiceFactory.create(MaterialApi.class, "gallery/material/categories").categories(language, countryCode)
                    .map(new Function<ApiResponse2<TemplateCategoryList>, TemplateCategoryList>() {
                        @Override
                        public TemplateCategoryList apply(ApiResponse2<TemplateCategoryList> response) throws Exception {
                            // A response with success true but data null still fails here, so
                            // subscribers never receive a null item.
                            if (!response.success || response.data == null) {
                                throw new IllegalStateException(response.message);
                            }
                            return response.data;
                        }
                    });
        }

        /**
         * page goes into the query unchanged. The same envelope check as in getCategoryList
         * follows.
         */
        public static Observable<TemplateItemList> getCategoryItemList(String categoryId, int page, String language, String countryCode) {
            return ServiceFactory.create(MaterialApi.class, "gallery/material/items").items(categoryId, page, language, countryCode)
                    .map(new Function<ApiResponse2<TemplateItemList>, TemplateItemList>() {
                        @Override
                        public TemplateItemList apply(ApiResponse2<TemplateItemList> response) throws Exception {
                            if (!response.success || response.data == null) {
                                throw new IllegalStateException(response.message);
                            }
                            return response.data;
                        }
                    });
        }
    }
}
