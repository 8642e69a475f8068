package unnamed;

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

/**
 * Each method maps to the server route in its ApiEndpoint path, and the path must match the route
 * exactly. JsonParams results carry raw JSON, while list results come wrapped in ApiResponse2.
 */
interface VideoApi {
    @ApiEndpoint(path = "vu")
    Observable4<JsonParams> postVu();

    @ApiEndpoint(path = "vj")
    Observable4<JsonParams> postVj();

    @ApiEndpoint(path = "vl")
    Observable4<JsonParams> postVl();

    @ApiEndpoint(path = "vr")
    Observable4<JsonParams> postVr();

    @ApiEndpoint(path = "vo")
    Observable4<JsonParams> postVo();

    @ApiEndpoint(path = "downloadCallback")
    Observable4<JsonParams> downloadCallback();

    @ApiEndpoint(path = "editVideoInfo")
    Observable4<JsonParams> editVideoInfo();

    @ApiEndpoint(path = "feedback")
    Observable4<JsonParams> feedback();

    @ApiEndpoint(path = "videoExposureRecord")
    Observable4<JsonParams> recordExposure();

    @ApiEndpoint(path = "vn")
    Observable4<ApiResponse2<MyVideoListResult>> getMyVideoList();

    @ApiEndpoint(path = "vq")
    Observable4<ApiResponse2<OthersVideoListResult>> getOthersVideoList();

    @ApiEndpoint(path = "rcVideos")
    Observable4<ApiResponse2<List<RecommendVideoBean>>> getRecommendVideos();

    @ApiEndpoint(path = "vp")
    Observable4<ApiResponse2<HotVideoListResult>> getHotList();

    /**
     * Unlike most list calls, getVideoDetail, getLikedList and getLbsList return their model
     * without the ApiResponse2 wrapper. Callers must read them directly.
     */
    @ApiEndpoint(path = "vs")
    Observable4<VideoDetailResult> getVideoDetail();

    @ApiEndpoint(path = "videoTwiceReview")
    Observable4<ApiResponse2<VideoTwiceReviewResult>> getTwiceReview();

    @ApiEndpoint(path = "getLikeList")
    Observable4<LikedVideoListResultV2> getLikedList();

    @ApiEndpoint(path = "vt")
    Observable4<ApiResponse2<FollowVideoListResult>> getFollowList();

    @ApiEndpoint(path = "vz")
    Observable4<LbsVideoInfoListResult> getLbsList();
}
