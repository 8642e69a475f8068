/*
 * Connects the in-app coin store to the app's payment, config and navigation services through one
 * static IapCallbacks instance. Five premium asset tokens and five coin amounts are paired by
 * position to build the product list from cached goods details. A purchase sets the shared
 * purchasing flag, starts payment through AppConfigUtil, and hands the result to
 * PurchaseResultCallback. That callback clears the flag on failure, and PurchaseResultHandler
 * clears it after a successful result.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.app.IAppService;

import com.selvanex.mobile.platform.network.util.NetworkHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import io.reactivex.Single;

public final class EeyefulIapManager {
    public static final EeyefulIapManager INSTANCE = new EeyefulIapManager();
    /**
     * Shared across calls; true from the start of purchase until the payment result has been
     * handled.
     */
    private static AtomicBoolean purchasing = new AtomicBoolean(false);

    /**
     * Fixed order matters: a token's position picks its coin amount in coinPrices.
     */
    private static final List<String> premiumAssetTokens = kotlin.collections.CollectionsKt.listOf(
            "premium_asset_token_v1",
            "premium_asset_token_v2",
            "premium_asset_token_v3",
            "premium_asset_token_v4",
            "premium_asset_token_v5");

    /**
     * Matched to premiumAssetTokens by index, so both lists must keep the same length and order.
     */
    private static final List<Integer> coinPrices = kotlin.collections.CollectionsKt.listOf(20, 60, 150, 280, 600);

    private static final IapCallbacks callbacks = new IapCallbacks() {
        @Override
        public final List<ProductEntry> buildItems() {
            EeyefulIapManager manager = INSTANCE;
            Collection<String> tokens = EeyefulIapManager.getPremiumAssetTokens();
            Collection<ProductEntry> entries = new ArrayList<ProductEntry>();
            // The running index counts every token, including ones skipped for lack of a cached
            // detail, so coin amounts stay aligned. For example, if only the third token has a
            // detail, one entry results, priced at 150 coins.
            int index = 0;
            for (Iterator<String> iterator = tokens.iterator(); iterator.hasNext(); index++) {
                String token = iterator.next();
                // Guards the running counter against int overflow.
                if (index < 0) kotlin.collections.CollectionsKt.throwCountOverflow();

                // Cached goods details are looked up by token; a miss yields no entry for that
                // token.
                GoodsDetail detail = IapService.getInstance().templateIssueType.getCache().get(token);

                ProductEntry entry;
                if (detail != null) {
                    String productId = detail.productId;
                    // The SKU copies its price, price micros, title, currency and original price
                    // from the cached detail.
                    SkuInfo skuInfo = new SkuInfo(productId);
                    skuInfo.price = detail.getPrice();
                    skuInfo.priceMicros = detail.getPriceMicros();
                    skuInfo.coinAmount = 1;
                    skuInfo.title = detail.getTitle();
                    skuInfo.currency = detail.currency;
                    skuInfo.originalPrice = detail.originalPrice;

                    EeyefulIapManager coinsManager = INSTANCE;
                    int coins = EeyefulIapManager.getCoinPrices().get(index).intValue();
                    entry = new ProductEntry(token, "eeyeful_virtual_gold", coins, skuInfo);
                } else {
                    entry = null;
                }

                if (entry != null) entries.add(entry);
            }
            // Rebuilt on every call from the current cache, so it can be empty when nothing is
            // cached.
            return (List) entries;
        }

        @Override
        public final String getZoneCode() {
            IapInputHelper inputHelper = PayManagerFacade.getInstance();
            NullChecks.checkExpressionNotNull(inputHelper, "PayManagerFacade.getInstance()");
            String zoneCode = inputHelper.getCurZoneCode();
            NullChecks.checkExpressionNotNull(zoneCode, "PayManagerFacade.getInstance().curZoneCode");
            return zoneCode;
        }

        @Override
        public final String getPrice(String sku) {
            IapInputHelper inputHelper = PayManagerFacade.getInstance();
            String price = inputHelper.getPriceText(sku);
            // A missing price text becomes an empty string, so callers never receive null.
            return price != null ? price : "";
        }

        @Override
        public final void purchaseGoods(String skuId, PayHandler purchaseListener) {
            NullChecks.checkParameterNotNull(skuId, "skuId");
            NullChecks.checkParameterNotNull(purchaseListener, "purchaseListener");

            Context context = AppContextProvider.getAppContext();
            // Without a network connection the listener is reset and no payment starts; the
            // purchasing flag is left as it was.
            if (!NetworkHelper.isNetworkConnected(context)) {
                purchaseListener.reset();
                return;
            }

            INSTANCE.purchase(skuId, purchaseListener);
        }

        @Override
        public final void showFeedback(FragmentActivity act) {
            NullChecks.checkParameterNotNull(act, "act");
            BizServiceManager.getService(IAppService.class).showFeedBack(act);
        }

        @Override
        public final void trackEvent(String eventKey) {
            NullChecks.checkParameterNotNull(eventKey, "eventKey");
        }

        @Override
        public final void showPrivacyTerms(FragmentActivity act) {
            NullChecks.checkParameterNotNull(act, "act");
            IAppService service = (IAppService) BizServiceManager.getService(IAppService.class);
            if (service != null) {
                service.showPrivacyTerms(act.getApplication(), 0);
            }
        }

        @Override
        public final Single<Boolean> isReady() {
            AppConfigUtil configUtil = AppConfigUtil.getInstance();
            // Triggers a product refresh, then emits true after a fixed 3-second delay; the
            // emitted value does not depend on the refresh.
            AppConfigUtil.refreshProducts();
            Map<String, String> params = new HashMap<String, String>();
            Single<Boolean> single = Single.just(true).delay(3, TimeUnit.SECONDS);
            NullChecks.checkExpressionNotNull(single, "Single.just(true)\n          .delay(3, SECONDS)");
            return single;
        }

        @Override
        public final void showEeyefulProtocol2(FragmentActivity act) {
            NullChecks.checkParameterNotNull(act, "act");
            BizServiceManager.getService(IAppService.class).showEeyefulProtocol(act.getApplication());
        }

        @Override
        public final Single<Boolean> hasNoGoods() {
            AppConfigUtil configUtil = AppConfigUtil.getInstance();
            // Syncs goods to the IAP service, then after 3 seconds emits, via GoodsEmptyFilter,
            // whether the goods cache holds any entries.
            AppConfigUtil.syncGoodsToIapService();

            Single<Boolean> single = Single.just(true).delay(3, TimeUnit.SECONDS).map(GoodsEmptyFilter.INSTANCE);
            NullChecks.checkExpressionNotNull(single, "Single.just(true)\n      \u2026Goods.isEmpty\n          }");
            return single;
        }

        @Override
        public final void openPlayStore(FragmentActivity act) {
            NullChecks.checkParameterNotNull(act, "act");

            // Opens the store address with an ACTION_VIEW intent. Any failure to start it, such as
            // no app handling the intent, is printed and reported with an error toast.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps"));
                act.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show((Context) act, R.string.xiaoying_str_iap_error_tip, 0);
            }
        }

        @Override
        public final void showUserProtocol(FragmentActivity act) {
            NullChecks.checkParameterNotNull(act, "act");
            // When the app service is absent, nothing is shown.
            IAppService service = (IAppService) BizServiceManager.getService(IAppService.class);
            if (service != null) {
                service.showUserProtocol(act.getApplication());
            }
        }
    };

    private EeyefulIapManager() {
    }

    /** The coin products the store lists now. */
    public static final List<ProductEntry> getItems() {
        // Each call rebuilds the list from the current goods cache.
        return callbacks.buildItems();
    }

    public static final AtomicBoolean getPurchasing() {
        return purchasing;
    }

    public static final boolean isPremiumAsset(String goodsId) {
        NullChecks.checkParameterNotNull(goodsId, "goodsId");
        // Exact, case-sensitive match against the five tokens.
        return premiumAssetTokens.contains(goodsId);
    }

    public static final List<String> getPremiumAssetTokens() {
        return premiumAssetTokens;
    }

    public static final List<Integer> getCoinPrices() {
        return coinPrices;
    }

    public static final void purchase(String sku, PayHandler handler) {
        // Set before payment starts, so the flag is already true while the payment flow runs.
        purchasing.set(true);
        AppConfigUtil configUtil = AppConfigUtil.getInstance();
        Context context = ApplicationHolder.application;
        // The callback carries the handler and SKU so the result can be matched back to this
        // purchase.
        AppConfigUtil.pay(context, sku, (PayCallback) new PurchaseResultCallback(handler, sku));
    }
}
