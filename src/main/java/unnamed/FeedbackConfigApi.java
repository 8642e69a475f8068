package unnamed;

import com.google.gson.JsonObject;
import io.reactivex.Flowable;
import java.util.Map;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface FeedbackConfigApi {

    /**
     * 获取feedback相关配置信息
     *
     * @param params the request's parameters
     * @return the config
     */
    @GET(value = "sf")
    Flowable<JsonObject> fetchFeedbackConfig(@QueryMap Map<String, String> params);
}
