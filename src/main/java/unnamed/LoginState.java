package unnamed;

/**
 * Login progress. The static state is where the pending login was started from (100: none
 * pending); an instance is the loading state of the account login page: whether it is busy and the
 * message shown meanwhile.
 */
public final class LoginState {
    public static int state = 100;

    public final boolean loading;
    public final String message;

    public LoginState() {
        this(false, "");
    }

    public LoginState(boolean loading, String message) {
        this.loading = loading;
        this.message = message;
    }
}
