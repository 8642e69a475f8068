package com.bradalio.eeyeful.iap.coin.leak;

import java.lang.ref.WeakReference;

import unnamed.ConsumeListener;
import unnamed.nn;
import unnamed.nq;
import unnamed.nr;
import unnamed.nz;

public final class ConsumeListenerWithLife implements nq {

    public static final Marker marker = new Marker((byte) 0);

    private ConsumeListener listener;
    private WeakReference<nr> lifecycleRef;

    @nz(a = nn.a.ON_DESTROY)
    public final void onDestroy() {
        listener = null;
        nr provider = lifecycleRef.get();
        if (provider != null) {
            nn lifecycle = provider.getLifecycle();
            if (lifecycle != null)
                lifecycle.b(this);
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
