package unnamed;

import com.selvanex.teldedex.community.tag.api.model.ActivityDetailResult;
import com.selvanex.teldedex.community.tag.api.model.ActivityJoinInfo;
import com.selvanex.teldedex.community.tag.api.model.ActivityRecommendUserInfo;
import com.selvanex.teldedex.community.tag.api.model.ActivityVideoListResult;
import com.selvanex.teldedex.community.tag.api.model.HotTagInfo;
import com.selvanex.teldedex.community.tag.api.model.MixedDataResponseResult;
import com.selvanex.teldedex.community.tag.api.model.SearchTagInfo;
import com.selvanex.teldedex.community.tag.api.model.TopUserListResult;

import java.util.List;

interface TagApi {
    @ApiEndpoint(path = "yd")
    Observable4<ApiResponse2<ActivityDetailResult>> getActivityDetail();

    @ApiEndpoint(path = "yf")
    Observable4<ActivityJoinInfo> getActivityJoinInfo();

    @ApiEndpoint(path = "ye")
    Observable4<ActivityVideoListResult> getActivityVideoList();

    @ApiEndpoint(path = "yb")
    Observable4<List<HotTagInfo>> getHotTags();

    @ApiEndpoint(path = "yi")
    Observable4<MixedDataResponseResult> getMixedData();

    @ApiEndpoint(path = "yk")
    Observable4<List<ActivityRecommendUserInfo>> getRecommendUsers();

    @ApiEndpoint(path = "yj")
    Observable4<TopUserListResult> getTopUsers();

    @ApiEndpoint(path = "tagsearch")
    Observable4<List<SearchTagInfo>> searchTags();
}
