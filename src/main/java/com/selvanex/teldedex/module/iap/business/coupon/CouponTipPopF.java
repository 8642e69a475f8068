package com.selvanex.teldedex.module.iap.business.coupon;

import android.app.Activity;

import unnamed.CouponReminder;
import unnamed.Lifecycle;
import unnamed.LifecycleObserver;
import unnamed.LifecycleProvider;
import unnamed.EventBinding;
import unnamed.PayManagerFacade;
import unnamed.PaymentStrategy;

public final class CouponTipPopF extends PaymentStrategy {
    private CouponTipLifeCycleObserver lifeCycleObserver;

    @Override
    public final boolean tryShow(final Activity activity) {
        if (!(activity instanceof LifecycleProvider)) {
            return false;
        }
        if (PayManagerFacade.getInstance().isNetworkAvailable()) {
            return false;
        }
        // The observer is attached before the reminder is tried so it can catch the following
        // resume. It is detached again at once when no reminder was shown.
        lifeCycleObserver.owner = (LifecycleProvider) activity;
        ((LifecycleProvider) activity).getLifecycle().addObserver(lifeCycleObserver);
        boolean show = CouponReminder.tryShowReminder(activity);
        if (!show) {
            ((LifecycleProvider) activity).getLifecycle().removeObserver(lifeCycleObserver);
        }
        return show;
    }

    class CouponTipLifeCycleObserver implements LifecycleObserver {
        CouponTipPopF popup;

        private LifecycleProvider owner;
        private boolean canShow;

        /**
         * On resume, unless canShow is set, the observer detaches itself from the owner and
         * reports the popup as closed.
         */
        @EventBinding(value = Lifecycle.Event.ON_RESUME)
        public void onResume() {
            if (canShow) {
                return;
            }
            if (owner != null) {
                owner.getLifecycle().removeObserver(this);
            }

            popup.onPopupClosed();
        }

        @EventBinding(value = Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            canShow = false;
        }

    }
}
