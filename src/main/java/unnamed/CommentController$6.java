package unnamed;

import android.content.Context;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

final class CommentController$6 implements SingleObserver {

    final CommentController controller;

    final Context   val$context;

    CommentController$6(CommentController controller, Context context) {
        this.controller = controller;
        this.val$context = context;
    }

    /**
     * Success and failure each show a toast with duration 0. The response itself is never read,
     * and both run on the main thread.
     */
    @Override
    public final void onSuccess(Object response) {
        ToastUtils.show(val$context, R.string.xiaoying_str_studio_msg_report_video_success, 0);
    }

    @Override
    public final void onError(Throwable e) {
        ToastUtils.show(val$context, R.string.xiaoying_str_studio_msg_report_video_fail, 0);
    }

    @Override
    public final void onSubscribe(Disposable handle) {

    }
}
