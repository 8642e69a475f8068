/*
 * Dialog click handler that adds the user puid to the blacklist. When the network is unavailable
 * it shows a toast and stops. Otherwise it sends the request on the IO scheduler and passes the
 * result to BlacklistAddCallback on the main thread.
 */
package unnamed;

import android.app.Activity;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class BlacklistClickListener implements DialogBuilder.DialogClickListener {
    final Activity activity;

    final String puid;

    public BlacklistClickListener(Activity activity, String puid) {
        this.activity = activity;
        this.puid = puid;
    }

    @Override
    public final void onClick(DialogBuilder paramDialogBuilder, DialogAction paramDialogAction) {
        Activity activity = this.activity;
        String puid = this.puid;
        if (!NetworkUtils.isNetworkAvailable(activity, true)) {
            ToastUtils.show(activity, R.string.xiaoying_str_com_msg_network_inactive, 1);
            return;
        }
        BlacklistApi.addToBlacklist(puid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BlacklistAddCallback());
    }
}
