package com.bradalio.eeyeful.iap;

import unnamed.RxDisposable;
import unnamed.Intrinsics;
import unnamed.ResponseObserver;

/**
 * Ends a coin refresh. It hides the loading dialog in both outcomes and redraws the trade view
 * only on success, whatever the Boolean value.
 */
public final class ReloadObserver implements ResponseObserver {
    final CoinTradeAct act;

    @Override
    public final void onSubscribe(RxDisposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "d");
    }

    @Override
    public final void onSuccess(Object result) {
        ((Boolean) result).booleanValue();
        CoinTradeAct.setLoading(act, false, (String) null);
        CoinTradeAct.refreshTradeView(act);
    }

    ReloadObserver(CoinTradeAct act) {
        this.act = act;
    }

    @Override
    public final void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        CoinTradeAct.setLoading(act, false, (String) null);
    }

}
