/*
 * RxJava mapping step that sends a video's score through UserApi: the video id under "b" and the
 * score type under "c", plus a user id under "a" only when it is non-empty. The request is signed
 * against the config value "u" plus the endpoint path.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import io.reactivex.functions.Function;

public final class PlayScoreRequest implements Function {

    // 用户ID当前固定为空, 不会传入参数a
    private final String userId = null;
    private final String videoId;
    private final String scoreType;

    public PlayScoreRequest(String videoId, String scoreType) {
        this.videoId = videoId;
        this.scoreType = scoreType;
    }

    @Override
    public Object apply(Object o) throws Exception {
        UserApi userApi = (UserApi) o;
        HashMap<String, String> paramsMap = new HashMap<>();
        if (!TextUtils.isEmpty(userId)) {
            paramsMap.put("a", userId);
        }
        paramsMap.put("b", videoId);
        paramsMap.put("c", scoreType);
        return userApi.getPendingUsers(SignedRequestFactory.buildSignedRequest(
                UrlUtils.of(AppConfig2.getInstance().get("u") + "uk"),
                (Object) paramsMap));
    }
}
