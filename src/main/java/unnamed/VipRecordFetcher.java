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

public final class VipRecordFetcher implements ResultListener<GoodsProduct> {
    @Override
    public final void onResult(final CallbackResult<GoodsProduct> callbackResult) {
        Observable4<List<GoodsProduct>> googleObservable = Observable4.create(new EmitterSource<List<GoodsProduct>>() {
            @Override
            public final void subscribe(final Emitter<List<GoodsProduct>> emitter) {
                BillingClientWrapper billingClientWrapper = BillingClientWrapper.Holder.INSTANCE;
                billingClientWrapper.queryOwnedProducts(new BillingClientWrapper.Listener() {
                    @Override
                    public final void onSuccess(com.android.billingclient.api.m.a aVar) {
                        logBillingResult(aVar);
                    }

                    @Override
                    public final void onError(com.android.billingclient.api.m.a aVar) {
                        logBillingResult(aVar);
                    }

                    private void logBillingResult(com.android.billingclient.api.m.a aVar) {
                        HashMap hashMap = new HashMap();
                        if (aVar.Dz() != null) {
                            hashMap.put("code", String.valueOf(aVar.Dz().getResponseCode()));
                            hashMap.put("debugMsg", aVar.Dz().DM());
                        }
                        if (aVar.DU() != null) {
                            hashMap.put("data", aVar.DU().toString());
                        }
                        AppSession.getInstance();
                    }
                });
            }
        });
        String str = "";
        LoginUserInfo loginUserInfo = UserServiceProxy.getUserInfo();
        if (loginUserInfo != null && !TextUtils.isEmpty(loginUserInfo.token)) {
            str = loginUserInfo.token;
        }
        Observable4.zip(googleObservable, TextUtils.isEmpty(str) ? Observable4.just(Collections.<GoodsProduct>emptyList()) : IapRequests.queryUserVip2(str).map(new Function<VipQueryResp, List<GoodsProduct>>() {
            @Override
            public final List<GoodsProduct> apply(VipQueryResp vipQueryResp) throws Exception {
                VipQueryResp vipQueryResp2 = vipQueryResp;
                if (vipQueryResp2.success && vipQueryResp2.data != null && !vipQueryResp2.data.isEmpty()) {
                    ArrayList arrayList = new ArrayList(vipQueryResp2.data.size());
                    for (VipQueryResp.Data data : vipQueryResp2.data) {
                        if (data != null) {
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
        }), new Combiner<List<GoodsProduct>, List<GoodsProduct>, List<GoodsProduct>>() {
            @Override
            public final List<GoodsProduct> apply(List<GoodsProduct> list, List<GoodsProduct> list2) throws Exception {
                List<GoodsProduct> list3 = list;
                List<GoodsProduct> list4 = list2;
                ArrayList arrayList = new ArrayList(list3);
                if (!list4.isEmpty()) {
                    arrayList.addAll(list4);
                }
                return arrayList;
            }
        }).subscribeOn(IoScheduler.getScheduler()).observeOn(IoScheduler.getScheduler()).subscribe(new ResponseObserver<List<GoodsProduct>>() {
            @Override
            public final void onSubscribe(Disposable2 disposable2) {
            }

            @Override
            public final void onSuccess(List<GoodsProduct> list) {
                List<GoodsProduct> list2 = list;
                callbackResult.deliver(new PurchaseInfoSource(true, 0, "0"), list2);
                AppSession.getInstance().refreshState();
                AnalyticsUtil.flush();
            }

            @Override
            public final void onError(Throwable th) {
                th.printStackTrace();
                callbackResult.deliver(new PurchaseInfoSource(false, 6, "6"),
                        Collections.<GoodsProduct>emptyList());
            }
        });
    }
}
