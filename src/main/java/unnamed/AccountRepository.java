package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.selvanex.teldedex.biz.user.api.model.AccountBindInfo;
import com.selvanex.teldedex.biz.user.api.model.BindedInfoResult;
import com.selvanex.teldedex.biz.user.api.model.CommonResponseResult;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The account calls of the user service (config key "u"): login, token refresh, bound accounts,
 * phone codes, account state and deletion. Each call is a signed form post to the service's base
 * URL plus the call's method name; the answer is read as the call's result type. Calls about the
 * logged-in user carry its auid and token.
 */
public final class AccountRepository {
    private static final Gson GSON = new Gson();
    private static final Type COMMON = new TypeToken<CommonResponseResult<JsonElement>>() {
    }.getType();
    private static final AccountApi API = new AccountApi();

    private AccountRepository() {
    }

    interface Service {
        @POST
        Single<ResponseBody> post(@Url String url, @Body RequestBody body);
    }

    /**
     * One call: its method name, its parameters and the type its answer is read as.
     */
    public abstract static class Request<T> {
        final String method;
        final Type resultType;
        final Map<String, Object> params = new HashMap<>();

        protected Request(String method, Type type) {
            this.method = method;
            this.resultType = type;
        }

        /**
         * Adds the logged-in user's auid and token.
         */
        protected final void withUser() {
            params.put("auid", UserServiceProxy.getUserId());
            params.put("token", UserServiceProxy.getUserToken());
        }
    }

    public static final class AccountApi {
        /**
         * Posts the call; an HTTP failure becomes an ApiException2 that keeps the error body.
         */
        public <T> Single<T> request(final Request<T> request) {
            final String baseUrl = AppConfig2.getInstance().getUrl("u");
            final String url = baseUrl + request.method;
            return ApiClientProvider.getClientObservable(baseUrl).flatMap(new Function<Retrofit, Single<ResponseBody>>() {
                @Override
                public Single<ResponseBody> apply(Retrofit retrofit) {
                    RequestBody body = SignedRequestFactory.buildSignedRequestFromMap(UrlUtils.format(url), request.params);
                    return retrofit.create(Service.class).post(url, body);
                }
            }).map(new Function<ResponseBody, T>() {
                @Override
                public T apply(ResponseBody body) throws Exception {
                    return GSON.fromJson(body.string(), request.resultType);
                }
            }).onErrorResumeNext(new Function<Throwable, Single<T>>() {
                @Override
                public Single<T> apply(Throwable e) {
                    return Single.error(e instanceof HttpException ? ApiException2.from((HttpException) e) : e);
                }
            });
        }

        public Single<CommonResponseResult> bindInsAccount(InsBindRequest request) {
            return request(request);
        }

        public Single<CommonResponseResult> unbindAccount(UnbindAccountRequest request) {
            return request(request);
        }
    }

    public static AccountApi getAccountApi() {
        return API;
    }

    /**
     * The accounts bound to the logged-in user.
     */
    public static Single<CommonResponseResult<List<AccountBindInfo>>> getBindList() {
        return API.request(new Request<CommonResponseResult<List<AccountBindInfo>>>("bindList",
                new TypeToken<CommonResponseResult<List<AccountBindInfo>>>() {
                }.getType()) {
            {
                withUser();
            }
        });
    }

    /**
     * data true: the bind is the user's only way in, so it may not be removed.
     */
    public static Single<CommonResponseResult<Boolean>> checkUniqueBinded(final String bindId, final String auid, final int bindType) {
        return API.request(new Request<CommonResponseResult<Boolean>>("checkUniqueBind",
                new TypeToken<CommonResponseResult<Boolean>>() {
                }.getType()) {
            {
                withUser();
                params.put("auid", auid);
                params.put("bindId", bindId);
                params.put("bindType", bindType);
            }
        });
    }

    /**
     * Who a phone (or other account) is bound to; bindedState 1 means bound to someone.
     */
    public static Single<CommonResponseResult<BindedInfoResult>> getBindedInfo(final String bindId, final int bindType) {
        return API.request(new Request<CommonResponseResult<BindedInfoResult>>("bindedInfo",
                new TypeToken<CommonResponseResult<BindedInfoResult>>() {
                }.getType()) {
            {
                withUser();
                params.put("bindId", bindId);
                params.put("bindType", bindType);
            }
        });
    }

    /**
     * Binds the account to the logged-in user; a phone needs the code sent to it (operateType 2:
     * a bind code).
     */
    public static Single<CommonResponseResult> bindAccount(final String bindId, final int bindType, final String code, final int operateType) {
        return API.request(new Request<CommonResponseResult>("bindAccount", COMMON) {
            {
                withUser();
                params.put("bindId", bindId);
                params.put("bindType", bindType);
                params.put("code", code);
                params.put("operateType", operateType);
            }
        });
    }

    /**
     * Sends a code to the phone; type 1 logs in, 2 binds, 0 checks the bound phone.
     */
    public static Single<CommonResponseResult> sendCode(final String phone, final int type, final String requestToken) {
        return API.request(new Request<CommonResponseResult>("sendCode", COMMON) {
            {
                withUser();
                params.put("phone", phone);
                params.put("type", type);
                params.put("requestToken", requestToken);
            }
        });
    }

    /**
     * Checks a code sent with sendCode of the same type.
     */
    public static Single<CommonResponseResult> verifyCode(final String phone, final String code, final int type) {
        return API.request(new Request<CommonResponseResult>("verifyCode", COMMON) {
            {
                withUser();
                params.put("phone", phone);
                params.put("code", code);
                params.put("type", type);
            }
        });
    }

    /**
     * The deletion state of the account: 0 active, 1 deletion requested (timestamp: when it
     * happens), 3 deleted.
     */
    public static Single<CommonResponseResult<AccountState>> getCloseAccountState(final String auid) {
        return API.request(new Request<CommonResponseResult<AccountState>>("accountState",
                new TypeToken<CommonResponseResult<AccountState>>() {
                }.getType()) {
            {
                params.put("auid", auid);
            }
        });
    }

    /**
     * The zone the account (type and id) lives in, as {"a": zone}; an account signing up lives in
     * the zone it signs up from (the app's zone, sent along).
     */
    public static Single<JsonObject> submitAccountChange(final String accountType, final String accountId) {
        return API.request(new Request<JsonObject>("userZone", JsonObject.class) {
            {
                params.put("accountType", accountType);
                params.put("accountId", accountId);
                params.put("zone", AppStateModel.getInstance().getZoneCode());
            }
        });
    }

    /**
     * Tells the server the user left (ad attribution); the answer is not needed.
     */
    public static void reportAd(final int snsType, final String snsUid) {
        API.request(new Request<JsonObject>("reportAd", JsonObject.class) {
            {
                withUser();
                params.put("snsType", snsType);
                params.put("snsUid", snsUid);
            }
        }).subscribeOn(Schedulers.io()).onErrorReturnItem(new JsonObject()).subscribe();
    }

    /**
     * A new token for the stored sign-in.
     */
    public static final class TokenRefreshRequest extends Request<JsonObject> {
        public TokenRefreshRequest(String snsType, String snsUid, String snsToken, String deviceCode, String auid, String deviceToken) {
            super("tokenRefresh", JsonObject.class);
            withUser();
            params.put("snsType", snsType);
            params.put("snsUid", snsUid);
            params.put("snsToken", snsToken);
            params.put("deviceCode", deviceCode);
            params.put("auid", auid);
            params.put("deviceToken", deviceToken);
        }
    }

    /**
     * Reads the token refresh answer ({"tokenBean": {...}, "permissionList": [...]}).
     */
    public static final class TokenRefreshMapper implements Function<JsonObject, LoginResponse> {
        @Override
        public LoginResponse apply(JsonObject json) {
            return GSON.fromJson(json, LoginResponse.class);
        }
    }

    public static final class BindOpenIdRequest extends Request<JsonObject> {
        public BindOpenIdRequest(String type, String openId, String idToken) {
            super("bindOpenId", JsonObject.class);
            withUser();
            params.put("openIdType", type);
            params.put("openId", openId);
            params.put("idToken", idToken);
        }
    }

    public static final class PrivilegeUpdateRequest extends Request<JsonObject> {
        public PrivilegeUpdateRequest(String timeStamp) {
            super("updatePrivilege", JsonObject.class);
            withUser();
            params.put("timeStamp", timeStamp);
        }
    }

    /**
     * Why the account is frozen.
     */
    public static final class FreezeReasonRequest extends Request<JsonObject> {
        public FreezeReasonRequest(String auid) {
            super("freezeReason", JsonObject.class);
            params.put("auid", auid);
        }
    }

    /**
     * Switches the user's privacy flag; the answer's result is 1 when it is now private.
     */
    public static final class PrivacyRequest extends Request<JsonObject> {
        public PrivacyRequest() {
            super("changePrivacy", JsonObject.class);
            withUser();
        }
    }

    public static final class ApplyDeleteRequest extends Request<CommonResponseResult> {
        public ApplyDeleteRequest() {
            super("applyDelete", COMMON);
            withUser();
        }
    }

    public static final class CancelDeleteRequest extends Request<CommonResponseResult> {
        public CancelDeleteRequest() {
            super("cancelDelete", COMMON);
            withUser();
        }
    }
}
