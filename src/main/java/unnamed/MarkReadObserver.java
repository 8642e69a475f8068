/*
 * Takes the result of the mark-as-read update that HistoryMapper sends: a success is ignored and a
 * failure is only printed, so the message list is not touched.
 */
package unnamed;

import com.selvanex.mobile.platform.httpcore.BaseResponse;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class MarkReadObserver implements SingleObserver {
    @Override
    public final void onSuccess(Object obj) {
        Intrinsics.checkNotNullParameter((BaseResponse) obj, "t");
    }

    MarkReadObserver() {
    }

    @Override
    public final void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "e");
        th.printStackTrace();
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "d");
    }
}
