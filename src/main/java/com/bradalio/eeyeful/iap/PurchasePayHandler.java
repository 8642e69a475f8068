/*
 * Receives the result of a coin payment and finishes the trade for the trade screen. A failed
 * payment opens the result screen and closes the trade screen at once. A successful one, when the
 * configured pay state is STATE_IDLE, runs an RxJava chain. The chain shows a loading dialog on
 * the main thread, records the purchase on an io thread, and in checkout mode consumes the cart's
 * commodities when the balance now covers the subtotal. Back on the main thread it shows a result,
 * tracks it, resets tradeState to IDLE and closes the screen.
 */
package com.bradalio.eeyeful.iap;

import android.content.Context;
import android.content.Intent;

import com.bradalio.eeyeful.iap.coin.pay.PayResult;

import java.util.List;

import unnamed.ConfigHolder;
import unnamed.PayHandler;
import unnamed.PayState;
import unnamed.ProductEntry;
import unnamed.PurchaseData;
import unnamed.PurchaseEventTracker;
import unnamed.PurchaseHelper;
import unnamed.R;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PurchasePayHandler implements PayHandler {
    /**
     * Hold the trade screen, the chosen pack and the mode, subtotal and commodity codes, all fixed
     * when startPurchase creates the handler.
     */
    final CoinTradeAct act;
    final ProductEntry product;
    final int mode;
    final long subtotal;
    final List commodityCodes;

    @Override
    public final void handlePayResult(PayResult result, final PurchaseData purchaseInfo, final Function1<? super PurchaseData, Unit> consumeFun) {
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(purchaseInfo, "purchaseInfo");
        Intrinsics.checkNotNullParameter(consumeFun, "comsumeFun");

        // PAYING marks that the payment answer has arrived; onError later reads it to tell a
        // failure in the purchase step from one in consumption.
        CoinTradeAct.setTradeState(act, CoinTradeAct.TradeState.PAYING);
        // Failure: the result screen opens with keyMode 1, the state returns to IDLE and the trade
        // screen closes, with no purchase recorded.
        if (!result.success) {
            Intent toResIntent = new Intent((Context) act, PayResultAct.class);
            toResIntent.putExtra("keyMode", 1);
            act.startActivityForResult(toResIntent, CoinTradeAct.getPurchaseRequestCode(act));
            CoinTradeAct.setTradeState(act, CoinTradeAct.TradeState.IDLE);
            act.finish();
        } else {
            // The chain runs only when the shared pay state is STATE_IDLE; otherwise this method
            // does nothing more.
            if (ConfigHolder.INSTANCE.getConfig().payState == PayState.STATE_IDLE) {
                // Starting from a constant on the main thread lets the first map show the loading
                // dialog on the UI thread before the work moves to io.
                Single.just(Boolean.TRUE).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).map((Function) (new Function() {
                    @Override
                    public final Object apply(Object it) {
                        Intrinsics.checkNotNullParameter((Boolean) it, "it");
                        CoinTradeAct.setLoading(act, true, act.getString(R.string.xy_eeyeful_paying));
                        return Unit.INSTANCE;
                    }
                })).observeOn(Schedulers.io()).flatMap((Function) (new Function() {
                    @Override
                    public final Object apply(Object it) {
                        Intrinsics.checkNotNullParameter((Unit) it, "it");
                        // Records the purchase with the pack's SKU, the purchase data and the
                        // consume callback, emitting a PayResult.
                        return PurchaseHelper.Companion.getInstance().purchase(product.sku, purchaseInfo, consumeFun);
                    }
                })).flatMap((Function) (new Function() {
                    @Override
                    public final Object apply(Object value) {
                        PayResult it = (PayResult) value;
                        Single next;
                        Intrinsics.checkNotNullParameter(it, "it");
                        // DONE is set as soon as the purchase step has emitted, before any
                        // consumption.
                        CoinTradeAct.setTradeState(act, CoinTradeAct.TradeState.DONE);
                        // Consumes only in checkout mode with codes present and a balance that now
                        // covers the subtotal, for example 900 coins against a subtotal of 800.
                        // Otherwise the result is rewrapped with code -999, which onSuccess reads
                        // as nothing consumed.
                        if (it.success && mode != 0 && !commodityCodes.isEmpty() && PurchaseHelper.Companion.getInstance().totalAmounts().amount >= subtotal) {
                            PurchaseHelper helper = PurchaseHelper.Companion.getInstance();
                            List codes = commodityCodes;
                            Intrinsics.checkNotNullExpressionValue(codes, "commodityCodeList");
                            next = helper.consumeCommodities(codes);
                        } else {
                            next = Single.just(new PayResult(it.success, -999, it.description, it.message));
                        }

                        return next;
                    }
                })).observeOn(AndroidSchedulers.mainThread()).subscribe((SingleObserver) new SingleObserver() {
                    @Override
                    public final void onSubscribe(Disposable d) {
                        Intrinsics.checkNotNullParameter(d, "d");
                    }

                    @Override
                    public final void onSuccess(Object value) {
                        PayResult t = (PayResult) value;
                        Intent toResIntent;
                        int keyMode;
                        Intrinsics.checkNotNullParameter(t, "t");
                        CoinTradeAct.setLoading(act, false, null);
                        // keyMode 3 is used for a failure while the state is still PAYING. Mode 1
                        // with successful consumption sets RESULT_OK and opens no result screen.
                        // Any other checkout or failure opens it with 0 on success or 1 on
                        // failure, and a successful plain coin purchase closes without it.
                        if (!t.success && CoinTradeAct.getTradeState(act) == CoinTradeAct.TradeState.PAYING) {
                            toResIntent = new Intent((Context) act, PayResultAct.class);
                            keyMode = 3;
                            toResIntent.putExtra("keyMode", keyMode);
                            act.startActivityForResult(toResIntent, CoinTradeAct.getPurchaseRequestCode(act));
                        } else if (mode == 1 && t.success && t.code != -999) {
                            act.setResult(-1);
                        } else if (mode != 0 || !t.success) {
                            toResIntent = new Intent((Context) act, PayResultAct.class);
                            keyMode = t.success ? 0 : 1;
                            toResIntent.putExtra("keyMode", keyMode);
                            act.startActivityForResult(toResIntent, CoinTradeAct.getPurchaseRequestCode(act));
                        }

                        String source = mode == 0 ? "purchase_coins" : "checkout";
                        PurchaseEventTracker tracker = PurchaseEventTracker.INSTANCE;
                        String price = product.sku.price;
                        Intrinsics.checkNotNullExpressionValue(price, "beanCoin.sku.price");
                        tracker.trackPurchaseResult("GP", price, product.quantity, subtotal, t.success, source);
                        // Every outcome tracks the result, returns the state to IDLE and closes
                        // the trade screen.
                        CoinTradeAct.setTradeState(act, CoinTradeAct.TradeState.IDLE);
                        act.finish();
                    }

                    @Override
                    public final void onError(Throwable e) {
                        Intrinsics.checkNotNullParameter(e, "e");
                        e.printStackTrace();
                        // On error the consume callback gets null. keyMode is 3 while the state is
                        // still PAYING, as when the purchase step fails, and 1 once it is DONE, as
                        // when consumption fails.
                        consumeFun.invoke(null);
                        Intent toResIntent = new Intent((Context) act, PayResultAct.class);
                        toResIntent.putExtra("keyMode", CoinTradeAct.getTradeState(act) == CoinTradeAct.TradeState.PAYING ? 3 : 1);
                        act.startActivityForResult(toResIntent, CoinTradeAct.getPurchaseRequestCode(act));
                        String source = mode == 0 ? "purchase_coins" : "checkout";
                        PurchaseEventTracker tracker = PurchaseEventTracker.INSTANCE;
                        String price = product.sku.price;
                        Intrinsics.checkNotNullExpressionValue(price, "beanCoin.sku.price");
                        tracker.trackPurchaseResult("GP", price, product.quantity, subtotal, false, source);
                        CoinTradeAct.setTradeState(act, CoinTradeAct.TradeState.IDLE);
                        CoinTradeAct.setLoading(act, false, null);
                        act.finish();
                    }

                });
            }
        }
    }

    PurchasePayHandler(CoinTradeAct act, ProductEntry product, int mode, long subtotal, List commodityCodes) {
        this.act = act;
        this.product = product;
        this.mode = mode;
        this.subtotal = subtotal;
        this.commodityCodes = commodityCodes;
    }

    /**
     * Lets the pay controller return the trade screen to IDLE, so back navigation and new
     * purchases work again.
     */
    @Override
    public final void reset() {
        CoinTradeAct.setTradeState(act, CoinTradeAct.TradeState.IDLE);
    }
}
