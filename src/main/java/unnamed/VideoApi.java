/*
 * Declares a Retrofit service in which every call POSTs a caller-built RequestBody to a path
 * relative to the configured base URL. Each call returns an RxJava Single that emits the parsed
 * response once, and no request is sent until the Single is subscribed. The first nine methods
 * return the generic JsonParams reply. Six of the typed list and detail calls wrap their model in
 * ApiResponse2, and three map straight to their own result class.
 */
package unnamed;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.selvanex.teldedex.community.video.api.model.FollowVideoListResult;
import com.selvanex.teldedex.community.video.api.model.HotVideoListResult;
import com.selvanex.teldedex.community.video.api.model.LbsVideoInfoListResult;
import com.selvanex.teldedex.community.video.api.model.LikedVideoListResultV2;
import com.selvanex.teldedex.community.video.api.model.MyVideoListResult;
import com.selvanex.teldedex.community.video.api.model.OthersVideoListResult;
import com.selvanex.teldedex.community.video.api.model.RecommendVideoBean;
import com.selvanex.teldedex.community.video.api.model.VideoDetailResult;
import com.selvanex.teldedex.community.video.api.model.VideoTwiceReviewResult;

import java.util.List;
import io.reactivex.Single;

/**
 * Retrofit builds the implementation and turns each annotated method into an HTTP call; being
 * package-private, the interface is only visible inside this package.
 */
interface VideoApi {
    @POST("vu")
    Single<JsonParams> postVu(@Body RequestBody body);

    @POST("vj")
    Single<JsonParams> postVj(@Body RequestBody body);

    @POST("vl")
    Single<JsonParams> postVl(@Body RequestBody body);

    @POST("vr")
    Single<JsonParams> postVr(@Body RequestBody body);

    @POST("vo")
    Single<JsonParams> postVo(@Body RequestBody body);

    @POST("downloadCallback")
    Single<JsonParams> downloadCallback(@Body RequestBody body);

    @POST("editVideoInfo")
    Single<JsonParams> editVideoInfo(@Body RequestBody body);

    @POST("feedback")
    Single<JsonParams> feedback(@Body RequestBody body);

    @POST("videoExposureRecord")
    Single<JsonParams> recordExposure(@Body RequestBody body);

    @POST("vn")
    Single<ApiResponse2<MyVideoListResult>> getMyVideoList(@Body RequestBody body);

    @POST("vq")
    Single<ApiResponse2<OthersVideoListResult>> getOthersVideoList(@Body RequestBody body);

    /**
     * The only call whose payload is a bare list, carried inside the ApiResponse2 envelope.
     */
    @POST("rcVideos")
    Single<ApiResponse2<List<RecommendVideoBean>>> getRecommendVideos(@Body RequestBody body);

    @POST("vp")
    Single<ApiResponse2<HotVideoListResult>> getHotList(@Body RequestBody body);

    /**
     * Like getLikedList and getLbsList, this result is parsed directly into its model type without
     * the ApiResponse2 envelope.
     */
    @POST("vs")
    Single<VideoDetailResult> getVideoDetail(@Body RequestBody body);

    @POST("videoTwiceReview")
    Single<ApiResponse2<VideoTwiceReviewResult>> getTwiceReview(@Body RequestBody body);

    @POST("getLikeList")
    Single<LikedVideoListResultV2> getLikedList(@Body RequestBody body);

    @POST("vt")
    Single<ApiResponse2<FollowVideoListResult>> getFollowList(@Body RequestBody body);

    @POST("vz")
    Single<LbsVideoInfoListResult> getLbsList(@Body RequestBody body);
}
