/*
 * Builds the updateUserInfo call from a UserInfo, copying eight of its fields into params under
 * the server's names.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.selvanex.teldedex.biz.user.api.model.CommonResponseResult;
import com.selvanex.teldedex.biz.user.api.model.UserInfo;

/**
 * Changes the logged-in user's profile: the fields of info that are set (gender -1: unchanged).
 */
public final class UserInfoRequest extends AccountRepository.Request<CommonResponseResult> {
    public UserInfoRequest(UserInfo info) {
        // The type is not generic, so this TypeToken yields the same type as
        // CommonResponseResult.class.
        super("updateUserInfo", new TypeToken<CommonResponseResult>() {
        }.getType());
        withUser();
        // Fields are copied without checks; any null is handed on to params.
        params.put("nickname", info.strNickName);
        params.put("description", info.strDesc);
        params.put("gender", info.nGender);
        params.put("avatarUrl", info.strLogoURL);
        params.put("backgroundUrl", info.strBackgroundUrl);
        params.put("snsType", info.mSnsType);
        params.put("snsAddr", info.mSnsAddr);
        params.put("snsInfo", info.snsInfoJson);
    }
}
