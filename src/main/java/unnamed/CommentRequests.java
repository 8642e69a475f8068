/*
 * Builds and sends the signed comment requests. Each method gets a CommentApi from getCommentApi,
 * then inside flatMap fills a parameter map, signs it against the configured base URL plus the
 * endpoint path, and calls the matching endpoint. The methods that return a Single only describe
 * the work, and the caller must subscribe. reportCommentAsync and reportComment subscribe
 * themselves and hand nothing back to the caller.
 */
package unnamed;

import com.selvanex.teldedex.community.comment.model.CommentTreeResult;

import retrofit2.Retrofit;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Builds the comment API requests.
 */
public final class CommentRequests {

    /**
     * Reads the base URL from config key p on every call. An empty or missing value fails the
     * Single at once; otherwise the Retrofit client from ApiClientProvider is mapped to a
     * CommentApi proxy.
     */
    public static Single<CommentApi> getCommentApi() {
        String baseUrl = AppConfig2.getInstance().getValue("p");
        if (TextUtils.isEmpty(baseUrl)) {
            // The error's message is ApiClientProvider.baseUrl, and no later flatMap step runs.
            return Single.error(new Throwable(ApiClientProvider.baseUrl));
        }
        return ApiClientProvider.getClientObservable(baseUrl)
                .map(new Function<Retrofit, CommentApi>() {
                    @Override
                    public CommentApi apply(Retrofit client) throws Exception {
                        return client.create(CommentApi.class);
                    }
                });
    }

    public static Single<EmptyResult> deleteComment(final String productId, final String commentId) {
        // The map is filled only once the Single is subscribed and the API has resolved, so the
        // captured ids are read at that moment.
        return getCommentApi().flatMap(new Function<CommentApi, Single<EmptyResult>>() {
            @Override
            public Single<EmptyResult> apply(CommentApi api) throws Exception {
                Map<String, Object> params = new HashMap<>();
                params.put("a", productId);
                params.put("b", commentId);


                // The URL passed for signing repeats the base URL plus the same path as the
                // endpoint annotation, and it is read again from config, not from the Retrofit
                // client.
                return api.deleteComment(SignedRequestFactory.buildSignedRequest(
                        UrlUtils.buildUrl(AppConfig2.getInstance().getValue("p") + "pd"),
                        params));
            }
        });
    }

    public static void reportCommentAsync(final String targetId, final String commentId, final String reason) {
        // The chain is subscribed here, with both the API lookup and the request on the io
        // scheduler. No Disposable is kept, so the call cannot be cancelled.
        getCommentApi()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<CommentApi, Single<EmptyResult>>() {
                    @Override
                    public Single<EmptyResult> apply(CommentApi api) throws Exception {
                        Map params = new HashMap<>();
                        params.put("a", targetId);
                        params.put("b", commentId);
                        params.put("c", reason);


                        // This request and FetchCommentsFunction are signed with
                        // buildSignedRequestFromMap; the others here use buildSignedRequest.
                        return api.reportComment(SignedRequestFactory.buildSignedRequestFromMap(
                                UrlUtils.buildUrl(AppConfig2.getInstance().getValue("p") + "pf"),
                                params));
                    }
                })
                .subscribe(new SingleObserver<EmptyResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(EmptyResult value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only printed, and the caller never learns whether the
                        // report went through.
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Resolves to the new comment's id. The body passes through TextSanitizer, and policyCode and
     * fromScene are sent only when they are non-empty.
     */
    public static Single<String> addComment(final String topicId, final String forumId,
                                                  final String postId, final String body,
                                                  final String authorId, final String userId,
                                                  final String policyCode, final String fromScene) {
        return getCommentApi()
                .flatMap(new Function<CommentApi, Single<EmptyResult>>() {
                    @Override
                    public Single<EmptyResult> apply(CommentApi api) throws Exception {
                        Map<String, Object> params = new HashMap<>();
                        params.put("a", topicId);
                        params.put("b", forumId);
                        params.put("c", postId);
                        params.put("d", TextSanitizer.sanitize(body));
                        params.put("e", authorId);
                        params.put("f", userId);

                        if (!TextUtils.isEmpty(policyCode)) {
                            params.put("g", policyCode);
                        }
                        if (!TextUtils.isEmpty(fromScene)) {
                            params.put("i", fromScene);
                        }


                        return api.addComment(SignedRequestFactory.buildSignedRequest(
                                UrlUtils.buildUrl(AppConfig2.getInstance().getValue("p") + "pb"),
                                params));
                    }
                })
                .map(new Function<EmptyResult, String>() {
                    @Override
                    public String apply(EmptyResult result) throws Exception {
                        // A response without commentId yields an empty string rather than an
                        // error, so an empty result still means the call succeeded.
                        return result.has("commentId") ? result.get("commentId").getAsString() : "";
                    }
                });
    }

    /**
     * Same flow as addComment but to the reply path. The sanitized body goes under key e, and a
     * non-empty replyCode adds key h.
     */
    public static Single<String> addReply(final String topicId, final String content,
                                                final String postId, final String parentId,
                                                final String body, final String userId,
                                                final String policyCode, final String replyCode, final String fromScene) {
        return getCommentApi()
                .flatMap(new Function<CommentApi, Single<EmptyResult>>() {
                    @Override
                    public Single<EmptyResult> apply(CommentApi api) throws Exception {
                        Map<String, Object> params = new HashMap<>();
                        params.put("a", topicId);
                        params.put("b", content);
                        params.put("c", postId);
                        params.put("d", parentId);
                        params.put("e", TextSanitizer.sanitize(body));
                        params.put("f", userId);

                        if (!TextUtils.isEmpty(policyCode)) {
                            params.put("g", policyCode);
                        }
                        if (!TextUtils.isEmpty(replyCode)) {
                            params.put("h", replyCode);
                        }
                        if (!TextUtils.isEmpty(fromScene)) {
                            params.put("i", fromScene);
                        }


                        return api.addReply(SignedRequestFactory.buildSignedRequest(
                                UrlUtils.buildUrl(AppConfig2.getInstance().getValue("p") + "pc"),
                                params));
                    }
                })
                .map(new Function<EmptyResult, String>() {
                    @Override
                    public String apply(EmptyResult result) throws Exception {
                        return result.has("commentId") ? result.get("commentId").getAsString() : "";
                    }
                });
    }

    /**
     * Returns the raw EmptyResult; the delete is only sent once the caller subscribes.
     */
    public static Single<EmptyResult> deleteReply(final String replyOwnerId, final String replyId) {
        return getCommentApi().flatMap(new Function<CommentApi, Single<EmptyResult>>() {
            @Override
            public Single<EmptyResult> apply(CommentApi api) throws Exception {
                Map<String, Object> params = new HashMap<>();
                params.put("a", replyOwnerId);
                params.put("b", replyId);


                return api.deleteReply(SignedRequestFactory.buildSignedRequest(
                        UrlUtils.buildUrl(AppConfig2.getInstance().getValue("p") + "pe"),
                        params));
            }
        });
    }

    /**
     * Likes ("1") or unlikes ("0") a comment for the current user; fire and forget.
     */
    public static void reportComment(final String commentId, final String liked, final String extra) {
        // subscribeOn puts the whole chain, including the API lookup, on the io scheduler. The
        // result goes to a SilentErrorSubscriber and is not returned.
        getCommentApi()
                .flatMap(new Function<CommentApi, Single<EmptyResult>>() {
                    @Override
                    public Single<EmptyResult> apply(CommentApi api) throws Exception {
                        Map<String, Object> params = new HashMap<>();
                        params.put("a", commentId);
                        params.put("b", liked);
                        // extra is put even when it is null or empty, unlike the optional fields
                        // in addComment and addReply.
                        params.put("c", extra);
                        return api.likeComment(SignedRequestFactory.buildSignedRequest(
                                UrlUtils.buildUrl(AppConfig2.getInstance().getValue("p") + "commentLike"), params));
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new SilentErrorSubscriber<EmptyResult>());
    }

    /** Fetches the comment tree (comments with their first replies) of one video version. */
    public static final class FetchCommentTreeFunction implements Function<CommentApi, Single<CommentTreeResult>> {
        final String puid;
        final String ver;

        /**
         * Unlike the top-level FetchCommentTreeFunction, this nested variant sends no pageNo or
         * pageSize, only the digest and the version.
         */
        public FetchCommentTreeFunction(String puid, String ver) {
            this.puid = puid;
            this.ver = ver;
        }

        @Override
        public Single<CommentTreeResult> apply(CommentApi api) throws Exception {
            Map<String, Object> params = new HashMap<>();
            params.put("puiddigest", puid);
            params.put("ver", ver);
            return api.fetchCommentTree(SignedRequestFactory.buildSignedRequest(
                    UrlUtils.buildUrl(AppConfig2.getInstance().getValue("p") + "ph"), params));
        }
    }
}
