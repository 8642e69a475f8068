package unnamed;

import android.os.Bundle;

/**
 * Outcome of a login attempt posted on the EventBus: the attempt's request and session ids, result
 * 0 success, 1 failure, 2 cancel, whether the profile should be completed next, and the extras
 * (profile fields on success, the error message on failure).
 */
public class LoginResultEvent {
    public long requestId = -1;
    public long sessionId = -1;
    public int result = 2;
    public boolean needEditProfile;
    public Bundle bundle;

    public LoginResultEvent(long requestId, long sessionId, int result, boolean needEditProfile, Bundle bundle) {
        this.requestId = requestId;
        this.sessionId = sessionId;
        this.result = result;
        this.needEditProfile = needEditProfile;
        this.bundle = bundle;
    }

    /**
     * A page closed without logging in.
     */
    public LoginResultEvent(Bundle bundle) {
        this.bundle = bundle;
    }
}
