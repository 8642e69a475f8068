package unnamed;

import com.selvanex.teldedex.router.user.model.LoginUserInfo;

/**
 *  Handy static class to get current user Auid
 */
public final class CurrentUserAuid {

    /**
     * Reads only the in-memory user and returns null when none is loaded.
     */
    public static String getAuid() {
        LoginUserInfo userInfo = LoginUserStore.getInstance().userInfo;
        return userInfo == null ? null : userInfo.auid;
    }

}
