/*
 * Main-thread observer for the request started by ReportCommentListener. It shows a short success
 * toast when the request succeeds and a failure toast on any error. The emitted value is ignored.
 */
package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

final class ReportCommentCallback implements SingleObserver {
    final VideoDetailPanel panel;

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onError(Throwable e) {
        ToastUtils.show(AppContextProvider.getAppContext(),  R.string.xiaoying_str_studio_msg_report_video_fail, 0);
    }

    @Override
    public final void onSuccess(Object t) {
        ToastUtils.show(AppContextProvider.getAppContext(),  R.string.xiaoying_str_studio_msg_report_video_success, 0);
    }

    ReportCommentCallback(VideoDetailPanel panel) {
        this.panel = panel;
    }
}
