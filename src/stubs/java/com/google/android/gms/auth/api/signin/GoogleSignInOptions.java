// Stands for Google Sign-In's options: the scopes asked for, whether the e-mail is asked for and
// whether a server auth code is wanted.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

public final class GoogleSignInOptions {
    /**
     * Starts with no scopes, no e-mail and no server client id, so GoogleSignInClient.silentSignIn
     * with these options yields an account whose e-mail and server auth code are both null.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(new ArrayList<Scope>(), false, null);

    final List<Scope> scopes;
    final boolean email;
    /**
     * When not null, silentSignIn makes a fresh auth code of the form "code-" plus a random UUID
     * on each call; when null, no code is made.
     */
    final String serverClientId;

    GoogleSignInOptions(List<Scope> scopes, boolean email, String serverClientId) {
        this.scopes = scopes;
        this.email = email;
        this.serverClientId = serverClientId;
    }

    public static final class Builder {
        private final List<Scope> scopes;
        private boolean email;
        private String serverClientId;

        public Builder(GoogleSignInOptions options) {
            // The scope list is copied, so scopes added on this builder never reach the options it
            // started from, such as DEFAULT_SIGN_IN.
            scopes = new ArrayList<>(options.scopes);
            email = options.email;
            serverClientId = options.serverClientId;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        /**
         * Scopes are appended in argument order and duplicates are kept, since the list does no
         * checks.
         */
        public Builder requestScopes(Scope scope, Scope... more) {
            scopes.add(scope);
            for (Scope s : more) {
                scopes.add(s);
            }
            return this;
        }

        public Builder requestServerAuthCode(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        /**
         * The builder's own list goes into the result, so scopes requested on this builder after
         * build() also appear in options already built.
         */
        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes, email, serverClientId);
        }
    }
}
