/*
 * Observer for a video report request. It shows a success toast on a successful result, and on
 * failure it prints the error and shows a failure toast using the application context.
 */
package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class ReportVideoCallback implements SingleObserver<Object> {
    public final void onSubscribe(Disposable disposable) {
    }

    public final void onSuccess(Object obj) {
        ToastUtils.show(AppContextImpl.getAppContext(), R.string.xiaoying_str_studio_msg_report_video_success, 0);
    }

    public final void onError(Throwable th) {
        th.printStackTrace();
        ToastUtils.show(AppContextImpl.getAppContext(), R.string.xiaoying_str_studio_msg_report_video_fail, 0);
    }
}
