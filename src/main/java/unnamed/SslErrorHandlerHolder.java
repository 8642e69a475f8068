/*
 * Keeps one SslErrorHandler in a private field set only at construction.
 */
package unnamed;

import android.webkit.SslErrorHandler;

final class SslErrorHandlerHolder {
    private SslErrorHandler handler;

    SslErrorHandlerHolder(SslErrorHandler sslErrorHandler) {
        this.handler = sslErrorHandler;
    }
}
