/*
 * Home-screen pop that never displays anything: tryShow returns false for every activity and
 * getPriority reports a constant. Its nested observer has the same pause-then-resume logic as the
 * GDPR pop's, but tryShow here does not create or attach one.
 */
package com.selvanex.teldedex.app.homepage.pop;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import android.app.Activity;

import unnamed.AppInfo;
import unnamed.PaymentStrategy;

public final class HomeInterstitialPopF extends PaymentStrategy {

    // Detaches itself and finishes the pop once the host resumes.
    class HomeInterstitialLifeCycleObserver implements LifecycleObserver {
        private LifecycleOwner lifecycleOwner;
        private boolean resumeHandled;

        HomeInterstitialPopF popF;

        HomeInterstitialLifeCycleObserver() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            // resumeHandled starts false, so unless it is set before attaching, the first
            // ON_RESUME detaches and finishes at once.
            if (this.resumeHandled) {
                return;
            }
            LifecycleOwner lifecycleProvider = this.lifecycleOwner;
            if (lifecycleProvider != null) {
                lifecycleProvider.getLifecycle().removeObserver(this);
            }
            popF.notifyFinished();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            this.resumeHandled = false;
        }
    }

    @Override
    public int getPriority() {
        return 94;
    }

    /**
     * Declines on every call, including a null activity, because the activity is never touched.
     */
    @Override
    public boolean tryShow(Activity activity) {
        AppInfo.getInstance();
        return false;
    }
}
