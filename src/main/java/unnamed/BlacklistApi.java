/*
 * Builds Rx requests to the user service's follow, fan and blacklist endpoints. Every call first
 * resolves FollowApi for the "u" base URL through getApi, then flatMaps into the endpoint. The
 * body comes from body(), which names the arguments "a", "b", "c" in order and signs them for the
 * full endpoint URL. Paged calls raise the page to at least 1 and ask for 30 items. block and
 * unblock just call addToBlacklist and removeFromBlacklist.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.community.follow.api.model.BlackListResult;
import com.selvanex.teldedex.community.follow.api.model.FollowListResult;
import com.selvanex.teldedex.community.follow.api.model.FollowStateResult;
import com.selvanex.teldedex.community.follow.api.model.FollowUserResult;
import com.selvanex.teldedex.community.follow.api.model.FollowedUserResult;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

/**
 * Following, fans and the blacklist, through FollowApi of the user service ("u").
 */
public final class BlacklistApi {
    private static final BlacklistApi INSTANCE = new BlacklistApi();

    public static BlacklistApi getInstance() {
        return INSTANCE;
    }

    /** The service for the "u" base URL; fails at once when no server is set. */
    public static Single<FollowApi> getApi() {
        // The base URL is read again on each call, so a new AppConfig2 value applies to the next
        // request. An empty or null value ends the Single with an error whose message is
        // ApiClientProvider.baseUrl.
        String baseUrl = AppConfig2.getInstance().getString("u");
        if (TextUtils.isEmpty(baseUrl)) {
            return Single.error(new Throwable(ApiClientProvider.baseUrl));
        }
        // The Retrofit client arrives asynchronously, and the service interface is created from it
        // on every call rather than cached.
        return ApiClientProvider.getClientObservable(baseUrl).map(new Function<Retrofit, FollowApi>() {
            @Override
            public FollowApi apply(Retrofit retrofit) {
                return retrofit.create(FollowApi.class);
            }
        });
    }

    /** The signed body of call path with the given "a", "b", ... values. */
    static RequestBody body(String path, Object... values) {
        Map<String, Object> params = new HashMap<>();
        // Keys follow argument position: body("followList", id, 2, 30) gives {"a": id, "b": 2,
        // "c": 30}. Reordering the values changes which key each one is sent under.
        for (int i = 0; i < values.length; i++) {
            params.put(String.valueOf((char) ('a' + i)), values[i]);
        }
        // The URL is the base read again plus the endpoint path, and it is the URL the parameters
        // are signed for.
        return SignedRequestFactory.buildSignedRequestFromMap(UrlUtils.buildUrl(AppConfig2.getInstance().getString("u") + path), params);
    }

    /** A page of a user's followings (page 1 first). */
    public static final class FollowsRequest implements Function<FollowApi, Single<FollowListResult>> {
        final String ownerId;
        final int page;

        public FollowsRequest(String ownerId, int page) {
            this.ownerId = ownerId;
            this.page = page;
        }

        @Override
        public Single<FollowListResult> apply(FollowApi api) {
            // Math.max turns page 0 or a negative page into page 1; 30 is the page size, sent as
            // "c".
            return api.followList(body("followList", ownerId, Math.max(1, page), 30));
        }
    }

    /** A page of a user's fans (page 1 first). */
    public static final class FansRequest implements Function<FollowApi, Single<FollowListResult>> {
        final String ownerId;
        final int page;

        public FansRequest(String ownerId, int page) {
            this.ownerId = ownerId;
            this.page = page;
        }

        @Override
        public Single<FollowListResult> apply(FollowApi api) {
            return api.fansList(body("fansList", ownerId, Math.max(1, page), 30));
        }
    }

    public Single<FollowListResult> fetchFollowList(Function<FollowApi, Single<FollowListResult>> request) {
        return getApi().flatMap(request);
    }

    public static Single<FollowUserResult> unfollow(final String ownerAuid) {
        // The lambda runs only after getApi succeeds; an error from getApi skips it and goes
        // straight to the subscriber.
        return getApi().flatMap(api -> api.unfollow(body("unfollow", ownerAuid)));
    }

    /** The whole list of users I follow, when it changed since version/timestamp. */
    public static Single<FollowedUserResult> getFollowedUsers(final int version, final long timestamp) {
        // version goes as "a" and timestamp as "b".
        return getApi().flatMap(api -> api.followedUsers(body("followedUsers", version, timestamp)));
    }

    public static Single<FollowStateResult> getFollowState(final String userIds) {
        return getApi().flatMap(api -> api.followState(body("followState", userIds)));
    }

    public static Single<BlackListResult> fetchBlacklist(final String userId, final int page) {
        return getApi().flatMap(api -> api.blacklist(body("blacklist", userId, Math.max(1, page), 30)));
    }

    public static Single<EmptyResult> addToBlacklist(final String userId) {
        return getApi().flatMap(api -> api.blacklistAdd(body("blacklistAdd", userId)));
    }

    public static Single<EmptyResult> removeFromBlacklist(final String userId) {
        return getApi().flatMap(api -> api.blacklistRemove(body("blacklistRemove", userId)));
    }

    public static Single<EmptyResult> block(String userId) {
        return addToBlacklist(userId);
    }

    public static Single<EmptyResult> unblock(String userId) {
        return removeFromBlacklist(userId);
    }

    /** {"blacklist": 1} when I blacklisted the user, else 0. */
    public static Single<EmptyResult> getBlacklistStatus(final String userId) {
        // Uses the same endpoint and body as getBlacklistState; only the response type differs.
        return getApi().flatMap(api -> api.blacklistState(body("blacklistState", userId)));
    }

    /** The same answer as JsonParams (ChatActivity reads it so). */
    public static Single<JsonParams> getBlacklistState(String userId) {
        return getApi().flatMap(api -> api.blacklistStateParams(body("blacklistState", userId)));
    }
}
