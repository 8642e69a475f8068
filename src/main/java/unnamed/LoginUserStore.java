/*
 * Singleton that holds the logged-in user in memory and persists it as JSON in prefs under
 * userKey. saveLoginUserInfo writes both copies, clearLoginUserInfo removes both, and isLoggedIn
 * reads only the in-memory one. prefs must be assigned before save or clear is called.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

/**
 * Used for intializing and storing {@link LoginUserInfo}
 */
public class LoginUserStore {
    public String prefsName = "vmsVideoUser";
    public String userKey = "User";
    public String initKey = "Init";
    public boolean initialized = false;
    public SharedPreferences prefs;
    public LoginUserInfo userInfo;
    private static volatile LoginUserStore instance;

    private LoginUserStore() {
    }

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static LoginUserStore getInstance() {
        if (instance == null) {
            synchronized (LoginUserStore.class) {
                if (instance == null) {
                    instance = new LoginUserStore();
                }
            }
        }
        return instance;
    }

    public final void saveLoginUserInfo(LoginUserInfo loginUserInfo) {
        // A user without an auid or token is ignored silently, and the previous user stays in
        // place.
        if (loginUserInfo == null || TextUtils.isEmpty(loginUserInfo.auid) || TextUtils.isEmpty(loginUserInfo.token)) {
            return;
        }
        synchronized (LoginUserStore.class) {
            String json = new Gson().toJson(loginUserInfo);
            Log.d("_LoginManager ", "saveLoginUserInfo auid = " + loginUserInfo.auid);
            // apply() writes to disk asynchronously, but userInfo changes at once, so isLoggedIn
            // sees the new user immediately.
            prefs.edit().putString(userKey, json).apply();
            userInfo = loginUserInfo;
        }
    }

    public final void clearLoginUserInfo() {
        prefs.edit().remove(userKey).apply();
        userInfo = null;
    }

    /**
     * Uses the same auid and token test as saveLoginUserInfo, so a user it accepted counts as
     * logged in until cleared or replaced.
     */
    public final boolean isLoggedIn() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.auid) && !TextUtils.isEmpty(userInfo.token);
    }
}
