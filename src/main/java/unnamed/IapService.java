/*
 * Singleton payment service that keeps one PaymentHandlerHolder per pay type plus a current
 * session, starts channel payments and routes their outcomes. startPayment finds a channel client
 * and an activity and stores the caller's callback in pendingCallback. The channel's outcome comes
 * back through onPayResult, which clears that callback, passes the result to the result handler,
 * tells the caller and reloads purchases on success. getFactory builds the base service's
 * collaborators: goods and purchase listeners are chosen by the current session's pay type and
 * cached on it, while the restore, result and record handlers post EventBus events. Only one
 * payment can be awaited at a time, because each startPayment replaces pendingCallback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.selvanex.teldedex.router.iaplitehw.LiteIAPHWServiceProxy;
import com.selvanex.teldedex.videoinapp.payment.PayParam;
import com.selvanex.teldedex.videoinapp.payment.PayResult;
import com.selvanex.mobile.core.monitor.iap.event.PayEventMonitor;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class IapService extends BaseIapService<GoodsDetail, GoodsProduct> {

 /**
  * volatile makes the double-checked locking in getInstance publish a fully constructed instance
  * to other threads.
  */
 private static volatile IapService instance;

  /**
   * Current session, created lazily by getCurrentSession through initSession; it is separate from
   * the per-type holders in sessions.
   */
  private PaymentHandlerHolder session;


  /**
   * Holders keyed by pay type and filled on demand by getSession.
   */
  private SparseArray<PaymentHandlerHolder> sessions;

  /**
   * Creates and stores a holder on the first request for a pay type, so two calls to getSession(4)
   * return the same holder and share its handler.
   */
  private PaymentHandlerHolder getSession(int index) {
    PaymentHandlerHolder pg = sessions.get(index);
    if (pg == null) {
      pg = new PaymentHandlerHolder();
      pg.payType = index;
      sessions.put(index, pg);
    }
    return pg;
  }

  /**
   * Callback of the payment now in progress; startPayment sets it and onPayResult takes and clears
   * it, so each callback is told once.
   */
  private PayCallback pendingCallback;

  /** Pays a domestic request (wallet recharge and the like): PayHelper turns it into a channel payment. */
  public static void startPayment(Context context, PayRequest payRequest, PayCallback callback) {
    PayHelper.startPay(context, payRequest, callback);
  }

  /**
   * Pays through the channel that payParam names. The outcome reaches onPayResult, which tells
   * callback. Paying needs an activity: context itself or the top one the host knows.
   */
  public void startPayment(Context context, PayParam payParam, PayCallback callback) {
    PayChannel channel = getFactory().getPayClientSource().getPayClient(payParam.payType);
    // When context is not an activity, the last entry of the host's activity stack is used; its
    // weak reference may already be cleared, which leaves activity null.
    Activity activity = context instanceof Activity ? (Activity) context : null;
    List<WeakReference<Activity>> stack = PayManagerFacade.getInstance().getActivityStack();
    if (activity == null && stack != null && !stack.isEmpty()) {
      activity = stack.get(stack.size() - 1).get();
    }
    // Stored before the checks so that the failure result below also reaches this callback through
    // onPayResult.
    pendingCallback = callback;
    if (channel == null || activity == null) {
      // With no channel or no activity, a failure with code 3 goes through the normal result path,
      // so both the result handler and the caller see it.
      onPayResult(new PayResult(false, 3, payParam.commodityId, "no " + payParam.payType + " pay channel"), "");
      return;
    }
    channel.payParam = payParam;
    channel.pay(activity, payParam);
  }

  /** A channel's outcome: reported to the result handler and the waiting caller; a success syncs the rights. */
  public void onPayResult(PayResult result, String data) {
    // The callback is taken and cleared before anyone is notified, so a callback that starts a new
    // payment keeps its own pendingCallback.
    PayCallback callback = pendingCallback;
    pendingCallback = null;
    getFactory().getResultHandler().onResult(result);
    if (callback != null) {
      callback.onPayResult(result, data);
    }
    // A null result or a failure skips the purchase reload.
    if (result != null && result.success) {
      loadPurchases(null);
    }
  }

  public static IapService getInstance() {
    if (instance == null) {
      synchronized (IapService.class) {
        if (instance == null) {
          instance = new IapService();
        }
      }
    }
    return instance;
  }

  private IapService() {
    sessions = new SparseArray<>();
    Log.e("Robin---", "IapService INIT=");
  }

  /**
   * ensureReady runs only when auto-renew, trial and pending purchase are all false. A new session
   * is then made with pay type 1.
   */
  private void initSession() {


    if (!(PayManagerFacade.getInstance().isAutoRenew() ||
            PayManagerFacade.getInstance().isTrialActive() || PayManagerFacade.getInstance().isPurchasePending())) {

      PayManagerFacade.getInstance().ensureReady();
    }
    session = new PaymentHandlerHolder();
    // the current session pays through the Play store
    session.payType = 1;
  }

  /**
   * Uses the holder for the given pay type instead of the current session, and passes the template
   * id on to its handler.
   */
  public final void pay(Context context, String skuId,  String templateId, int payType,
                              PayCallback callback) {
    getSession(payType).getHandler().runWithChecks(context, skuId, templateId, callback);
  }

  /**
   * Goes through the current session (pay type 1 as set up by initSession) with no template id.
   */
  public final void pay(Context context, String skuId, PayCallback callback) {
    getCurrentSession().getHandler().runWithChecks(context, skuId, null, callback);
  }

  public final PaymentHandlerHolder getCurrentSession() {
    if (session == null) {
      initSession();
    }
    return session;
  }


  @Override
  public final ServiceFactory<GoodsDetail, GoodsProduct> getFactory() {
    // Each call builds a new factory, so listeners persist across calls only because they are
    // cached on the session holder.
    return new ServiceFactory<GoodsDetail, GoodsProduct>() {
      /**
       * Retrieves the goods info listener.
       *
       * @return the goods info {@link ResultListener}
       */
      @Override
      public final ResultListener<GoodsDetail> getGoodsListener() {
        // Returns the cached orderListener, or builds one by pay type: 1 gives BillingSkuQuery, 0
        // gives an empty listener bound to the holder, 4 gives the proxy's request when it is a
        // ResultListener, and anything else gives DefaultGoodsListener.
        ResultListener<GoodsDetail> ret;
          PaymentHandlerHolder ar = getCurrentSession();
          ret = ar.orderListener;
          if (ret != null) {
            return ret;
          }
          switch (ar.payType) {
            case 1:
              ret = new BillingSkuQuery();
              break;
            case 0:
              ret = new EmptyGoodsDetailListener(ar);
              break;
            case 4:
              Object f = LiteIAPHWServiceProxy.createGoodsRequest();
              // The proxy returns an Object, so the instanceof check guards the unchecked cast;
              // null or any other type falls back to the default listener.
              if (f instanceof ResultListener) {
                ret = (ResultListener<GoodsDetail>) f;
              } else {
                ret = new DefaultGoodsListener();
              }
              break;
            default:
              ret = new DefaultGoodsListener();
              break;
          }
          ar.orderListener = ret;
          return ret;

      }

      /**
       * Retrieves the purchase record listener.
       *
       * @return the purchase {@link ResultListener}
       */
      @Override
      public final ResultListener<GoodsProduct> getPurchaseListener() {
        // Same selection as for goods, except that pay type 1 uses VipRecordFetcher and a
        // non-listener proxy result falls back to NoopRecordFetcher, which delivers no records.
        ResultListener<GoodsProduct> ret;
          PaymentHandlerHolder ar = getCurrentSession();
          ret = ar.statusListener;
          if (ret != null) {
            return ret;
          }
          switch (ar.payType) {
            case 1:
              ret = new VipRecordFetcher();
              break;
            case 0:
              ret = new EmptyGoodsProductListener(ar);
              break;
            case 4:
              Object o = LiteIAPHWServiceProxy.createPurchaseRequest();
              if (o instanceof ResultListener) {
                ret = (ResultListener<GoodsProduct>) o;
              } else {
                ret = new NoopRecordFetcher();
              }
              break;
            default:
              ret = new DefaultPurchaseListener();
              break;
          }
          ar.statusListener = ret;
          return ret;

      }

      /**
       * Retrieves the appraisal evaluator.
       *
       * @return the purchase {@link Appraiser}
       */
      @Override
      public final Appraiser<GoodsProduct> getAppraiser() {
        // When restore is allowed, every purchase passes appraisal; otherwise ForwardingIapHandler
        // decides.
        if (PayManagerFacade.getInstance().isRestoreAllowed()) {
          return new Appraiser<GoodsProduct>() {
            @Override
            public final boolean appraise(ProductProvider<GoodsProduct> pp, String vipCode) {
              return true;
            }
          };
        } else {
          return new ForwardingIapHandler();
        }
      }

      /**
       * Retrieves the recovery processor.
       *
       * @return the {@link RestoreHandler} for restoring
       */
      @Override
      public final RestoreHandler getRestoreHandler() {
        return new RestoreHandler() {
          /**
           * RestoreHandler events
           */
          @Override
          public final void onSyncStart() {
            // Subscribers learn that a purchase sync has begun.
            EventBus.getDefault().post(new EventSyncStart());
            IssueType templateType = getInstance().templateIssueType;
            List<GoodsDetail> goodsInfos = templateType.getCache().getAll();
            String json = new Gson().toJson(goodsInfos);
            HashMap hashMap = new HashMap();
            hashMap.put("GoodsList", json);

            PayManagerFacade.getInstance();

          }

          @Override
          public final void onSyncEnd() {
            // Looks for the first non-null active purchase. responseCode is 1 if one exists and 0
            // otherwise, including for an empty list; for example, one expired and one active
            // purchase gives 1.
            IssueType templateType = getInstance().templateIssueType;
            List<GoodsProduct> purchaseInfos = templateType.getGoodsManager().getAll();
            GoodsProduct the = null;
            if (!purchaseInfos.isEmpty()) {
              for (GoodsProduct next : purchaseInfos) {
                if (next != null && next.isActive()) {
                  the = next;
                  break;
                }
              }
            }
            EventPurchaseReload purchaseResult = new EventPurchaseReload();
            purchaseResult.responseCode = the != null ? 1 : 0;
            EventBus.getDefault().post(purchaseResult);
            // Gold rights are checked and verified before the ad-removal flag is stored from
            // whether the AD code counts as purchased.
            GoldVerifier.checkGold();
            GoldVerifier.verifyGold(PayManagerFacade.getInstance().getAppContext(), null);
            boolean isRemoveAd = IapService.this.templateIssueType.getProductChecker().isPurchased(BackgroundType.AD.code);
            IapPrefs.getInstance();
            IapPrefs.putBoolean("vip_key_can_remove_ad", isRemoveAd);
            // The user counts as VIP if VipManager says so or if either gold monthly or gold
            // yearly is subscribed.
            boolean isVip = VipManager.getInstance().isVip() || VipManager.getInstance().isSubscribed(BackgroundType.GOLD_MONTHLY.code, BackgroundType.GOLD_YEARLY.code);
            // A recorded restore click labels the event type restore; any other case gets the
            // second label. The record is then cleared, so a later sync without a click is not
            // counted as a restore.
            String clickType = IapTrackerService.getRecord("iap_restore_click");
            AnalyticsUtil.logEvent("VIP_verify_result", new AnalyticsUtil.Param[]{AnalyticsUtil.param("result", isVip ? "\u662f" : "\u5426"), AnalyticsUtil.param("type", "click".equals(clickType) ? "restore" : "\u7cfb\u7edf\u9a8c\u8bc1")});
            IapTrackerService.clearRecord("iap_restore_click");
          }
        };
      }

      /**
       * Retrieves the payment initializer.
       *
       * @return the {@link PayClientSource} for payments
       */
      @Override
      public final PayClientSource getPayClientSource() {
        return new PayClientFactory();
      }

      /**
       * Retrieves the purchase result instruction.
       *
       * @return the {@link ResultHandler} for purchases
       */
      @Override
      public final ResultHandler getResultHandler() {
        return new ResultHandler() {
          @Override
          public final void onResult(PayResult result) {
            // A null result is ignored, so no monitor call, toast or event follows.
            if (result == null) {
              return;
            }
            if (result.success) {
              PayEventMonitor.onPaySuccess();
            } else {
              PayEventMonitor.onPayFail(result.code, result.message);
            }
            // A toast appears only for failures whose code maps to a positive message resource.
            int errorMessageRes = CouponManager.getErrorMessageRes(result.code);
            if (!result.success && errorMessageRes > 0) {
              ToastUtils.show(PayManagerFacade.getInstance().getAppContext(), errorMessageRes, 0);
            }
            // The posted success flag comes from PayResultUtil, which can also count code 10000 as
            // success.
            EventPurchaseResult purchase = new EventPurchaseResult(PayResultUtil.isPaySuccess(result), result.payload);
            EventBus.getDefault().post(purchase);
          }
        };
      }

      /**
       * Retrieves the purchase information handler.
       *
       * @return the {@link RecordHandler} for purchase information
       */
      @Override
      public final RecordHandler<GoodsDetail, GoodsProduct> getRecordHandler() {
        return new RecordHandler<GoodsDetail, GoodsProduct>() {
          @Override
          public final void onRecord(PurchaseInfoSource info) {
            // Each purchase info is wrapped in a PurchaseRecord2 event for subscribers.
            EventBus.getDefault().post(new PurchaseRecord2(info));
          }
        };
      }
    };
  }
}
