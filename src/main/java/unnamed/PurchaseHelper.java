/*
 * Builds IAP requests from the current config and user session and sends them on the io scheduler:
 * purchase reports a store purchase for consumption, consumeCommodities spends on commodity codes,
 * and totalAmounts sums the balances CoinManager holds. Both network paths re-query the coin
 * balance after a successful server response and end in a PayResult whose code is 0 on success and
 * -1 otherwise. The helper instance comes from a lazily created singleton.
 */
package unnamed;

import com.selvanex.mobile.platform.iap.IapRequests;
import com.selvanex.mobile.platform.iap.model.ConsumableReq;
import com.selvanex.mobile.platform.iap.model.PaymentOrderReq;
import com.selvanex.mobile.platform.iap.model.PaymentReq;
import com.selvanex.mobile.platform.ucenter.model.UserInfo;
import com.bradalio.eeyeful.iap.coin.pay.PayResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PurchaseHelper {
  public static final Companion Companion = new Companion((byte) 0);
  
  private static final Lazy lazyInstance = LazyKt.lazy((Function0) PurchaseHelperFactory.INSTANCE);

  /**
   * Sends the purchase signature, original JSON, price in micros and currency to the server;
   * consumeFun receives purchaseInfo when the coin re-query yields true, or null when the chain
   * yields false.
   */
  public static Single<PayResult> purchase(final SkuInfo sku, final PurchaseData purchaseInfo, final Function1<? super PurchaseData, Unit> consumeFun) {
    final PaymentReq req = new PaymentReq();
    req.payType = 12;

    req.countryCode = ConfigHolder.INSTANCE.getConfig().countryCode;
    req.vcgProductId = String.valueOf(RequestCode.REQUEST_CODE);

    UserInfo userInfo = UserSession.getUserInfo();
    // String.valueOf turns a missing uid into the text "null", so the request always carries some
    // user id string.
    req.vcgUserId = String.valueOf(userInfo != null ? userInfo.uid : null);

    UserInfo tokenInfo = UserSession.getUserInfo();
    req.vcgToken = tokenInfo != null ? tokenInfo.token : null;

    PaymentOrderReq pr = new PaymentOrderReq();
    pr.signature = purchaseInfo.signature;
    pr.originalJson = purchaseInfo.originalJson;
    pr.revenue = String.valueOf(sku.priceMicros);
    pr.currency = sku.currency;

    req.order = pr;

    // retry(3) resubscribes upstream up to three more times when the request or the coin query
    // errors; a false result is not an error and is not retried.
    Single orderId = 
        IapRequests.orderConsume(UserSession.getZoneOf(UserSession.getUserInfo()), null, req)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap(ConsumeOrderMapper.INSTANCE)
            .retry(3L)
            .map(new Function() {
              @Override public final Object apply(Object o) {
                Boolean it = (Boolean) o;
                PayResult result;
                if (it) {
                  // Runs before the result is emitted, so the caller's consume step has finished
                  // by the time subscribers see success.
                  consumeFun.invoke(purchaseInfo);
                  result = new PayResult(true, 0, null, "");
                } else {
                  consumeFun.invoke(null);
                  result = new PayResult(false, -1, null, "");
                }
                return result;
              }
            });
    return orderId;
  }

  /**
   * Copies both CoinManager collections into one list and sums their amount and originalAmount;
   * with nothing stored both totals stay zero.
   */
  public static PriceTotals totalAmounts() {
    CoinManager coinManager = CoinManager.Companion.getInstance();
    ArrayList skusOf = new ArrayList<>(coinManager.entriesByKey.values());
    skusOf.addAll((Collection) coinManager.entries);
    PriceTotals priceTotals = new PriceTotals();
    Iterator it = skusOf.iterator();

    while (it.hasNext()) {
      // Every element is cast to EntryTotals, so any other type in either collection throws
      // ClassCastException; e.g. amounts 5 and 7 give a total amount of 12.
      PriceTotals entryTotals = (EntryTotals) it.next();
      priceTotals.amount += entryTotals.amount;
      priceTotals.originalAmount += entryTotals.originalAmount;
    }

    return priceTotals;
  }

  /**
   * Asks the server to consume the given commodity codes; the PayResult is success only if the
   * server accepts and the follow-up coin query yields true.
   */
  public static Single<PayResult> consumeCommodities(List<String> commodityCodeList) {
    ConsumableReq req = new ConsumableReq();
    req.payType = 16;
    req.countryCode = ConfigHolder.INSTANCE.getConfig().countryCode;
    req.commodityCodeList = commodityCodeList;
    req.vcgProductId = RequestCode.REQUEST_CODE;
    UserInfo userInfo = UserSession.getUserInfo();
    req.vcgUserId = String.valueOf(userInfo != null ? userInfo.uid : null);
    UserInfo tokenInfo = UserSession.getUserInfo();
    req.vcgToken = tokenInfo != null ? tokenInfo.token : null;
    // Falls back to the device default locale string, such as en_US, when no language is
    // configured.
    String orDefault = ConfigHolder.INSTANCE.getConfig().language;
    String ext = orDefault;
    if (orDefault == null) {
      ext = Locale.getDefault().toString();
    }
    req.lang = ext;
    Single payResult = 
        IapRequests.consumablePerform(UserSession.getZoneOf(UserSession.getUserInfo()), null, req)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap(ConsumableMapper.INSTANCE)
            .map(PayResultMapper.INSTANCE);
    return payResult;
  }

  public static final Lazy getLazyInstance() {
    return lazyInstance;
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(byte marker) {
      this();
    }

    /**
     * Creates the PurchaseHelper on first call through PurchaseHelperFactory, under Kotlin's
     * default synchronized lazy mode, and returns that same instance afterwards.
     */
    public static PurchaseHelper getInstance() {
      return (PurchaseHelper) getLazyInstance().getValue();
    }
  }
}
