/*
 * Shows a coupon reminder as a payment strategy and reports completion when the user comes back to
 * the activity. tryShow needs an activity that is a LifecycleOwner and an available network, then
 * arms and registers the inner observer before asking CouponReminder to show. If nothing is shown,
 * the observer is removed at once.
 */
package com.selvanex.teldedex.module.iap.business.coupon;

import android.app.Activity;

import unnamed.CouponReminder;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import unnamed.PayManagerFacade;
import unnamed.PaymentStrategy;

public final class CouponTipPopF extends PaymentStrategy {
    private final CouponTipLifeCycleObserver lifeCycleObserver = new CouponTipLifeCycleObserver();

    @Override
    public final boolean tryShow(final Activity activity) {
        if (!(activity instanceof LifecycleOwner)) {
            return false;
        }
        if (!PayManagerFacade.getInstance().isNetworkAvailable()) {
            return false;
        }
        // canShow is set before addObserver because registering replays lifecycle events up to the
        // current state, so an already resumed activity gets an immediate onResume that must
        // return early.
        lifeCycleObserver.owner = (LifecycleOwner) activity;
        lifeCycleObserver.canShow = true;
        ((LifecycleOwner) activity).getLifecycle().addObserver(lifeCycleObserver);
        boolean show = CouponReminder.tryShowReminder(activity);
        if (!show) {
            ((LifecycleOwner) activity).getLifecycle().removeObserver(lifeCycleObserver);
        }
        return show;
    }

    class CouponTipLifeCycleObserver implements LifecycleObserver {
        CouponTipPopF popup = CouponTipPopF.this;

        private LifecycleOwner owner;
        private boolean canShow;

        @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
        public void onResume() {
            // canShow stays true until a pause, so only a resume that follows a pause detaches the
            // observer and calls notifyFinished.
            if (canShow) {
                return;
            }
            if (owner != null) {
                owner.getLifecycle().removeObserver(this);
            }

            popup.notifyFinished();
        }

        @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            canShow = false;
        }

    }
}
