/*
 * Wraps an SslError so that every query goes to a non-null delegate, and puts a NullSslError in
 * its place when null is passed. NullSslError records no errors, matches no error code, and has no
 * URL or certificate. The wrapper's own base object is built empty, and its overridden queries
 * never read it.
 */
package unnamed;

import android.net.http.SslCertificate;
import android.net.http.SslError;

final class SslErrorWrapper extends SslError {
    private SslError delegate;

    /* Stand-in used when no SslError is supplied. */
    final class NullSslError extends SslError {
        public NullSslError() {
            super(0, (SslCertificate) null);
        }

        @Override
        public final boolean addError(int i) {
            return false;
        }

        @Override
        public final int getPrimaryError() {
            // Returns the primary error fixed by this object's own base constructor, because there
            // is no real error to report.
            return super.getPrimaryError();
        }

        @Override
        public final boolean hasError(int i) {
            return false;
        }

        @Override
        public final String getUrl() {
            return null;
        }

        @Override
        public final String toString() {
            return "Null SslError instance";
        }
    }

    SslErrorWrapper(SslError sslError) {
        super(0, (SslCertificate) null);
        // After this branch the delegate is never null, so getCertificate, getPrimaryError, getUrl
        // and hasError can dereference it directly.
        if (sslError == null) {
            this.delegate = new NullSslError();
        } else {
            this.delegate = sslError;
        }
    }

    @Override
    public final boolean addError(int i) {
        SslError sslError = this.delegate;
        if (sslError != null) {
            return sslError.addError(i);
        }
        return false;
    }

    @Override
    public final SslCertificate getCertificate() {
        return this.delegate.getCertificate();
    }

    @Override
    public final int getPrimaryError() {
        return this.delegate.getPrimaryError();
    }

    @Override
    public final String getUrl() {
        return this.delegate.getUrl();
    }

    @Override
    public final boolean hasError(int i) {
        return this.delegate.hasError(i);
    }
}
