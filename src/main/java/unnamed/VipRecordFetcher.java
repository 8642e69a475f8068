/*
 * Collects the user's purchase rights from two sources at once and delivers the merged list to
 * callbackResult. One Single wraps the billing client's owned-products query, turning each owned
 * purchase into an active GoodsProduct and a billing error into an empty list. The other asks the
 * server for the logged-in user's VIP records, or yields an empty list when there is no token.
 * Single.zip waits for both and appends server rights after store rights, then delivers a success
 * info. An error from either source delivers failure code 6 with an empty list.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;
import com.selvanex.mobile.platform.iap.IapRequests;
import com.selvanex.mobile.platform.iap.model.VipQueryResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public final class VipRecordFetcher implements ResultListener<GoodsProduct> {
    @Override
    public final void onResult(final CallbackResult<GoodsProduct> callbackResult) {
        Single<List<GoodsProduct>> googleObservable = Single.create(new SingleOnSubscribe<List<GoodsProduct>>() {
            @Override
            public final void subscribe(final SingleEmitter<List<GoodsProduct>> emitter) {
                BillingClientWrapper billingClientWrapper = BillingClientWrapper.Holder.INSTANCE;
                billingClientWrapper.queryOwnedProducts(new BillingClientWrapper.Listener() {
                    @Override
                    public final void onSuccess(PurchaseRecord.Result aVar) {
                        // The billing result is logged on both the success and the error path
                        // before anything is emitted.
                        logBillingResult(aVar);
                        // Each owned store purchase is a right under its sku.
                        List<GoodsProduct> owned = new ArrayList<>();
                        // A null purchase list still emits an empty list, so the zip always
                        // receives a value from this side.
                        if (aVar.getPurchasesList() != null) {
                            for (PurchaseRecord purchase : aVar.getPurchasesList()) {
                                GoodsProduct goodsProduct = new GoodsProduct(purchase.getSku(), true);
                                goodsProduct.source = "google";
                                goodsProduct.fetchTime = System.currentTimeMillis();
                                owned.add(goodsProduct);
                            }
                        }
                        emitter.onSuccess(owned);
                    }

                    @Override
                    public final void onError(PurchaseRecord.Result aVar) {
                        logBillingResult(aVar);
                        // A billing error becomes an empty list, not a Single error, so server
                        // rights are still delivered.
                        emitter.onSuccess(Collections.<GoodsProduct>emptyList());
                    }

                    private void logBillingResult(PurchaseRecord.Result aVar) {
                        HashMap hashMap = new HashMap();
                        // Code and debug message are added only when a billing result is present.
                        if (aVar.getBillingResult() != null) {
                            hashMap.put("code", String.valueOf(aVar.getBillingResult().getResponseCode()));
                            hashMap.put("debugMsg", aVar.getBillingResult().getDebugMessage());
                        }
                        if (aVar.getPurchasesList() != null) {
                            hashMap.put("data", aVar.getPurchasesList().toString());
                        }
                        PayManagerFacade.getInstance();
                    }
                });
            }
        });
        // The token stays empty when no user is logged in or the user has no token.
        String str = "";
        LoginUserInfo loginUserInfo = UserServiceProxy.getUserInfo();
        if (loginUserInfo != null && !TextUtils.isEmpty(loginUserInfo.token)) {
            str = loginUserInfo.token;
        }
        // Without a token the server side is a ready empty list, so no request is made.
        Single.zip(googleObservable, TextUtils.isEmpty(str) ? Single.just(Collections.<GoodsProduct>emptyList()) : IapRequests.queryUserVip2(str).map(new Function<VipQueryResp, List<GoodsProduct>>() {
            @Override
            public final List<GoodsProduct> apply(VipQueryResp vipQueryResp) throws Exception {
                VipQueryResp vipQueryResp2 = vipQueryResp;
                // An unsuccessful response or empty data yields an empty list; null entries are
                // skipped.
                if (vipQueryResp2.success && vipQueryResp2.data != null && !vipQueryResp2.data.isEmpty()) {
                    ArrayList arrayList = new ArrayList(vipQueryResp2.data.size());
                    for (VipQueryResp.Data data : vipQueryResp2.data) {
                        if (data != null) {
                            // vipType becomes the product id and valid the active flag. The source
                            // xyVip keeps these apart from store rights tagged google.
                            GoodsProduct goodsProduct = new GoodsProduct(data.vipType, data.valid);
                            goodsProduct.source = "xyVip";
                            goodsProduct.expireTime = data.endTime + "";
                            goodsProduct.fetchTime = System.currentTimeMillis();
                            arrayList.add(goodsProduct);
                        }
                    }
                    return arrayList;
                }
                return Collections.emptyList();
            }
        }), new BiFunction<List<GoodsProduct>, List<GoodsProduct>, List<GoodsProduct>>() {
            @Override
            public final List<GoodsProduct> apply(List<GoodsProduct> list, List<GoodsProduct> list2) throws Exception {
                List<GoodsProduct> list3 = list;
                List<GoodsProduct> list4 = list2;
                // A new list is built, so neither input is changed. Two store rights and one
                // server right give three items, store rights first.
                ArrayList arrayList = new ArrayList(list3);
                if (!list4.isEmpty()) {
                    arrayList.addAll(list4);
                }
                return arrayList;
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new SingleObserver<List<GoodsProduct>>() {
            @Override
            public final void onSubscribe(Disposable disposable2) {
            }

            @Override
            public final void onSuccess(List<GoodsProduct> list) {
                List<GoodsProduct> list2 = list;
                // Success is reported with code 0. State is refreshed and analytics flushed only
                // after delivery.
                callbackResult.deliver(new PurchaseInfoSource(true, 0, "0"), list2);
                PayManagerFacade.getInstance().refreshState();
                AnalyticsUtil.flush();
            }

            @Override
            public final void onError(Throwable th) {
                th.printStackTrace();
                // Any failure delivers code 6 with an empty list, so the caller always gets a
                // non-null list.
                callbackResult.deliver(new PurchaseInfoSource(false, 6, "6"),
                        Collections.<GoodsProduct>emptyList());
            }
        });
    }
}
