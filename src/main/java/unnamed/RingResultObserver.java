/*
 * Delivers the ring task's RingResult to the SDK's RingCallback on the main thread. A null
 * callback drops the result. Errors are only checked for null, so a failure in the task reaches no
 * callback.
 */
package unnamed;

import com.selvanex.mobile.component.videoring.RingCallback;
import com.selvanex.mobile.component.videoring.RingResult;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class RingResultObserver implements SingleObserver {

    final RingCallback callback;

    RingResultObserver(RingCallback ringCallback) {
        this.callback = ringCallback;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "d");
    }

    @Override
    public final void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "e");
    }

    @Override
    public final void onSuccess(Object obj) {
        RingResult ringResult = (RingResult) obj;
        Intrinsics.checkNotNullParameter(ringResult, "t");
        RingCallback ringCallback = this.callback;
        if (ringCallback != null) {
            ringCallback.onResult(ringResult);
        }
    }
}
