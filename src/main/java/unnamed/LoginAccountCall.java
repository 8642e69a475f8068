package unnamed;

import com.google.gson.reflect.TypeToken;
import com.selvanex.teldedex.biz.user.api.model.CommonResponseResult;
import com.selvanex.teldedex.biz.user.api.model.LoginAccountDataInfo;
import com.selvanex.teldedex.biz.user.api.model.LoginAccountRequestInfo;

/**
 * Logs an account (a social sign-in or a phone with its code in accountPwd) into the user service.
 */
public final class LoginAccountCall extends AccountRepository.Request<CommonResponseResult<LoginAccountDataInfo>> {
    /**
     * Builds an accountLogin request whose parameters are copied field by field from the request
     * info.
     */
    public LoginAccountCall(LoginAccountRequestInfo info) {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can parse the
        // reply as CommonResponseResult of LoginAccountDataInfo instead of an erased type.
        super("accountLogin", new TypeToken<CommonResponseResult<LoginAccountDataInfo>>() {
        }.getType());
        // Each key matches the name of the info field it comes from, and each value is put exactly
        // as the caller filled it.
        params.put("accountId", info.accountId);
        params.put("accountName", info.accountName);
        params.put("accountPwd", info.accountPwd);
        params.put("accountProfile", info.accountProfile);
        params.put("accountType", info.accountType);
        params.put("countryCode", info.countryCode);
        params.put("language", info.language);
        params.put("flashJson", info.flashJson);
        params.put("operateType", info.operateType);
    }
}
