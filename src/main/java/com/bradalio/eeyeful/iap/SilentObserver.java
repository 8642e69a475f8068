/*
 * Observer for the coin query that unboxes a Boolean success and discards it, and only prints
 * errors.
 */
package com.bradalio.eeyeful.iap;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;


public final class SilentObserver implements SingleObserver {
    public final void onSubscribe(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "d");
    }

    public final void onSuccess(Object obj) {
        ((Boolean) obj).booleanValue();
    }

    SilentObserver() {
    }

    /**
     * Errors change no state and reach no one beyond the printed trace.
     */
    public final void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "e");
        th.printStackTrace();
    }
}
