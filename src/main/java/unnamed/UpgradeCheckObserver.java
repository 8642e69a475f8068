/*
 * Handles a version-check result. On success it sends the version fields as a local broadcast
 * under the upgradeDesc action; on failure it logs, hides the loading dialog and may show a toast.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.selvanex.teldedex.app.api.model.AppVersionInfo;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class UpgradeCheckObserver implements SingleObserver<AppVersionInfo> {
    /**
     * Records where the check came from: only 1 shows the failure toast, and the value is passed
     * on in the success broadcast as from. The no-arg constructor sets it to 0.
     */
    final int from;

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onError(Throwable th) {
        Log.e("检测版本", th.toString());
        th.printStackTrace();
        LoadingDialogHelper.hide();
        if (1 == from) {
            ToastUtils.show(AppContextProvider.getAppContext(), R.string.xiaoying_str_com_new_version_checking_failed, 0);
        }
    }

    @Override
    public final void onSuccess(AppVersionInfo appVersionInfo) {
        // Receivers read the extras by these exact key names, so renaming one here loses that
        // field on the receiving side. LocalBroadcastManager keeps delivery inside this process.
        Intent intent = new Intent("localbroadcast.action.ADK.upgradeDesc");

        intent.putExtra("Version", appVersionInfo.version);
        intent.putExtra("Desc", appVersionInfo.desc);
        intent.putExtra("Size", appVersionInfo.apkSize);
        intent.putExtra("URL", appVersionInfo.apkUrl);
        intent.putExtra("Flag", appVersionInfo.forceUpdateFlag);
        intent.putExtra("IsShow", appVersionInfo.isShowDialog);
        intent.putExtra("from", from);
        LocalBroadcastManager.getInstance(AppContextProvider.getAppContext()).sendBroadcast(intent);
    }

    public UpgradeCheckObserver() {
        from = 0;
    }
}
