package unnamed;

import com.google.gson.JsonObject;
import io.reactivex.Flowable;
import retrofit2.http.GET;

public interface FeedbackConfigApi {

    /**
     * 获取feedback相关配置信息
     *
     * @return the config
     */
    @GET(value = "sf")
    Flowable<JsonObject> fetchFeedbackConfig();
}
