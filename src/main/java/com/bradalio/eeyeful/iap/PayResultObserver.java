/*
 * Handles the result of a coin-balance payment started by EeyefulCartAct.payWithBalance. Success
 * closes the cart with RESULT_OK, while failure or error opens PayResultAct in mode 1. Every
 * outcome is tracked and ends by dismissing the loading dialog.
 */
package com.bradalio.eeyeful.iap;

import android.content.Intent;

import com.bradalio.eeyeful.iap.coin.pay.PayResult;

import unnamed.PurchaseEventTracker;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class PayResultObserver implements SingleObserver {
    final EeyefulCartAct act;
    final float total;

    public final void onSubscribe(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "d");
    }

    public final void onSuccess(Object obj) {
        PayResult payResult = (PayResult) obj;
        Intrinsics.checkNotNullParameter(payResult, "t");
        Intent intent = new Intent(act, PayResultAct.class);
        if (payResult.success) {
            act.setResult(-1);
            act.finish();
        } else {
            intent.putExtra("keyMode", 1);
            // A failed payment opens the result screen without a request code, so its result does
            // not reach the cart.
            act.startActivity(intent);
        }
        PurchaseEventTracker.INSTANCE.trackPurchaseResult("balance", "", 0L, (long) total, payResult.success, "checkout");
        EeyefulCartAct.dismissLoading(act);
    }

    PayResultObserver(EeyefulCartAct eeyefulCartAct, float f) {
        this.act = eeyefulCartAct;
        this.total = f;
    }

    public final void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "e");
        Intent intent = new Intent(act, PayResultAct.class);
        intent.putExtra("keyMode", 1);
        // Here the result screen is started under the trade request code, so a RESULT_OK from it
        // makes onActivityResult close the cart.
        act.startActivityForResult(intent, EeyefulCartAct.getTradeRequestCode(act));
        PurchaseEventTracker.INSTANCE.trackPurchaseResult("balance", "", 0L, (long) total, false, "checkout");
        EeyefulCartAct.dismissLoading(act);
    }
}
