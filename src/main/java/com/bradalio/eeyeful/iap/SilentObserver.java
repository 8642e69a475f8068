package com.bradalio.eeyeful.iap;

import unnamed.Disposable;
import unnamed.ResponseObserver;
import unnamed.Intrinsics;

/**
 * Observer for the coin query: the Boolean result is ignored and errors are only printed.
 */
public final class SilentObserver implements ResponseObserver {
    public final void onSubscribe(Disposable disposable) {
        Intrinsics.d(disposable, "d");
    }

    public final void onSuccess(Object obj) {
        ((Boolean) obj).booleanValue();
    }

    SilentObserver() {
    }

    public final void onError(Throwable th) {
        Intrinsics.d(th, "e");
        th.printStackTrace();
    }
}
