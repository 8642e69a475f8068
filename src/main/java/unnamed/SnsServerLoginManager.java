/*
 * Turns a social sign-in result, delivered as a Bundle, into a server account login and reports
 * the outcome through local broadcasts. startServerLogin stores the bundle, the parsed SNSResponse
 * and the type in fields. Except for type 52, it then asks the server for the account's zone. If
 * the zone matches, it calls loginAccount directly; if it differs, it switches zones and lets a
 * device login call back into loginAccount through DeviceLoginRetry. loginAccount posts the login
 * request. On success, saveAborigineInfo persists the user and the last-login record and ends in
 * onLoginAccountSuccess, which sends the success broadcast. Request errors and rejected logins
 * send action_login_cb_failed tagged with requestId and pageCode.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.selvanex.teldedex.biz.user.R;
import com.selvanex.teldedex.biz.user.api.model.CommonResponseResult;
import com.selvanex.teldedex.biz.user.api.model.LoginAccountDataInfo;
import com.selvanex.teldedex.biz.user.api.model.LoginAccountRequestInfo;
import com.selvanex.teldedex.biz.user.api.model.SNSResponse;
import com.selvanex.teldedex.biz.user.api.model.UserZoneResponse;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.app.device.DeviceUserProxy;
import com.selvanex.teldedex.router.community.ICommunityAPI;
import com.selvanex.teldedex.router.user.BizUserLifeCycleManager;
import com.selvanex.teldedex.router.user.model.LastLoginModel;
import com.selvanex.teldedex.router.user.model.LoginErrorResponse;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import com.google.gson.JsonObject;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class SnsServerLoginManager {
    /**
     * Used for broadcasts, resources and the content resolver; when it is null, startServerLogin
     * does nothing and every broadcast helper returns early.
     */
    Context context;
    /**
     * Echoed as extra_unique_request_id in both the success and failure broadcasts, so receivers
     * can match a reply to their own request.
     */
    long requestId;
    /**
     * Echoed as intent_extra_request_page_code; the two-argument constructor sets it to 0.
     */
    long pageCode;
    /**
     * Written by startServerLogin and read later by the asynchronous callbacks, so a second call
     * before they run changes the values they see.
     */
    int snsType;
    /**
     * Null until startServerLogin runs; loginAccount returns early while it is null, which sends
     * no broadcast.
     */
    SNSResponse snsResponse;
    /**
     * Kept so saveAborigineInfo can hand the raw sign-in bundle to SnsInfoSync once the login has
     * succeeded.
     */
    Bundle savedBundle;

    /**
     * Builds the account login request from the stored snsResponse and snsType and posts it; the
     * anonymous observer below turns the reply into either saveAborigineInfo or a failure
     * broadcast.
     */
    final void loginAccount() {
        Log.e("ins_log_check", "loginAccount");
        if (snsResponse == null) {
            return;
        }
        final LoginAccountRequestInfo request = new LoginAccountRequestInfo();
        // The type is sent as its decimal text, so 28 becomes "28"; the same string later reaches
        // SnsInfoSync through saveAborigineInfo.
        request.accountType = "" + snsType;
        request.accountId = snsResponse.uid;
        // The social access token is carried in the password field of the request.
        request.accountPwd = snsResponse.accessToken;
        request.accountName = snsResponse.nickName;
        request.accountProfile = snsResponse.avatar;
        request.countryCode = AppStateModel.getInstance().getCountryCode();
        request.language = ClickThrottle.getLanguage();
        // Types 48 and 3 set operateType to 1; type 52 may add flashJson; every other type leaves
        // both untouched here.
        if (snsType == 48 || snsType == 3) {
            request.operateType = 1;
        } else if (snsType == 52) {
            // type 52 forwards its extra data together with the app key
            if (!TextUtils.isEmpty(snsResponse.extra)) {
                try {
                    // Invalid extra JSON is logged and swallowed, so the request still goes out,
                    // only without flashJson.
                    org.json.JSONObject jObj = new org.json.JSONObject(snsResponse.extra);
                    String appKey = MetaDataReader.getMetaDataString(context, "shanyan.appkey", "YOUR_SHANYAN_APP_KEY");
                    // The key read from metadata is merged into the extra object, and the object
                    // is serialised again into flashJson.
                    jObj.put("appKey", appKey);
                    request.flashJson = jObj.toString();
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // subscribeOn and observeOn both use the io scheduler, so onError, onSuccess and all of
        // saveAborigineInfo run off the main thread.
        AccountRepository.getAccountApi().request(new LoginAccountCall(request)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new SingleObserver() {

            @Override
            public final void onError(Throwable th) {
                th.printStackTrace();
                // Starts from code -999; the code is overwritten only when an HTTP error body
                // parses far enough.
                LoginErrorResponse response = new LoginErrorResponse(-999);
                String auidDigest = null;
                try {
                    if (th instanceof ApiException2) {
                        ResponseBody errBody = ((ApiException2) th).response.errorBody;
                        if (errBody != null) {
                            // ResponseBody.string() consumes the body, so it is read once and
                            // parsed here.
                            JsonObject result = new Gson().fromJson(errBody.string(), JsonObject.class);
                            if (result != null) {
                                // Each get call throws when its field is missing. The catch then
                                // clears auidDigest but keeps any errorCode or errorMsg already
                                // set. For example, a body with errorCode and msg but no data
                                // yields those two values and no auid extra.
                                response.errorCode = result.get("errorCode").getAsInt();
                                response.errorMsg = result.get("msg").getAsString();
                                auidDigest = result.get("data").getAsJsonObject().get("auiddigest").getAsString();
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    auidDigest = null;
                }
                // Any exception, not only API errors, ends in a failure broadcast; non-API errors
                // keep code -999.
                sendLoginFailedBroadcast(context, response, snsType, requestId, pageCode, auidDigest);
            }

            @Override
            public final void onSuccess(Object obj) {
                CommonResponseResult commonResponse = (CommonResponseResult) obj;
                // A true status hands the data to saveAborigineInfo, which finishes with the
                // success broadcast; a false status is reported as a failure.
                if (commonResponse.status) {
                    saveAborigineInfo(context, (LoginAccountDataInfo) commonResponse.data, request.accountType);
                    return;
                }
                LoginErrorResponse response = new LoginErrorResponse(-999);
                try {
                    // The code is parsed as a decimal integer. An empty code keeps -999. A
                    // non-numeric code such as "abc" throws before errorMsg is assigned, so both
                    // keep their initial values.
                    if (!TextUtils.isEmpty(commonResponse.code)) {
                        response.errorCode = Integer.valueOf(commonResponse.code).intValue();
                    }
                    response.errorMsg = commonResponse.message;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                sendLoginFailedBroadcast(context, response, snsType, requestId, pageCode, null);
            }

            // The Disposable is not kept, so the request cannot be cancelled from this class.
            @Override
            public final void onSubscribe(Disposable handle) {
            }
        });
    }

    /**
     * Sends action_login_cb_failed. A null error gives code -999 and an empty message. The auid
     * extra is added only when auid is non-empty, so receivers must treat it as optional.
     */
    private static void sendLoginFailedBroadcast(Context context, LoginErrorResponse error, int type, long uniqueRequestId, long pageCode, String auid) {
        if (context == null) {
            return;
        }
        int errCode = -999;
        if (error != null) {
            errCode = error.errorCode;
        }
        Intent intent = new Intent();
        intent.setAction("action_login_cb_failed");
        intent.putExtra("type", type);
        intent.putExtra("extra_unique_request_id", uniqueRequestId);
        intent.putExtra("intent_extra_request_page_code", pageCode);
        intent.putExtra("extra_login_cb_error_code", errCode);
        String errMsg = "";
        if (error != null) {
            errMsg = error.errorMsg;
        }
        intent.putExtra("extra_login_cb_error_msg", errMsg);
        if (!TextUtils.isEmpty(auid)) {
            intent.putExtra("auid", auid);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends action_login_cb_success. toProfile becomes extra_login_cb_success_arg1, and the
     * profile bundle is attached only when it is non-null.
     */
    private static void sendLoginSuccessBroadcast(Context context, boolean toProfile, Bundle profileData, long uniqueRequestId, long pageCode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("action_login_cb_success");
        intent.putExtra("extra_unique_request_id", uniqueRequestId);
        intent.putExtra("intent_extra_request_page_code", pageCode);
        intent.putExtra("extra_login_cb_success_arg1", toProfile);
        if (profileData != null) {
            intent.putExtra("extra_login_cb_success_bundle", profileData);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends either a success broadcast that carries a prefilled profile bundle with toProfile
     * true, or a plain one. It then schedules performOnLoginSuccess on the main thread, because it
     * is itself called on an io thread.
     */
    final void onLoginAccountSuccess(final LoginAccountDataInfo loginAccountDataInfo) {
        // The profile path is taken when isUniqueNickname is 0 or regType is 1. For example,
        // isUniqueNickname 1 with regType 0 takes the plain path.
        if (loginAccountDataInfo.userInfo.isUniqueNickname == 0 || loginAccountDataInfo.userInfo.regType == 1) {
            String address = loginAccountDataInfo.userInfo.address;
            String nickName = TextUtils.isEmpty(loginAccountDataInfo.userInfo.nickname) ? "" : NicknameUtils.format(loginAccountDataInfo.userInfo.nickname);
            String introduce = loginAccountDataInfo.userInfo.description;
            int sex = IntParser.parseInt(loginAccountDataInfo.userInfo.gender, 2);
            Bundle profileData = new Bundle();
            // Types 3 and 48 get no name entry, so the bundle carries no nickname for them.
            if (nickName != null && this.snsType != 3 && this.snsType != 48) {
                profileData.putString("name", nickName);
            }
            if (address != null) {
                profileData.putString("address", address);
            }
            profileData.putString("equipment", Build.MODEL);
            profileData.putInt("sex", sex);
            // getLogoDir creates its directory if needed and runs once for each of these two
            // paths.
            profileData.putString("account_info_editor_avatar_path", getLogoDir() + "/avatar.jpg");
            profileData.putString("account_info_editor_upload_path", getLogoDir() + "/upload_avatar.jpg");
            profileData.putString("introduce", introduce);
            profileData.putLong("numberId", loginAccountDataInfo.userInfo.auid);
            // True exactly when isUniqueNickname is 0, the same value checked in the branch
            // condition.
            profileData.putBoolean("account_info_editor_isrenamed", loginAccountDataInfo.userInfo.isUniqueNickname == 0);
            sendLoginSuccessBroadcast(this.context, true, profileData, this.requestId, this.pageCode);
        } else {
            sendLoginSuccessBroadcast(this.context, false, null, this.requestId, this.pageCode);
        }
        // Queued only after the broadcast has been sent; the flag passed on is whether regType is
        // 1.
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {

            @Override
            public final void run() {
                BizUserLifeCycleManager.getInstance().performOnLoginSuccess(loginAccountDataInfo.userInfo.regType == 1);
            }
        });
    }

    /**
     * Does nothing unless both context and bundle are non-null. The fields are written before any
     * request starts, so the later io-thread callbacks read this call's values.
     */
    public final void startServerLogin(final Bundle bundle, int snsType, String verifyCode) {
        Log.e("ins_log_check", "gotoServerLogin");
        if (context != null && bundle != null) {
            this.savedBundle = bundle;
            snsResponse = parseSnsResponse(bundle, verifyCode);
            this.snsType = snsType;
            // For type 28 with a uid but no avatar, a large picture URL is built from the uid so
            // the account still has an avatar.
            if (snsType == 28 && TextUtils.isEmpty(snsResponse.avatar) && !TextUtils.isEmpty(snsResponse.uid)) {
                snsResponse.avatar = "http://graph.facebook.com/" + snsResponse.uid + "/picture?type=large";
            }
            // The nickname is cached only when both uid and nickname are non-empty.
            if (!(TextUtils.isEmpty(snsResponse.uid) || TextUtils.isEmpty(snsResponse.nickName))) {
                AccountBindManager.getInstance().saveNickname(snsResponse.uid, snsResponse.nickName);
            }
            LoginTracker.trackLogin(snsType, !TextUtils.isEmpty(snsResponse.nickName));
            // type 52 logs in without looking up the user zone first
            if (this.snsType != 52) {
                // Looks up the account's zone by type text and uid; the reply is parsed as a
                // UserZoneResponse on an io thread.
                AccountRepository.submitAccountChange(String.valueOf(snsType), snsResponse.uid).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new SingleObserver() {

                    @Override
                    public final void onError(Throwable th) {
                        // Starts from the exception message and uses the raw error body instead
                        // when the error is an ApiException2 that carries one.
                        String errMsg = th.getMessage();
                        if (th instanceof ApiException2) {
                            ApiResponse2 response = ((ApiException2) th).response;
                            try {
                                if (response.errorBody != null) {
                                    errMsg = response.errorBody.string();
                                }
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                        LoginErrorResponse error;
                        try {
                            // Text that does not parse as a LoginErrorResponse, or that parses to
                            // null, falls into the catch, which embeds the raw text. For example,
                            // a plain-text body "busy" gives code -999 and
                            // "getUserZoneInfo->busy<".
                            error = new Gson().fromJson(errMsg, LoginErrorResponse.class);
                            // Parsed errors get an "API[aj]" prefix, so the two failure origins
                            // can be told apart by message.
                            error.errorMsg = TextUtils.isEmpty(error.errorMsg) ? "API[aj] error" : "API[aj] " + error.errorMsg;
                        } catch (Exception ex) {
                            error = new LoginErrorResponse(-999);
                            error.errorMsg = "getUserZoneInfo->" + errMsg + "<";
                        }
                        sendLoginFailedBroadcast(context, error, SnsServerLoginManager.this.snsType, requestId, pageCode, null);
                        // The same error is both broadcast and passed to the lifecycle manager's
                        // zone-failure hook.
                        BizUserLifeCycleManager.getInstance().performanceOnUserZoneFailed(error);
                    }

                    @Override
                    public final void onSuccess(Object obj) {
                        JsonObject result = (JsonObject) obj;
                        UserZoneResponse zoneResponse = new Gson().fromJson(result, UserZoneResponse.class);
                        Log.e("ins_log_check", "onRequestUserZoneCallback");
                        // A null parse result ends the flow here, and no broadcast is sent.
                        if (zoneResponse != null) {
                            ZoneService zoneService = new UserZoneSwitcher();
                            // TextUtils.equals treats two nulls as equal, so a switch is needed
                            // when the codes differ or only one of them is null.
                            final boolean needSwitchZone = !TextUtils.equals(AppStateModel.getInstance().getZoneCode(), zoneResponse.zone);
                            Logger.log("UserZone needSwitchZone = " + needSwitchZone + ",jsonObject = " + zoneResponse.zone);
                            if (needSwitchZone) {
                                zoneService.switchZone(context, zoneResponse.zone, null);
                                // After switching zones, loginAccount runs only when the device
                                // login reports back through DeviceLoginRetry, so the account
                                // login follows the zone change.
                                DeviceUserProxy.deviceLogin(new DeviceLoginRetry(SnsServerLoginManager.this));
                                return;
                            }
                            loginAccount();
                        }
                    }

                    @Override
                    public final void onSubscribe(Disposable handle) {
                    }
                });
                // The zone observer now drives loginAccount, so this return keeps the direct call
                // below from also running.
                return;
            }
            // Type 52 reaches loginAccount straight away, with no zone check.
            loginAccount();
        }
    }

    /**
     * Runs on an io thread after a successful login. It saves the last-login record and the full
     * LoginUserInfo, syncs social info and ends in onLoginAccountSuccess. A null data object does
     * nothing, so no success broadcast follows.
     */
    private void saveAborigineInfo(Context context, LoginAccountDataInfo loginAccountDataInfo, String accountType) {
        if (loginAccountDataInfo != null) {
            LastLoginModel lastLogin = LastLoginManager.getInstance().getLastLogin(context);
            // An empty server nickname is stored as "" and is not formatted.
            String nickname = TextUtils.isEmpty(loginAccountDataInfo.userInfo.nickname) ? "" : NicknameUtils.format(loginAccountDataInfo.userInfo.nickname);
            lastLogin.snsType = SnsServerLoginManager.this.snsType;
            lastLogin.name = nickname;
            lastLogin.avatarUrl = loginAccountDataInfo.userInfo.profileImageUrl;
            lastLogin.time = System.currentTimeMillis();
            lastLogin.isChina = AppStateModel.getInstance().isInChina();
            LastLoginManager.getInstance().saveLastLogin(lastLogin);
            LoginUserInfo userInfo = new LoginUserInfo();
            userInfo.auid = loginAccountDataInfo.userInfo.auiddigest;
            // These social fields come from the stored snsResponse, not from the server reply.
            userInfo.snsInfo.snsNickName = SnsServerLoginManager.this.snsResponse.nickName;
            userInfo.snsInfo.snsType = SnsServerLoginManager.this.snsType;
            userInfo.snsInfo.snsAccessToken = SnsServerLoginManager.this.snsResponse.accessToken;
            userInfo.snsInfo.snsUID = SnsServerLoginManager.this.snsResponse.uid;
            userInfo.snsInfo.updateTime = SnsServerLoginManager.this.snsResponse.updatetime;
            userInfo.snsInfo.expiredtime = SnsServerLoginManager.this.snsResponse.expiredTime;
            userInfo.snsInfo.name = SnsServerLoginManager.this.snsResponse.name;
            userInfo.country = loginAccountDataInfo.userInfo.country;
            userInfo.zone = loginAccountDataInfo.userInfo.zone;
            userInfo.token = loginAccountDataInfo.tokenInfo.accessToken;
            // accessTokenExpire is widened to long before scaling by 1000, so large values do not
            // overflow int. For example, 7200 gives 7,200,000, stored as the duration in validity
            // and added to the current time in tokenExpireTime.
            userInfo.tokenExpireTime = (((long) loginAccountDataInfo.tokenInfo.accessTokenExpire) * 1000) + System.currentTimeMillis();
            userInfo.validity = ((long) loginAccountDataInfo.tokenInfo.accessTokenExpire) * 1000;
            userInfo.androidVipInfo = loginAccountDataInfo.vipInfo != null ? loginAccountDataInfo.vipInfo.toString() : null;
            if (loginAccountDataInfo.userInfo.powers != null) {
                userInfo.communityPermission = new Gson().toJson(loginAccountDataInfo.userInfo.powers);
            }
            userInfo.nickname = TextUtils.isEmpty(loginAccountDataInfo.userInfo.nickname) ? "" : NicknameUtils.format(loginAccountDataInfo.userInfo.nickname);
            userInfo.avatarUrl = loginAccountDataInfo.userInfo.profileImageUrl;
            userInfo.level = Integer.valueOf(loginAccountDataInfo.userInfo.studioGrade);
            userInfo.fans = loginAccountDataInfo.userInfo.fansCount;
            userInfo.follows = loginAccountDataInfo.userInfo.followCount;
            userInfo.location = loginAccountDataInfo.userInfo.address;
            userInfo.description = loginAccountDataInfo.userInfo.description;
            userInfo.background = loginAccountDataInfo.userInfo.backgroundImg;
            // snsInfos is kept here as JSON text and, further down, as a map re-parsed from the
            // same JSON.
            userInfo.mSnsInfosStr = new Gson().toJson(loginAccountDataInfo.snsInfos);
            userInfo.publicVideoCount = loginAccountDataInfo.userInfo.publicVideoCount;
            userInfo.grade = loginAccountDataInfo.userInfo.grade;
            userInfo.totalLikeCount = loginAccountDataInfo.userInfo.likeCount;
            userInfo.gradeIconUrl = loginAccountDataInfo.userInfo.gradeImgUrl;
            userInfo.numberId = loginAccountDataInfo.userInfo.auid;
            userInfo.privacyFlag = loginAccountDataInfo.userInfo.isPrivacy;
            // Gender text maps "1" to 1 and "0" to 0; anything else, including null, maps to 2.
            int gender = 2;
            String userSex = loginAccountDataInfo.userInfo.gender;
            if ("1".equals(userSex)) {
                gender = 1;
            } else if ("0".equals(userSex)) {
                gender = 0;
            }
            userInfo.gender = gender;
            userInfo.isAdmin = IntParser.parseInt(loginAccountDataInfo.userInfo.userClass, 0);
            userInfo.uniqueFlag = loginAccountDataInfo.userInfo.isUniqueNickname;
            userInfo.verifiedInfoJson = loginAccountDataInfo.userInfo.extendInfo;
            // extendInfo is read as a JSON object whose flags are "1" for true. Missing keys give
            // false or empty strings, and malformed JSON is logged and leaves all these fields
            // unset.
            if (!TextUtils.isEmpty(userInfo.verifiedInfoJson)) {
                try {
                    JSONObject json = new JSONObject(userInfo.verifiedInfoJson);
                    String enableAuthentication = json.optString("authentication");
                    userInfo.isExcellentCreator = "1".equals(json.optString("excellentCreator"));
                    userInfo.isVerified = "1".equals(enableAuthentication);
                    userInfo.verifiedDesc = json.optString("authenticationOrg", "");
                    userInfo.strSinaWeiboLinkApp = json.optString("sinaAuthenticationApp", "");
                    userInfo.strSinaWeiboLinkWeb = json.optString("sinaAuthenticationWeb", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (loginAccountDataInfo.snsInfos != null) {
                try {
                    // A Gson round trip turns snsInfos into a HashMap of the same data; failures
                    // are logged and leave the map unset.
                    userInfo.mSnsInfoMap = new Gson().fromJson(new Gson().toJson(loginAccountDataInfo.snsInfos), HashMap.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            LoginUserStore.getInstance().saveLoginUserInfo(userInfo);
            // Uses the bundle kept by startServerLogin, together with the account type text built
            // in loginAccount.
            SnsInfoSync.sync(AppContextProvider.getAppContext(), accountType, SnsServerLoginManager.this.savedBundle, false);
            SnsServerLoginManager.this.context.getContentResolver().delete(UriBuilder.getUri("Inside_Backup"), null, null);
            try {
                // The community module is looked up through ARouter. When it is absent, its three
                // saves are skipped, and any exception there is logged so the login still
                // completes.
                ICommunityAPI iCommunityAPI = ARouter.getInstance().navigation(ICommunityAPI.class);
                if (iCommunityAPI != null) {
                    iCommunityAPI.saveUserBusinessInfo(loginAccountDataInfo.userInfo.auiddigest, loginAccountDataInfo.userInfo.businessJson);
                    iCommunityAPI.saveUserVideoCreatorInfo(loginAccountDataInfo.userInfo.auiddigest, loginAccountDataInfo.userInfo.videoCreatorInfo);
                    iCommunityAPI.saveUserSvipInfo(loginAccountDataInfo.userInfo.auiddigest, loginAccountDataInfo.userInfo.userSvipFlag);
                }
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
            // Only for regType 1 with type 28 or 31; the social id sent is the uid for 28 and the
            // name for 31.
            if (loginAccountDataInfo.userInfo.regType == 1 && (SnsServerLoginManager.this.snsType == 28 || SnsServerLoginManager.this.snsType == 31)) {
                String snsid;
                if (SnsServerLoginManager.this.snsType == 28) {
                    snsid = SnsServerLoginManager.this.snsResponse.uid;
                } else {
                    snsid = SnsServerLoginManager.this.snsResponse.name;
                }
                String nick = SnsServerLoginManager.this.snsResponse.nickName;
                UserInfoUpdater.updateSnsInfo(SnsServerLoginManager.this.snsType, snsid, nick, null);
            }
            // Records the current time, as text, under the token-check timestamp key.
            PrefsManager.getInstance().putString("pref_key_last_token_check_timestamp", "" + System.currentTimeMillis());
            if (loginAccountDataInfo.userBinds != null) {
                AccountBindStore.saveBindInfoList(loginAccountDataInfo.userBinds, loginAccountDataInfo.userInfo.auiddigest);
                // The bind list is saved, then loaded again on io threads; UserBindObserver
                // ignores every callback.
                AccountBindManager.getInstance().loadBindAccounts(loginAccountDataInfo.userInfo.auiddigest).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new UserBindObserver(SnsServerLoginManager.this));
            }
            UserVerifyManager.getInstance().refreshVerifyState();
            // Both branches call onLoginAccountSuccess; only a regType other than 1 posts
            // LoginSuccessEvent first.
            if (loginAccountDataInfo.userInfo.regType == 1) {
                SnsServerLoginManager.this.onLoginAccountSuccess(loginAccountDataInfo);
            } else {
                EventBus.getDefault().post(new LoginSuccessEvent());
                SnsServerLoginManager.this.onLoginAccountSuccess(loginAccountDataInfo);
            }
        }
    }

    /**
     * Returns screenshotTip followed by "/.logo", and creates that directory first when it is
     * missing.
     */
    private static String getLogoDir() {
        String photoDir = AppConfig4.getInstance().screenshotTip + "/.logo";
        if (!FilePathUtils.exists(photoDir)) {
            FilePathUtils.createDir(photoDir);
        }
        return photoDir;
    }

    /**
     * Copies string extras from the bundle, so absent keys give null fields; verifyCode comes from
     * the token argument.
     */
    private SNSResponse parseSnsResponse(Bundle snsData, String token) {
        SNSResponse response = new SNSResponse();
        response.uid = snsData.getString("uid");
        response.accessToken = snsData.getString("accesstoken");
        String expiredTime = snsData.getString("expiredtime");
        // expiredtime is parsed only when it is non-empty and made only of digits; otherwise
        // expiredTime keeps its initial value.
        if (!TextUtils.isEmpty(expiredTime) && TextUtils.isDigitsOnly(expiredTime)) {
            response.expiredTime = IntParser.parseLong(expiredTime);
        }
        response.name = snsData.getString("name");
        response.nickName = snsData.getString("nickname");
        response.gender = snsData.getString("gender");
        response.avatar = snsData.getString("avatar");
        try {
            // A failing updatetime parse is logged and leaves updatetime at its initial value.
            response.updatetime = IntParser.parseLong(snsData.getString("updatetime"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // An empty location is replaced through getDefaultSexList.
        response.location = getDefaultSexList(context, snsData.getString("location"));
        response.description = snsData.getString("description");
        response.verifyCode = token;
        response.extra = snsData.getString("extra");
        return response;
    }

    public SnsServerLoginManager(Context context, long uniqueRequestId) {
        this(context, uniqueRequestId, 0);
    }

    public SnsServerLoginManager(Context context, long uniqueRequestId, long pageCode) {
        this.context = context;
        this.requestId = uniqueRequestId;
        this.pageCode = pageCode;
    }

    /**
     * An empty location becomes the resource string trimmed, with a comma appended, so " a " gives
     * "a,". If the resource lookup throws, the error is logged and the original empty value is
     * returned.
     */
    private static String getDefaultSexList(Context context, String location) {
        try {
            if (TextUtils.isEmpty(location)) {
                location = context.getResources().getString(R.string.xiaoying_str_community_account_info_sex_list_screat);
                location = location.trim() + ",";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return location;
    }
}
