/*
 * Retrofit interface with two POST calls that take a prebuilt request body and return the reply as
 * a raw JSON array.
 */
package unnamed;

import com.google.gson.JsonArray;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import io.reactivex.Flowable;

interface HotQaApi {

    @POST(value = "question")
    Flowable<JsonArray> fetchQuestions(@Body RequestBody body);

    @POST(value = "listHotQA")
    Flowable<JsonArray> fetchHotQa(@Body RequestBody body);


}
