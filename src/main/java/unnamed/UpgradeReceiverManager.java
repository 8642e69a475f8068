/*
 * A process-wide receiver, created and registered once through getInstance, that only acts after
 * setMainActivity has named a screen. Each matching broadcast builds a fresh dialog from the
 * intent's extras on that activity: Version as title, Desc as content. The Flag extra decides
 * whether the dialog can be closed without taking the update.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;

/**
 * Shows the result of a version check (UpgradeCheckObserver's local broadcast) on the main screen:
 * a dialog with the new version's notes whose OK opens its package URL; a forced update
 * (Flag != 0) cannot be dismissed otherwise.
 */
public final class UpgradeReceiverManager extends BroadcastReceiver {
    static final String ACTION = "localbroadcast.action.ADK.upgradeDesc";
    private static UpgradeReceiverManager instance;
    /**
     * Held weakly so this long-lived singleton never keeps a finished screen alive; it starts
     * empty, so broadcasts that arrive before setMainActivity are dropped.
     */
    private WeakReference<Activity> mainActivity = new WeakReference<>(null);

    public static synchronized UpgradeReceiverManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpgradeReceiverManager();
            // Registered on the application context's local broadcast manager, only when the
            // singleton is first created.
            LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(instance, new IntentFilter(ACTION));
        }
        return instance;
    }

    public void setMainActivity(Activity activity) {
        mainActivity = new WeakReference<>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final Activity activity = mainActivity.get();
        // Nothing is shown without a live main activity, or when IsShow is missing or false.
        if (activity == null || activity.isFinishing() || !intent.getBooleanExtra("IsShow", false)) {
            return;
        }
        final String url = intent.getStringExtra("URL");
        // A forced update makes the dialog non-cancelable and leaves out the Cancel button, so OK
        // is the only action.
        boolean forced = intent.getIntExtra("Flag", 0) != 0;
        DialogBuilder.CommonDialogBuilder builder = DialogFactory.create(activity)
                .title(intent.getStringExtra("Version"))
                .content(intent.getStringExtra("Desc"))
                .positiveText(R.string.xiaoying_str_com_ok)
                .onPositive(new DialogBuilder.DialogClickListener() {
                    @Override
                    public void onClick(DialogBuilder dialog, DialogAction which) {
                        // An empty or missing URL makes OK open nothing.
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            DebugLogger.log("no app opens " + url);
                        }
                    }
                })
                .cancelable(!forced);
        if (!forced) {
            builder.negativeText(R.string.xiaoying_str_com_cancel);
        }
        builder.build().show();
    }
}
