package unnamed;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.selvanex.teldedex.router.iaplitehw.LiteIAPHWServiceProxy;
import com.selvanex.teldedex.videoinapp.payment.PayResult;
import com.selvanex.mobile.core.monitor.iap.event.PayEventMonitor;

import java.util.HashMap;
import java.util.List;

public class IapService extends BaseIapService<GoodsDetail, GoodsProduct> {

 private static IapService instance;

  private PaymentHandlerHolder session;


  private SparseArray<PaymentHandlerHolder> sessions;

  private PaymentHandlerHolder getSession(int index) {
    PaymentHandlerHolder pg = sessions.get(index);
    if (pg == null) {
      pg = new PaymentHandlerHolder();
      sessions.put(index, pg);
    }
    return pg;
  }

  public static void startPayment(Context context, PayRequest payParam, PayCallback callback) {

    PayHelper.startPay(context, payParam, callback);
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

  private void initSession() {


    if (!(AppSession.getInstance().isAutoRenew() ||
            AppSession.getInstance().isTrialActive() || AppSession.getInstance().isPurchasePending())) {

      AppSession.getInstance().ensureReady();
    }
    session = new PaymentHandlerHolder();
  }

  public final void pay(Context context, String skuId,  String templateId, int payType,
                              PayCallback callback) {
    getSession(payType).getHandler().runWithChecks(context, skuId, templateId, callback);
  }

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
    return new ServiceFactory<GoodsDetail, GoodsProduct>() {
      /**
       * Retrieves the goods info listener.
       *
       * @return the goods info {@link ResultListener}
       */
      @Override
      public final ResultListener<GoodsDetail> getGoodsListener() {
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
              ret = new EmptyGoodsListener(ar);
              break;
            case 4:
              Object f = LiteIAPHWServiceProxy.createGoodsRequest();
              if (f instanceof ResultListener) {
                ret = (ResultListener<GoodsDetail>) f;
              } else {
                ret = new FallbackGoodsListener();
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
              ret = new EmptyPurchaseListener(ar);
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
        if (AppSession.getInstance().isRestoreAllowed()) {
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
            EventBus3.getInstance().post(new EventSyncStart());
            IssueType templateType = getInstance().templateIssueType;
            List<GoodsDetail> goodsInfos = templateType.getManager().getAll();
            String json = new Gson().toJson(goodsInfos);
            HashMap hashMap = new HashMap();
            hashMap.put("GoodsList", json);

            AppSession.getInstance();

          }

          @Override
          public final void onSyncEnd() {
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
            EventBus3.getInstance().post(purchaseResult);
            GoldVerifier.checkGold();
            GoldVerifier.verifyGold(AppSession.getInstance().getAppContext(), null);
            boolean isRemoveAd = IapService.this.templateIssueType.getProductChecker().isPurchased(BackgroundType.AD.code);
            IapPrefs.getInstance();
            IapPrefs.putBoolean("vip_key_can_remove_ad", isRemoveAd);
            boolean isVip = VipManager.getInstance().isVip() || VipManager.getInstance().isSubscribed(BackgroundType.GOLD_MONTHLY.code, BackgroundType.GOLD_YEARLY.code);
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
            if (result == null) {
              return;
            }
            if (result.success) {
              PayEventMonitor.onPaySuccess();
            } else {
              PayEventMonitor.onPayFail(result.code, result.message);
            }
            int errorMessageRes = CouponManager.getErrorMessageRes(result.code);
            if (!result.success && errorMessageRes > 0) {
              ToastUtils.show(AppSession.getInstance().getAppContext(), errorMessageRes, 0);
            }
            EventPurchaseResult purchase = new EventPurchaseResult(PayResultUtil.isPaySuccess(result), result.payload);
            EventBus3.getInstance().post(purchase);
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
            EventBus3.getInstance().post(new PurchaseRecord2(info));
          }
        };
      }
    };
  }
}
