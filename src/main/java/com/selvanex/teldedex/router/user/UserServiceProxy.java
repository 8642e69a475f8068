/*
 * Static entry points to the user module that look up IUserService through BizServiceManager on
 * every call and fall back when it is missing. The fallbacks differ by method: booleans become
 * false, the info, id and token getters give null, getAccountBindPhone gives "", and isDelUser
 * gives Single.just(false). checkUserBindPhone, getUserGradeInfo and getUserGradeUpInfo return
 * null in that case, so their callers must null-check before subscribing. Writes such as saving,
 * clearing, refreshing and logout are skipped without notice.
 */
package com.selvanex.teldedex.router.user;

import android.content.Context;

import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;
import com.selvanex.teldedex.router.user.model.UserGradeInfoResult;
import com.selvanex.teldedex.router.user.model.UserGradeUpInfo;
import com.selvanex.teldedex.router.user.model.UserInfoResponse;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Static front of IUserService. Without the user module nobody is logged in.
 */
public class UserServiceProxy {

    private static IUserService service() {
        return BizServiceManager.getService(IUserService.class);
    }

    public static boolean isLogin() {
        IUserService service = service();
        return service != null && service.isLogin();
    }

    public static LoginUserInfo getUserInfo() {
        IUserService service = service();
        return service != null ? service.getUserInfo() : null;
    }

    /**
     * The logged-in user's id (auid), or null.
     */
    public static String getUserId() {
        LoginUserInfo info = getUserInfo();
        // Null either when no service is registered or when the service returns no info.
        return info != null ? info.auid : null;
    }

    public static String getUserToken() {
        LoginUserInfo info = getUserInfo();
        // Null in the same two cases as getUserId.
        return info != null ? info.token : null;
    }

    public static void saveLoginUserInfo(LoginUserInfo userInfo) {
        IUserService service = service();
        if (service != null) {
            service.saveUserInfo(userInfo);
        }
    }

    public static void saveLoginUserInfo(UserInfoResponse response) {
        IUserService service = service();
        if (service != null) {
            service.saveUserInfo(response);
        }
    }

    public static boolean checkAccountInvalid(String auid, boolean showToast) {
        IUserService service = service();
        // With no service the account counts as valid (false), and no toast is shown.
        return service != null && service.checkAccountInvalid(auid, showToast);
    }

    public static void clearUserInfo() {
        IUserService service = service();
        if (service != null) {
            service.clearUserInfo();
        }
    }

    public static void refreshAccountInfo() {
        IUserService service = service();
        if (service != null) {
            service.refreshAccountInfo();
        }
    }

    public static String getAccountBindPhone(String auid) {
        IUserService service = service();
        // Falls back to "" rather than null, unlike the other getters here.
        return service != null ? service.getAccountBindPhone(auid) : "";
    }

    public static Observable<Boolean> checkUserBindPhone(boolean forceRefresh) {
        IUserService service = service();
        // Null, not an empty stream, when the service is missing.
        return service != null ? service.checkUserBindPhone(forceRefresh) : null;
    }

    public static Single<Boolean> isDelUser(String auid) {
        IUserService service = service();
        // A ready Single lets callers subscribe without a null check, and they get false.
        return service != null ? service.isDelAccount(auid) : Single.just(false);
    }

    public static void logout(Context context) {
        IUserService service = service();
        if (service != null) {
            // Always sends -1L as the request id.
            service.logout(context, -1L);
        }
    }

    public static Single<UserGradeInfoResult> getUserGradeInfo(String auid, String type) {
        IUserService service = service();
        // Returns null when the service is missing, as getUserGradeUpInfo below also does.
        return service != null ? service.getUserGradeInfo(auid, type) : null;
    }

    public static Single<List<UserGradeUpInfo>> getUserGradeUpInfo(String auid, int type) {
        IUserService service = service();
        return service != null ? service.getUserGradeUpInfo(auid, type) : null;
    }
}
