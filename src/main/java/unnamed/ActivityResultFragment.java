/*
 * Starts another activity for a result through a headless fragment attached to a FragmentActivity,
 * and finishes that host activity when the result code is 3438. launch looks the fragment up by
 * its tag, adding one on first use, and calls startActivityForResult on it with request code 1326.
 * The overridden startActivityForResult defers the real launch to a lifecycle observer that fires
 * on ON_RESUME and then removes itself, so a freshly added fragment does not launch before it is
 * running.
 */
package unnamed;



import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.LifecycleObserver;
import androidx.fragment.app.FragmentActivity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public final class ActivityResultFragment extends Fragment {
    private HashMap viewCache;
    public static final Companion Companion = new Companion((byte) 0);
    
    public static final class Companion {
        private Companion() {
        }
        
        public static void launch(FragmentActivity hostActivity, Intent intent) {
            NullChecks.checkNotNullParameter(hostActivity, "activity");
            NullChecks.checkNotNullParameter(intent, "intent");
            androidx.fragment.app.FragmentManager supportFragmentManager = hostActivity.getSupportFragmentManager();
            NullChecks.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
            // Reusing the tagged fragment keeps one instance per activity; nothing here removes
            // it, so later calls reach the same fragment.
            Fragment findFragmentByTag = supportFragmentManager.findFragmentByTag("FragmentForActivityResult");
            if (findFragmentByTag == null) {
                findFragmentByTag = new ActivityResultFragment();
                findFragmentByTag.setArguments(new Bundle());
                // commit() is asynchronous, so the new fragment is not yet resumed when
                // startActivityForResult runs below, and the deferred launch covers that gap.
                supportFragmentManager.beginTransaction().add(findFragmentByTag, "FragmentForActivityResult").commit();
            }
            findFragmentByTag.startActivityForResult(intent, 1326);
        }
        
        public Companion(byte b) {
            this();
        }
    }
    
    public static final void launch(FragmentActivity hostActivity, Intent intent) {
        Companion.launch(hostActivity, intent);
    }
    
    @Override
    public final void startActivityForResult(final Intent intent, final int requestCode) {
        final kotlin.jvm.functions.Function0 starter = new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                start();
                return kotlin.Unit.INSTANCE;
            }
            
            private void start() {
                ActivityResultFragment.super.startActivityForResult(intent, requestCode);
            }
        };
        // the launch waits until the fragment is resumed
        getLifecycle().addObserver(new androidx.lifecycle.LifecycleObserver() {
            @androidx.lifecycle.OnLifecycleEvent(value = androidx.lifecycle.Lifecycle.Event.ON_RESUME)
            public final void onResume() {
                // If the fragment is already resumed when the observer is added, the lifecycle
                // registry replays ON_RESUME at once and the launch runs immediately; each call
                // adds its own observer, so each requested intent starts once.
                starter.invoke();
                ActivityResultFragment.this.getLifecycle().removeObserver(this);
            }
        });
    }
    
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
    
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any request code counts here; only result code 3438 closes the host, and a detached
        // fragment with a null activity ignores it.
        if (resultCode == 3438) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
    
    public ActivityResultFragment() {
    }
}
