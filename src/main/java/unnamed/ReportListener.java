/*
 * Sends a chat report when the dialog's positive button is clicked, then tells the user by toast
 * whether it went through. The request names the current user, the reported user and the source
 * "chat".
 */
package unnamed;

import android.app.Activity;

import com.selvanex.teldedex.router.user.UserServiceProxy;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Positive button of the "report this user" dialog of a chat: sends the report.
 */
public final class ReportListener implements DialogBuilder.DialogClickListener {
    private final Activity activity;
    private final String reportedUid;

    public ReportListener(Activity activity, String reportedUid) {
        this.activity = activity;
        this.reportedUid = reportedUid;
    }

    @Override
    public void onClick(DialogBuilder dialog, DialogAction which) {
        // flatMap waits for the API object before it builds the request body; subscribeOn runs the
        // network work on the IO thread, and observeOn moves both outcomes to the main thread,
        // where the toast is shown.
        MessageRepository.getApi()
                .flatMap(api -> api.report(MessageRepository.body("report", UserServiceProxy.getUserId(), reportedUid, "chat")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<EmptyResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(EmptyResult result) {
                        ToastUtils.show(activity, R.string.p9_str_report_sent, 0);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any failure, whether in getting the API or in the report call itself,
                        // shows the same general error toast.
                        ToastUtils.show(activity, R.string.xiaoying_str_com_error_happened_tip, 0);
                    }
                });
    }
}
