// Stands for Google Sign-In's client. The stand-in signs in at once, without a screen, as a local
// account; the e-mail and the server auth code are present only when the options asked for them.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        String code = options.serverClientId != null ? "code-" + UUID.randomUUID() : null;
        GoogleSignIn.lastAccount = new GoogleSignInAccount(options.email ? "user@localhost" : null, code);
        return Tasks.forResult(GoogleSignIn.lastAccount);
    }

    public Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        return Tasks.forResult(null);
    }
}
