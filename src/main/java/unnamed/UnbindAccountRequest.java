/*
 * Builds the unbindAccount request tied to the current user, carrying the bound account's id, its
 * type and a code; the answer is parsed as a CommonResponseResult.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.selvanex.teldedex.biz.user.api.model.CommonResponseResult;

/**
 * Removes a bound account from the logged-in user.
 */
public final class UnbindAccountRequest extends AccountRepository.Request<CommonResponseResult> {
    public UnbindAccountRequest(String bindId, int bindType, String code) {
        super("unbindAccount", new TypeToken<CommonResponseResult>() {
        }.getType());
        withUser();
        params.put("bindId", bindId);
        params.put("bindType", bindType);
        params.put("code", code);
    }
}
