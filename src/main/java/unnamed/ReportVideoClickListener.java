package unnamed;

import android.app.Activity;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Dialog button handler for video puid/pver. When offline it shows the network toast and sends
 * nothing.
 */
public final class ReportVideoClickListener implements DialogBuilder.DialogClickListener {
    final Activity activity;

    final String puid;

    final String pver;

    public ReportVideoClickListener(Activity paramActivity, String paramString1, String paramString2) {
        this.activity = paramActivity;
        this.puid = paramString1;
        this.pver = paramString2;
    }

    @Override
    public final void onClick(DialogBuilder paramDialogBuilder, DialogAction paramDialogAction) {
        Activity activity = this.activity;
        String str1 = this.puid;
        String str2 = this.pver;
        if (!NetworkUtils.isNetworkAvailable(activity, true)) {
            ToastUtils.show(activity, R.string.xiaoying_str_com_msg_network_inactive, 1);
            return;
        }
        // The VideoStatsRequest is built on the IO scheduler; ReportVideoCallback receives the
        // result on the main thread.
        CommunityVideoApi.getApiService()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(new VideoStatsRequest(str1, str2)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReportVideoCallback());
    }
}
