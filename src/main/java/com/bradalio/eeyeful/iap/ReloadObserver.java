/*
 * Receives the outcome of the coin refresh that CoinTradeAct.onResume starts and delivers on the
 * main thread.
 */
package com.bradalio.eeyeful.iap;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;


public final class ReloadObserver implements SingleObserver {
    final CoinTradeAct act;

    @Override
    public final void onSubscribe(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "d");
    }

    @Override
    public final void onSuccess(Object result) {
        ((Boolean) result).booleanValue();
        // Any success value hides the dialog and rebuilds the trade view from the refreshed SKU
        // list.
        CoinTradeAct.setLoading(act, false, (String) null);
        CoinTradeAct.refreshTradeView(act);
    }

    ReloadObserver(CoinTradeAct act) {
        this.act = act;
    }

    @Override
    public final void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // On error only the dialog is hidden, and the views stay as they were.
        CoinTradeAct.setLoading(act, false, (String) null);
    }

}
