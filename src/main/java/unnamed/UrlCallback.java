/*
 * Connects the upload callback to an RxJava emitter. An error message, or a success carrying an
 * empty URL, fails the stream through tryOnError; a non-empty URL is emitted as the next item. The
 * stream is not completed here.
 */
package unnamed;

import android.text.TextUtils;
import io.reactivex.ObservableEmitter;
import kotlin.jvm.internal.Intrinsics;

public final class UrlCallback implements FeedbackCallback {
    final ObservableEmitter emitter;

    UrlCallback(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onError(String message) {
        this.emitter.tryOnError(new Throwable(message));
    }

    @Override
    public final void onSuccess(String url) {
        if (TextUtils.isEmpty(url)) {
            this.emitter.tryOnError(new Throwable(new Throwable("error url")));
            return;
        }
        ObservableEmitter target = this.emitter;
        if (url == null) {
            Intrinsics.throwNpe();
        }
        target.onNext(url);
    }
}
