package unnamed;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

/**
 * The Facebook login state of this device.
 */
public final class FacebookSession {

    public static boolean isLoggedIn() {
        return AccessToken.getCurrentAccessToken() != null;
    }

    public static void logout() {
        LoginManager.getInstance().logOut();
    }
}
