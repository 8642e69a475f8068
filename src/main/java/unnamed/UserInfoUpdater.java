/*
 * Sends profile changes to the server and mirrors accepted ones into the locally saved login user.
 * updateUserInfo builds a UserInfo for the current user id, submits it on the io scheduler and
 * handles the reply on the main thread, so listener callbacks run there. updateSnsInfo wraps one
 * sns entry as a JSON array and delegates to updateUserInfo. AvatarUploadCallback links the avatar
 * upload steps that end in updateUserInfo.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.biz.user.api.model.ApplyUploadAvatarResult;
import com.selvanex.teldedex.biz.user.api.model.UserInfo;
import com.selvanex.teldedex.router.UpdateUserEvent;
import com.selvanex.teldedex.router.user.IUserInfoModifyListener;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public final class UserInfoUpdater {
    public static void updateUserInfo(final String nickname, final String description, final int gender, String logoUrl, String backgroundUrl, int snsType, String snsAddr, String snsInfoJson, final IUserInfoModifyListener listener) {
        // Only non-empty text is sanitized; null and empty values pass through as given.
        String sanitizedNickname = nickname;
        if (!TextUtils.isEmpty(nickname)) {
            sanitizedNickname = TextSanitizer.sanitize(nickname);
        }
        String sanitizedDescription = description;
        if (!TextUtils.isEmpty(description)) {
            sanitizedDescription = TextSanitizer.sanitize(description);
        }
        final UserInfo userInfo = new UserInfo();
        userInfo.strAUID = UserServiceProxy.getUserId();
        userInfo.strNickName = sanitizedNickname;
        userInfo.strLogoURL = logoUrl;
        userInfo.nGender = gender;
        userInfo.strBackgroundUrl = backgroundUrl;
        userInfo.strDesc = sanitizedDescription;
        userInfo.mSnsType = snsType;
        userInfo.mSnsAddr = snsAddr;
        userInfo.snsInfoJson = snsInfoJson;
        // The response value itself is not read; success means the local record is updated from
        // the request.
        UserProfileRepository.getUserProfileApi().submit(new UserInfoRequest(userInfo)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onError(Throwable throwable) {
                // Error decoding matches AvatarResultObserver: code 3000 and an empty message
                // unless a JSON body supplies errorCode and msg.
                String errorCode = "3000";
                String errorMsg = "";
                String message = throwable.getMessage();
                if (throwable instanceof ApiException2) {
                    ApiResponse2 apiResponse2 = ((ApiException2) throwable).response;
                    try {
                        if (apiResponse2.body != null) {
                            message = apiResponse2.body.string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    JSONObject jSONObject = new JSONObject(message);
                    errorCode = jSONObject.optString("errorCode", "3000");
                    errorMsg = jSONObject.optString("msg", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener == null) {
                    return;
                }
                listener.onUserInfoModifyFailure(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(Object result) {
                LoginUserInfo loginUserInfo = UserServiceProxy.getUserInfo();
                // With no locally saved user, nothing is written locally and the caller gets
                // failure code 1.
                if (loginUserInfo == null) {
                    DebugLogger.info("result is null");
                    if (listener == null) {
                        return;
                    }
                    listener.onUserInfoModifyFailure("1", "result is null");
                    return;
                }
                // The local copy takes the sanitized nickname and description sent in the request.
                if (!TextUtils.isEmpty(nickname)) {
                    loginUserInfo.nickname = userInfo.strNickName;
                }
                // -1 keeps the local gender, which is the value AvatarUploadHandler and
                // updateSnsInfo pass when gender is not being changed.
                int newGender = gender;
                if (newGender != -1) {
                    loginUserInfo.gender = newGender;
                }
                // A null description is skipped, but an empty one overwrites the local description
                // with an empty string; logo, background and sns fields are never copied locally.
                String newDescription = userInfo.strDesc;
                if (newDescription != null) {
                    loginUserInfo.description = newDescription;
                }
                UserServiceProxy.saveLoginUserInfo(loginUserInfo);
                // The local save comes before the event and the listener callback, so both run
                // after the new values are stored.
                EventBus.getDefault().post(new UpdateUserEvent(true));
                DebugLogger.info("更新成功");
                if (listener == null) {
                    return;
                }
                listener.onUserInfoModifySuccess();
            }
        });
    }

    public static void updateSnsInfo(int snsType, String snsUrl, String snsUsername, IUserInfoModifyListener listener) {
        try {
            // Example: type 5, url u and name n give
            // [{"snsType":5,"snsUsername":"n","snsUrl":"u"}]; an empty name leaves snsUsername
            // out.
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("snsType", snsType);
            if (!TextUtils.isEmpty(snsUsername)) {
                jSONObject.put("snsUsername", snsUsername);
            }
            jSONObject.put("snsUrl", snsUrl);
            JSONArray jSONArray = new JSONArray();
            jSONArray.put(jSONObject);
            // snsUrl is also passed as snsAddr, and the nulls and -1 keep nickname, description
            // and gender out of the local update.
            updateUserInfo(null, null, -1, null, null, snsType, snsUrl, jSONArray.toString(), listener);
        } catch (JSONException e) {
            // A JSONException is reported as failure code 1, and no request is sent.
            if (listener != null) {
                listener.onUserInfoModifyFailure("1", "params is error");
            }
        }
    }

    /**
     * Implemented by AvatarUploadHandler and driven by AvatarResultObserver, which calls one of
     * these per upload request: either with the issued upload details or with an error code and
     * message.
     */
    interface AvatarUploadCallback {
        void onAvatarUploaded(ApplyUploadAvatarResult applyUploadAvatarResult);

        void onAvatarUploadFailed(String errorCode, String errorMsg);
    }
}
