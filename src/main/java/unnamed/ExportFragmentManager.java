/*
 * Finds a screen's export fragment: first by TAG in the activity's support fragment manager, then
 * in fragmentMap under that same manager. The main-looper handler removes a map entry when it
 * receives message 2 whose obj is the manager key. One shared instance is created on first use.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the export fragment (HeadlessExportFragment) of a screen. A fragment being added is kept in
 * fragmentMap until its transaction has run (message 2), so it is found in between too.
 */
public final class ExportFragmentManager {
    /**
     * The lookup key for findFragmentByTag; a fragment added under any other tag is found only
     * through fragmentMap.
     */
    static final String TAG = "com.xiaoying.export.video";
    private static ExportFragmentManager instance;

    /**
     * Keyed by FragmentManager, so each activity's manager maps to at most one pending fragment.
     */
    public final Map<FragmentManager, HeadlessExportFragment> fragmentMap = new HashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                // msg.obj must be the FragmentManager used as the key; any other object removes
                // nothing.
                fragmentMap.remove(msg.obj);
            }
        }
    };

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized ExportFragmentManager getInstance() {
        if (instance == null) {
            instance = new ExportFragmentManager();
        }
        return instance;
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public HeadlessExportFragment getFragment(FragmentActivity activity) {
        if (activity == null) {
            return null;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment instanceof HeadlessExportFragment) {
            return (HeadlessExportFragment) fragment;
        }
        // Covers the gap before an add transaction runs, when findFragmentByTag still returns
        // null; null when nothing is pending either.
        return fragmentMap.get(fragmentManager);
    }
}
