/*
 * Observer for server calls whose result is not used: a success is ignored, and an error only has
 * its stack trace printed.
 */
package unnamed;

import com.selvanex.mobile.platform.httpcore.BaseResponse;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class ResponseLogObserver implements SingleObserver {
    @Override
    public final void onSuccess(Object obj) {
        Intrinsics.checkNotNullParameter((BaseResponse) obj, "t");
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
