package unnamed;

import android.text.TextUtils;

/**
 * Turns the upload callback into signals on the emitter.
 */
public final class UrlCallback implements FeedbackCallback {
    final rri emitter;

    UrlCallback(rri emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onError(String message) {
        this.emitter.c(new Throwable(message));
    }

    @Override
    public final void onSuccess(String url) {
        // A null or empty URL is treated as a failure, so downstream never receives an empty URL.
        if (TextUtils.isEmpty(url)) {
            this.emitter.c(new Throwable(new Throwable("error url")));
            return;
        }
        rri target = this.emitter;
        if (url == null) {
            sda.a();
        }
        target.a(url);
    }
}
