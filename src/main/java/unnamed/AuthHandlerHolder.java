/*
 * Keeps one HttpAuthHandler in a package-visible field that other code may reassign.
 */
package unnamed;

import android.webkit.HttpAuthHandler;

final class AuthHandlerHolder {
    HttpAuthHandler authHandler;

    AuthHandlerHolder(HttpAuthHandler httpAuthHandler) {
        this.authHandler = httpAuthHandler;
    }
}
