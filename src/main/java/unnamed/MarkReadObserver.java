package unnamed;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

/**
 * Observer for the mark-read update: success does nothing and failure is only printed, so the list
 * stays as it is.
 */
public final class MarkReadObserver implements ResponseObserver {
    @Override
    public final void onSuccess(Object obj) {
        Intrinsics.c((BaseResponse) obj, "t");
    }

    MarkReadObserver() {
    }

    @Override
    public final void onError(Throwable th) {
        Intrinsics.c(th, "e");
        th.printStackTrace();
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        Intrinsics.c(disposable, "d");
    }
}
