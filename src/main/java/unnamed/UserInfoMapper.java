/*
 * Converts user data from two sources into one UserProfile shape: the API response model and a row
 * read from the local community database. The database path looks the row up by the lowercased id,
 * maps its fields, then sets the like total from a number kept in a key-value store. Both paths
 * parse the same verified-info JSON for the creator and authentication flags, copy an sns JSON
 * object into a string map, and force role 11 when userType is 1. The instance holds no state, and
 * the mapping methods are static.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.teldedex.router.user.model.UserInfoResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfoMapper {
    private static UserInfoMapper instance;

    /**
     * Returns null for an empty uid, a missing repository or no matching row.
     */
    public static UserProfile loadUserProfile(Context context, String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        UserInfoRepo user_dao = CommunityDbManager.getInstance().database.userRepo;
        if (user_dao == null) {
            return null;
        }
        // Lowercasing with Locale.US keeps the lookup key the same on every device locale; for
        // example, the Turkish locale would map "I" to a dotless i.
        UserInfo2 userInfo = user_dao.getByAuid(uid.toLowerCase(Locale.US));
        if (userInfo == null) {
            return null;
        }
        UserProfile profile = fromCachedInfo(userInfo);
        // The key uses profile.uid, the auid stored in the row, not the uid argument.
        String likeStr = KeyValueStore.getString(context, "VideoLike_" + profile.uid);
        // Only a non-empty, all-digit string is parsed: "120" gives 120, while "-5" or "12a" gives
        // 0.
        long totalLike = !TextUtils.isEmpty(likeStr) && TextUtils.isDigitsOnly(likeStr) ? Long.valueOf(likeStr) : 0;
        profile.totalLikeCount = totalLike;
        return profile;
    }

    private UserInfoMapper() {
    }


    /**
     * apiResponse must be non-null.
     */
    public static UserProfile fromUserInfoResponse(UserInfoResponse apiResponse) {
        UserProfile profile = new UserProfile();
        profile.uid = apiResponse.auid;
        try {
            // If the first conversion throws, the second is skipped and both keep their defaults.
            profile.admin = Integer.valueOf(apiResponse.admin);
            profile.gender = Integer.valueOf(apiResponse.gender);
        } catch (Exception e) {
            e.printStackTrace();
        }
        profile.userType = apiResponse.p1;
        profile.avatarUrl = apiResponse.avatarUrl;
        profile.backgroundUrl = apiResponse.background;
        profile.description = apiResponse.description;
        profile.fansCount = apiResponse.fans;
        profile.followsCount = apiResponse.follows;
        profile.role = apiResponse.p;
        // Runs after role is copied, so userType 1 always ends with role 11, whatever the response
        // held.
        if (profile.userType == 1) {
            profile.role = 11;
        }
        profile.grade = apiResponse.grade;
        profile.gradeIconUrl = apiResponse.gradeIconUrl;
        profile.secondaryId = String.valueOf(apiResponse.x);
        profile.verifiedInfoJson = apiResponse.verifiedInfoJson;
        profile.totalLikeCount = apiResponse.totalLikeCount;
        if (!TextUtils.isEmpty(profile.verifiedInfoJson)) {
            try {
                // A flag is true only when its string form is exactly "1". optString gives "" for
                // missing keys, so an absent flag stays false and an absent org or app or web
                // field becomes "". Malformed JSON leaves all of these at their defaults.
                JSONObject facebook = new JSONObject(profile.verifiedInfoJson);
                String auth = facebook.optString("authentication");
                profile.excellentCreator = "1".equals(facebook.optString("excellentCreator"));
                profile.authenticated = "1".equals(auth);
                profile.authenticationOrg = facebook.optString("authenticationOrg", "");
                profile.sinaAuthenticationApp = facebook.optString("sinaAuthenticationApp", "");
                profile.sinaAuthenticationWeb = facebook.optString("sinaAuthenticationWeb", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        profile.level = apiResponse.level;
        profile.legacyLiveLevel = apiResponse.liveLevel;
        profile.legacyLocation = apiResponse.location;

        if (!TextUtils.isEmpty(apiResponse.snsMapStr)) {
            try {
                // Each key of the JSON object maps to its value's string form. snsMap is set only
                // when parsing succeeds and otherwise stays null.
                JSONObject json = new JSONObject(apiResponse.snsMapStr);
                Map<String, String> sns = new HashMap<>();
                Iterator<String> sns_ids = json.keys();
                while (sns_ids.hasNext()) {
                    String id = sns_ids.next();
                    sns.put(id, json.optString(id));
                }
                profile.snsMap = sns;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        profile.nickName = apiResponse.nickName;
        profile.numberId = apiResponse.numberId;
        profile.privacy = apiResponse.privacy;
        profile.publicVideoCount = apiResponse.publicVideoCount;
        profile.uniqueFlag = apiResponse.unique;
        return profile;
    }

    /**
     * The row's field names do not match the profile fields they fill (nickName from
     * entry.password, description from entry.nickname, numberId from entry.createdTime). Follow
     * this mapping, not the names, when changing either side.
     */
    private static UserProfile fromCachedInfo(UserInfo2 entry) {
        UserProfile profile = new UserProfile();
        profile.uid = entry.auid;
        // Nickname and description are trimmed on this path only; the API path copies them as they
        // are.
        profile.nickName = entry.password != null ? entry.password.trim() : null;
        profile.gender = entry.level;
        profile.description = entry.nickname;
        if (profile.description != null) {
            profile.description = profile.description.trim();
        }
        profile.backgroundUrl = entry.email;
        profile.avatarUrl = entry.region;
        profile.followsCount = entry.kind;
        profile.fansCount = entry.height;
        profile.level = entry.tier;
        profile.role = entry.joinType;
        profile.secondaryId = entry.origin;
        profile.publicVideoCount = entry.width;
        profile.verifiedInfoJson = entry.verifyState;
        if (!TextUtils.isEmpty(profile.verifiedInfoJson)) {
            try {
                JSONObject facebook = new JSONObject(profile.verifiedInfoJson);
                String auth = facebook.optString("authentication");
                profile.excellentCreator = "1".equals(facebook.optString("excellentCreator"));
                profile.authenticated = "1".equals(auth);
                profile.authenticationOrg = facebook.optString("authenticationOrg", "");
                profile.sinaAuthenticationApp = facebook.optString("sinaAuthenticationApp", "");
                profile.sinaAuthenticationWeb = facebook.optString("sinaAuthenticationWeb", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String sns = entry.signature;
        if (!TextUtils.isEmpty(sns)) {
            try {
                JSONObject json = new JSONObject(sns);
                Map<String, String> userSnsMap = new HashMap<>();
                Iterator<String> it = json.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    userSnsMap.put(key, json.optString(key));
                }
                profile.snsMap = userSnsMap;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        profile.grade = entry.mode;
        profile.gradeIconUrl = entry.notes;
        profile.numberId = entry.createdTime;
        profile.privacy = entry.quota;
        // userType is set last and then overrides the role copied from joinType.
        profile.userType = entry.index;
        if (profile.userType == 1) {
            profile.role = 11;
        }
        return profile;
    }

    /**
     * Creates the stateless instance lazily, without synchronization.
     */
    public static UserInfoMapper getInstance() {
        if (instance == null) {
            instance = new UserInfoMapper();
        }
        return instance;
    }

    public static boolean isKnownType(int type) {
        // True for exactly 0, 1 and 11; for example, 2 gives false.
        return type == 1 || type == 0 || type == 11;
    }

    /**
     * A mutable holder. Neither mapper sets legacyName, accountState, appLink, webLink,
     * authDescription or medalUrl, so they stay null after mapping, and admin is filled only from
     * the API response.
     */
    public final static class UserProfile {
        public String sinaAuthenticationApp;
        public String sinaAuthenticationWeb;
        public String authenticationOrg;
        public Map<String, String> snsMap;
        public boolean authenticated;
        public boolean excellentCreator;
        public String secondaryId;
        public int userType;
        @Deprecated
        public String legacyName;
        @Deprecated
        public int admin;
        public int gender;
        public int role;
        public int privacy;
        public int fansCount;
        public int followsCount;
        public int publicVideoCount;
        public int level;
        public String avatarUrl;
        public String backgroundUrl;
        public String nickName;
        public long numberId;
        public String description;
        public String uid;
        public int grade;
        public String gradeIconUrl;
        public String verifiedInfoJson;
        /** Local account state: "2" frozen, "9" no longer valid. */
        public String accountState;
        /**
         * Returns "" when snsMap is null or has no key "31".
         */
        public String getSnsAccountId() {
            String acc = "";
            if (snsMap != null && snsMap.containsKey("31")) {
                acc = snsMap.get("31");
            }
            return acc;
        }
        public long totalLikeCount;
        /** The profile's links (app deep link, web page), certification text and medal picture. */
        public String appLink;
        public String webLink;
        public String authDescription;
        public String medalUrl;
        @Deprecated
        public int legacyLiveLevel;
        @Deprecated
        public int uniqueFlag;
        @Deprecated
        public String legacyLocation;
    }

}
