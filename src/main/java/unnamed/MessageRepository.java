package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.community.message.model.MessageListResult;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;
import okhttp3.RequestBody;

/**
 * Requests of the message service ("m"): message pages by category, unread statistics, follow
 * requests.
 */
public final class MessageRepository {

    private MessageRepository() {
    }

    /** The service for the "m" base URL; fails at once when no server is set. */
    static Single<MessageApi> getApi() {
        String baseUrl = AppConfig2.getInstance().getString("m");
        if (TextUtils.isEmpty(baseUrl)) {
            return Single.error(new Throwable(ApiClientProvider.baseUrl));
        }
        return ApiClientProvider.getClientObservable(baseUrl).map(retrofit -> retrofit.create(MessageApi.class));
    }

    /** The signed body of call path with the given "a", "b", ... values. */
    static RequestBody body(String path, Object... values) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < values.length; i++) {
            params.put(String.valueOf((char) ('a' + i)), values[i]);
        }
        return SignedRequestFactory.buildSignedRequestFromMap(UrlUtils.buildUrl(AppConfig2.getInstance().getString("m") + path), params);
    }

    /**
     * One page of messages of a category for userId; lastMsgId 0 (or less) starts at the newest.
     */
    public static Single<MessageListResult> getMessageList(String userId, int category, int page, int pageSize,
                                                           String countryCode, long lastMsgId) {
        return getApi().flatMap(api -> api.messageList(body("messageList", userId, category, page, pageSize, countryCode, lastMsgId)));
    }

    public static Single<MessageStatisticsManager.StatisticsInfo> getStatistics(String userId) {
        return getApi().flatMap(api -> api.statistics(body("statistics", userId)));
    }

    public static Single<CommunityInitializer.CacheResult> getFollowApplyList(String userId, long cursor, int pageSize) {
        return getApi().flatMap(api -> api.followApplyList(body("followApplyList", userId, cursor, pageSize)));
    }
}
