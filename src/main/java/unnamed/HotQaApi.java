package unnamed;

import com.google.gson.JsonArray;

import retrofit2.http.POST;
import io.reactivex.Flowable;

/**
 * Its annotation names match the suffixes HotQaRequest appends to base url "m".
 */
interface HotQaApi {

    @POST(value = "question")
    Flowable<JsonArray> fetchQuestions();

    @POST(value = "listHotQA")
    Flowable<JsonArray> fetchHotQa();


}
