package unnamed;

import com.selvanex.teldedex.community.user.api.model.InterestTagResponseResult;
import com.selvanex.teldedex.community.user.api.model.RecommendUserResult;
import com.selvanex.teldedex.community.user.api.model.TagUserResponseResult;
import com.selvanex.teldedex.community.user.api.model.UserBadgeInfo;
import com.selvanex.teldedex.community.user.api.model.UserMasterInfoResult;
import com.selvanex.teldedex.router.user.model.UserInfoResponse;

import java.util.List;

/**
 * Each path must match the suffix that the request builders append to the "u" domain. Change both
 * together.
 */
interface UserApi {

    @ApiPath(value = "uc")
    Observable4<UserInfoResponse> getUserInfo();

    @ApiPath(value = "un")
    Observable4<InterestTagResponseResult> getInterestTags();

    @ApiPath(value = "uo")
    Observable4<TagUserResponseResult> getTagUsers();

    @ApiPath(value = "uw")
    Observable4<List<UserBadgeInfo>> getUserBadges();

    @ApiPath(value = "ud")
    Observable4<RecommendUserResult> getRecommendUsers();

    @ApiPath(value = "uh")
    Observable4<JsonParams> getBlockedUsers();

    @ApiPath(value = "ue")
    Observable4<JsonParams> updateUserSetting();

    @ApiPath(value = "uf")
    Observable4<JsonParams> getUserRelation();

    @ApiPath(value = "uu")
    Observable4<List<UserMasterInfoResult>> getMasterInfoList();

    /**
     * The only path that is not a short code.
     */
    @ApiPath(value = "exposureUsersByTag")
    Observable4<JsonParams> getExposureUsersByTag();

    @ApiPath(value = "uk")
    Observable4<JsonParams> getPendingUsers();
}
