package unnamed;

import android.app.Application;

/**
 * Holds the one-tap phone sign-in provider (sign-in type 52) for the app: the application it
 * runs in and the callback told about its authorisations.
 */
public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private Application application;
    private int snsType;
    private ShareAuthCallback callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public LoginManager init(Application application, int snsType) {
        this.application = application;
        this.snsType = snsType;
        return this;
    }

    public LoginManager setCallback(ShareAuthCallback callback) {
        this.callback = callback;
        return this;
    }
}
