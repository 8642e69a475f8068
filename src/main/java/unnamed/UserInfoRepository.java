/*
 * Defines the user-service profile calls as AccountRepository.Request subclasses; each constructor
 * fixes the service name and result type, then fills params, and the caller sends the object
 * through getUserApi(), the shared account api. The account-info and privilege requests call
 * withUser(), the two grade requests do not.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvanex.teldedex.router.user.model.PrivilegeGoods;
import com.selvanex.teldedex.router.user.model.UserGradeInfoResult;
import com.selvanex.teldedex.router.user.model.UserGradeUpInfo;
import com.selvanex.teldedex.router.user.model.UserInfoResponse;

import java.util.List;

/**
 * The profile calls of the user service (config key "u"): the account's profile, grade and
 * privileges. They go through the same signed posts as AccountRepository.
 */
public final class UserInfoRepository {
    private UserInfoRepository() {
    }

    /**
     * Same object as AccountRepository.getAccountApi(); there is no separate client here.
     */
    public static AccountRepository.AccountApi getUserApi() {
        return AccountRepository.getAccountApi();
    }

    /**
     * The profile of the account auid.
     */
    public static final class AccountInfoRequest extends AccountRepository.Request<UserInfoResponse> {
        public AccountInfoRequest(String auid) {
            super("accountInfo", UserInfoResponse.class);
            withUser();
            params.put("auid", auid);
        }
    }

    public static final class PrivilegeAwardRequest extends AccountRepository.Request<JsonObject> {
        public PrivilegeAwardRequest(String needAward) {
            super("privilegeAward", JsonObject.class);
            withUser();
            params.put("needAward", needAward);
        }
    }

    public static final class PrivilegeGoodsRequest extends AccountRepository.Request<List<PrivilegeGoods>> {
        public PrivilegeGoodsRequest(String goodsIds, String channel, String moduleName) {
            // The anonymous TypeToken keeps the List element type, which a class literal cannot
            // carry, so Gson can build a List<PrivilegeGoods>.
            super("privilegeGoods", new TypeToken<List<PrivilegeGoods>>() {
            }.getType());
            withUser();
            params.put("goodsIds", goodsIds);
            params.put("channel", channel);
            params.put("moduleName", moduleName);
        }
    }

    public static final class UserGradeInfoRequest extends AccountRepository.Request<UserGradeInfoResult> {
        public UserGradeInfoRequest(String auid, String type) {
            super("gradeInfo", UserGradeInfoResult.class);
            params.put("auid", auid);
            // type is sent as a string here but as an int in UserGradeUpInfoRequest.
            params.put("type", type);
        }
    }

    /**
     * Like the privilege goods request, the result is a list, so it also needs a TypeToken.
     */
    public static final class UserGradeUpInfoRequest extends AccountRepository.Request<List<UserGradeUpInfo>> {
        public UserGradeUpInfoRequest(String auid, int type) {
            super("gradeUpInfo", new TypeToken<List<UserGradeUpInfo>>() {
            }.getType());
            params.put("auid", auid);
            params.put("type", type);
        }
    }
}
