package unnamed;

import com.selvanex.teldedex.community.message.model.MessageListResult;

import io.reactivex.Single;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The message calls of the message service ("m"); each posts a signed form body.
 */
public interface MessageApi {
    @POST("messageList")
    Single<MessageListResult> messageList(@Body RequestBody body);

    @POST("statistics")
    Single<MessageStatisticsManager.StatisticsInfo> statistics(@Body RequestBody body);

    @POST("report")
    Single<EmptyResult> report(@Body RequestBody body);

    @POST("followApplyList")
    Single<CommunityInitializer.CacheResult> followApplyList(@Body RequestBody body);
}
