/*
 * Converts a stored LoginUserInfo into a UserInfoMapper.UserProfile, or returns null for null
 * input. Fields that are null, negative or out of range are skipped, so the profile keeps its own
 * defaults for them, and the rest are copied as they are. Verification flags are then parsed from
 * verifiedInfoJson.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserProfileMapper {

    public static UserInfoMapper.UserProfile toProfileModel(LoginUserInfo loginUserInfo) {
        if (loginUserInfo == null) {
            return null;
        }
        UserInfoMapper.UserProfile userProfile = new UserInfoMapper.UserProfile();
        userProfile.uid = loginUserInfo.auid;

        // The nickname is trimmed, so " Ann " becomes "Ann".
        if (loginUserInfo.nickname != null) {
            userProfile.nickName = loginUserInfo.nickname.trim();
        }
        if (loginUserInfo.location != null) {
            userProfile.legacyLocation = loginUserInfo.location;
        }
        // Only genders 0, 1 and 2 are copied; any other value leaves the profile's default.
        if (loginUserInfo.gender >= 0 && loginUserInfo.gender <= 2) {
            userProfile.gender = loginUserInfo.gender;
        }
        if (loginUserInfo.equipment != null) {
            userProfile.legacyName = loginUserInfo.equipment;
        }
        if (loginUserInfo.description != null) {
            userProfile.description = loginUserInfo.description;
        }
        if (loginUserInfo.background != null) {
            userProfile.backgroundUrl = loginUserInfo.background;
        }
        if (loginUserInfo.avatarUrl != null) {
            userProfile.avatarUrl = loginUserInfo.avatarUrl;
        }
        // Negative follow, fan and level values are skipped, so only 0 and above pass through.
        if (loginUserInfo.follows >= 0) {
            userProfile.followsCount = loginUserInfo.follows;
        }
        if (loginUserInfo.fans >= 0) {
            userProfile.fansCount = loginUserInfo.fans;
        }
        if (loginUserInfo.level >= 0) {
            userProfile.level = loginUserInfo.level;
        }
        // Only a followState of 0, 1 or 11 from the input is copied into the profile's role.
        boolean isRoleValid = (loginUserInfo.followState == 1 || loginUserInfo.followState == 0 || loginUserInfo.followState == 11);
        if (isRoleValid) {
            userProfile.role = loginUserInfo.followState;
        }
        userProfile.publicVideoCount = loginUserInfo.publicVideoCount;
        userProfile.admin = loginUserInfo.accountFlag;
        userProfile.uniqueFlag = loginUserInfo.uniqueFlag;
        userProfile.legacyLiveLevel = loginUserInfo.liveHostLevel;
        userProfile.grade = loginUserInfo.grade;
        userProfile.gradeIconUrl = loginUserInfo.gradeIconUrl;
        userProfile.numberId = loginUserInfo.numberId;
        userProfile.privacy = loginUserInfo.privacyFlag;
        // The map is assigned by reference, so the profile and the login info share one map.
        userProfile.snsMap = loginUserInfo.mSnsInfoMap;
        userProfile.totalLikeCount = loginUserInfo.totalLikeCount;
        userProfile.verifiedInfoJson = loginUserInfo.verifiedInfoJson;
        // Flags count only when their value is the string "1", and optString gives "" for a
        // missing key. So {"authentication":"1"} yields authenticated true, excellentCreator
        // false, and empty authenticationOrg and sinaAuthentication values.
        if (!TextUtils.isEmpty(userProfile.verifiedInfoJson)) {
            try {
                JSONObject json = new JSONObject(userProfile.verifiedInfoJson);
                String authentication = json.optString("authentication");
                userProfile.excellentCreator = "1".equals(json.optString("excellentCreator"));
                userProfile.authenticated = "1".equals(authentication);
                userProfile.authenticationOrg = json.optString("authenticationOrg", "");
                userProfile.sinaAuthenticationApp = json.optString("sinaAuthenticationApp", "");
                userProfile.sinaAuthenticationWeb = json.optString("sinaAuthenticationWeb", "");
            } catch (JSONException e) {
                // Malformed JSON is only printed. The profile is still returned, with the
                // verification fields at their defaults.
                e.printStackTrace();
            }
        }
        return userProfile;
    }
}
