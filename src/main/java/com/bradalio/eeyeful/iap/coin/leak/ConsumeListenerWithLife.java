/*
 * Observes a lifecycle owner, and on ON_DESTROY clears the held ConsumeListener and unregisters
 * itself from that owner's lifecycle, so this observer does not keep either of them alive.
 */
package com.bradalio.eeyeful.iap.coin.leak;

import java.lang.ref.WeakReference;

import unnamed.ConsumeListener;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

public final class ConsumeListenerWithLife implements LifecycleObserver {

    public static final Marker marker = new Marker((byte) 0);

    private ConsumeListener listener;
    /**
     * Weak, so the owner can be collected; once it is gone, onDestroy skips removing the observer.
     */
    private WeakReference<LifecycleOwner> lifecycleRef;

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        listener = null;
        LifecycleOwner provider = lifecycleRef != null ? lifecycleRef.get() : null;
        if (provider != null) {
            Lifecycle lifecycle = provider.getLifecycle();
            if (lifecycle != null)
                lifecycle.removeObserver(this);
        }
    }

    public static final class Marker {

        private Marker() {
        }

        public Marker(byte b) {
            this();
        }
    }

}
