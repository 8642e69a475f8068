/*
 * Declares the Retrofit service for comments: every call POSTs an already built RequestBody to a
 * path relative to the client's base URL and returns a cold RxJava Single, so nothing is sent
 * until it is subscribed.
 */
package unnamed;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.selvanex.teldedex.community.comment.model.CommentTreeResult;
import io.reactivex.Single;

/**
 * API endpoints for comment operations.
 */
interface CommentApi {

    /**
     * Each path here must match the suffix that CommentRequests appends to the base URL when it
     * signs the request, or the signed URL and the posted path would differ.
     */
    @POST("pa")
    Single<ApiResponse2<CommentListResponse>> fetchComments(@Body RequestBody body);

    @POST("pb")
    Single<EmptyResult> addComment(@Body RequestBody body);

    @POST("pc")
    Single<EmptyResult> addReply(@Body RequestBody body);

    @POST("pd")
    Single<EmptyResult> deleteComment(@Body RequestBody body);

    @POST("pe")
    Single<EmptyResult> deleteReply(@Body RequestBody body);

    @POST("pf")
    Single<EmptyResult> reportComment(@Body RequestBody body);

    @POST("pg")
    Single<CommentTreeResult> fetchReplyPage(@Body RequestBody body);

    @POST("commentLike")
    Single<EmptyResult> likeComment(@Body RequestBody body);

    @POST("ph")
    Single<CommentTreeResult> fetchCommentTree(@Body RequestBody body);
}
