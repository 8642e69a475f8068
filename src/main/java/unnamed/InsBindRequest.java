package unnamed;

import com.google.gson.reflect.TypeToken;
import com.selvanex.teldedex.biz.user.api.model.CommonResponseResult;

/**
 * Ties an Instagram sign-in (its uid) to the Instagram login id before the server login.
 */
public final class InsBindRequest extends AccountRepository.Request<CommonResponseResult> {
    public InsBindRequest(String uid, String insLoginId) {
        super("bindInsAccount", new TypeToken<CommonResponseResult>() {
        }.getType());
        params.put("uid", uid);
        params.put("insLoginId", insLoginId);
    }
}
