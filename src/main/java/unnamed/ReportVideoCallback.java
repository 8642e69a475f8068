package unnamed;

/**
 * Shows a success toast, or prints the error and shows a failure toast. Both toasts use the
 * application context, so no activity is needed.
 */
public final class ReportVideoCallback implements ResponseObserver<Object> {
    public final void onSubscribe(Disposable2 disposable) {
    }

    public final void onSuccess(Object obj) {
        ToastUtils.show(AppContextImpl.getAppContext(), ResourceIds.StringIds.xiaoying_str_studio_msg_report_video_success, 0);
    }

    public final void onError(Throwable th) {
        th.printStackTrace();
        ToastUtils.show(AppContextImpl.getAppContext(), ResourceIds.StringIds.xiaoying_str_studio_msg_report_video_fail, 0);
    }
}
