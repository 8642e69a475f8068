package unnamed;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

/**
 * Fire-and-forget observer: success is ignored and errors are only printed, so nothing is retried
 * or reported to the UI.
 */
public final class ResponseLogObserver implements ResponseObserver {
    @Override
    public final void onSuccess(Object obj) {
        Intrinsics.c((BaseResponse) obj, "t");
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
