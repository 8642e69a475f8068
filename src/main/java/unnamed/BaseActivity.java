package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Base of the app's screens. Offers the display-cutout setting, a short wait for the
 * application's background start-up, and a local broadcast receiver for the actions a screen
 * names in getActions(), delivered to onReceiveProcess().
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** Longest time onCreate waits for the application's background start-up. */
    private static final long INIT_WAIT_MS = 1000L;
    private BroadcastReceiver bizActionReceiver;

    /** Lays the window out under a display cutout (notch) on the short edges. */
    public void adjustNotchDevice() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= 28 && window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attrs);
        }
    }

    /** Waits (at most a second) until the application has finished its background start-up. */
    public void waitForApplicationInit() {
        long end = SystemClock.elapsedRealtime() + INIT_WAIT_MS;
        while (!MainApplication.isStartupDone && SystemClock.elapsedRealtime() < end) {
            SystemClock.sleep(20);
        }
    }

    /** Local broadcast actions this screen listens for; none by default. */
    public String[] getActions() {
        return null;
    }

    /** Called with each received broadcast of one of getActions(). */
    public void onReceiveProcess(Intent data) {
    }

    public void regBizActionReceiver() {
        String[] actions = getActions();
        if (bizActionReceiver != null || actions == null || actions.length == 0) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        bizActionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveProcess(intent);
            }
        };
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(bizActionReceiver, filter);
    }

    public void unregisterFinishReceiver() {
        if (bizActionReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(bizActionReceiver);
            bizActionReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        unregisterFinishReceiver();
        super.onDestroy();
    }
}
