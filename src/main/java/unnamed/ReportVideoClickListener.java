/*
 * Dialog click handler that reports video puid/pver. When the network is unavailable it shows a
 * toast and stops. Otherwise it gets the API service on the IO scheduler, runs VideoStatsRequest
 * through flatMap on IO, and delivers the result to ReportVideoCallback on the main thread.
 */
package unnamed;

import android.app.Activity;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ReportVideoClickListener implements DialogBuilder.DialogClickListener {
    final Activity activity;

    final String puid;

    final String pver;

    public ReportVideoClickListener(Activity hostActivity, String videoPuid, String videoPver) {
        this.activity = hostActivity;
        this.puid = videoPuid;
        this.pver = videoPver;
    }

    @Override
    public final void onClick(DialogBuilder dialog, DialogAction action) {
        Activity activity = this.activity;
        String videoPuid = this.puid;
        String videoPver = this.pver;
        if (!NetworkUtils.isNetworkAvailable(activity, true)) {
            ToastUtils.show(activity, R.string.xiaoying_str_com_msg_network_inactive, 1);
            return;
        }
        // The first observeOn keeps the flatMap request off the main thread, and the second moves
        // only the final callback onto it.
        CommunityVideoApi.getApiService()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(new VideoStatsRequest(videoPuid, videoPver)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReportVideoCallback());
    }
}
