/*
 * Holds the signed-in user's virtual coin balances per product and refreshes them from the IAP
 * service. updateSkus first fills the product maps keyed by skuId. queryCoins then sends the
 * balance query on the io scheduler, and QueryResponseMapper hands a successful response to
 * applyCoinQuery. applyCoinQuery matches each returned currency to a product's virtualCode and
 * writes the pooling amounts into that product's EntryTotals. One shared instance is created
 * lazily through Companion.getInstance, and additions to the entry collections lock on the
 * PurchaseHelper instance.
 */
package unnamed;

import com.selvanex.mobile.platform.httpcore.RequestContext;
import com.selvanex.mobile.platform.iap.IapRequests;
import com.selvanex.mobile.platform.iap.model.CoinQueryResp;
import com.selvanex.mobile.platform.ucenter.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CoinManager {
   /**
    * Kotlin lazy holder built from Factory; the manager is created on the first getValue and that
    * same object is returned afterwards.
    */
   private static final Lazy lazyInstance;
   /**
    * Totals for products matched by currency, keyed by skuId; getOrCreateEntry fills it and
    * nothing here clears it.
    */
   final HashMap<String, EntryTotals> entriesByKey;
   /**
    * Totals for currencies with no matching product, appended by createEntry; cleared when a query
    * is applied with reset.
    */
   final ArrayList<EntryTotals> entries;
   /**
    * SkuInfo of each product keyed by skuId; a later product with the same skuId replaces the
    * earlier one.
    */
   private final HashMap<String, SkuInfo> skuByCode;
   private final ArrayList<SkuInfo> skus;
   /**
    * The products that applyCoinQuery searches to match a currency code, keyed by skuId and filled
    * by updateSkus.
    */
   private final HashMap<String, ProductEntry> skuInfoByCode;
   public static final CoinManager.Companion companion;

   static {
      companion = new CoinManager.Companion((byte) 0);
      lazyInstance = LazyKt.lazy(CoinManager.Factory.INSTANCE);
   }

   public CoinManager() {
      this.entriesByKey = new HashMap<>();
      this.entries = new ArrayList<>();
      this.skuByCode = new HashMap<>();
      this.skus = new ArrayList<>();
      this.skuInfoByCode = new HashMap<>();
   }

   /**
    * Resolves to true once a successful response has been applied. It resolves to false when there
    * is no user or token, when the response reports failure, or when the request errors, so it
    * never emits an error itself.
    */
   public static Single queryCoins(CoinManager manager) {
      UserSession session = UserSession.instance;
      UserInfo info = UserSession.getUserInfo();
      Boolean fallback = Boolean.FALSE;
      Single result;
      if (info != null) {
         CharSequence token = info.token;
         // A blank token, such as one of only spaces, counts as signed out and skips the request.
         if (token != null && token.toString().trim().length() > 0) {
            UserSession userSession = UserSession.instance;
            String zone = UserSession.getZoneOf(info);
            RequestContext context = new RequestContext();
            context.produceId = String.valueOf(RequestCode.REQUEST_CODE);
            // The uid is sent as text, or as null when the user has none.
            context.uid = info.uid == null ? null : String.valueOf(info.uid);
            context.token = info.token;
            // The mapper gets a non-null key, so a response applied on this path always has reset
            // false.
            Single query = IapRequests.queryUserCoin(zone, context, info.token, "eeyeful_virtual_gold").subscribeOn(Schedulers.io())
                    .map(new CoinManager.QueryResponseMapper(manager, "eeyeful_virtual_gold"));
            ObjectHelper.requireNonNull(fallback, "value is null");
            // a failed query yields false instead of an error
            result = query.onErrorReturnItem(fallback);
         } else {
            result = Single.just(fallback);
         }
      } else {
         result = Single.just(fallback);
      }

      return result;
   }

   /**
    * With reset, the unmatched-currency list is cleared first, and a currency with no product gets
    * a new entry in that list. Without reset, a currency with no matching product returns at once,
    * and items after it in resp.data are not applied.
    */
   public static final void applyCoinQuery(CoinManager manager, CoinQueryResp resp, boolean reset) {
      if (resp.data != null) {
         if (reset) {
            manager.entries.clear();
         }

         for (CoinQueryResp.Data data : resp.data) {
            String currencyCode = data.currencyCode;
            // Scans a snapshot of the product values in order; the first product whose virtualCode
            // equals the currency wins, and product stays null if none does.
            Iterator<ProductEntry> iterator = new ArrayList<>(manager.skuInfoByCode.values()).iterator();
            String entryCode;
            ProductEntry product;
            // look up the product whose virtual currency matches this balance
            do {
               boolean hasNext = iterator.hasNext();
               entryCode = null;
               if (!hasNext) {
                  product = null;
                  break;
               }

               product = iterator.next();
            } while (!Intrinsics.areEqual(product.virtualCode, currencyCode));

            EntryTotals entry = manager.getOrCreateEntry(product);
            if (!reset && entry == null) {
               return;
            }

            // Entry can be null here only when reset is true. A code-only entry has no product, so
            // its entryCode stays null and the check below lets only matched products take
            // amounts.
            if (entry != null || (entry = manager.createEntry(data.currencyCode)) != null) {
               ProductEntry entryProduct = entry.entry;
               if (entryProduct != null) {
                  entryCode = entryProduct.virtualCode;
               }

               if (Intrinsics.areEqual(entryCode, data.currencyCode)) {
                  List<CoinQueryResp.Data.PoolingAccountInfosBean> poolingAccountInfos = data.poolingAccountInfos;
                  if (poolingAccountInfos != null) {
                     for (CoinQueryResp.Data.PoolingAccountInfosBean bean : poolingAccountInfos) {
                        // Pooling type -1 sets originalAmount and 0 sets amount; other types are
                        // ignored, and a later bean of the same type overwrites an earlier one.
                        switch (bean.poolingType) {
                           case -1:
                              entry.originalAmount = bean.amount;
                              break;
                           case 0:
                              entry.amount = bean.amount;
                        }
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Returns the stored totals for the product's skuId, or creates and stores new ones; a null
    * product gives null. The lookup runs outside the lock and only the put holds it.
    */
   private final EntryTotals getOrCreateEntry(ProductEntry product) {
      if (product != null) {
         EntryTotals existing = this.entriesByKey.get(product.skuId);
         if (existing != null) {
            return existing;
         }

         EntryTotals created = new EntryTotals(product.skuId, product);
         PurchaseHelper.Companion helper = PurchaseHelper.Companion;
         synchronized (PurchaseHelper.Companion.getInstance()) {
            this.entriesByKey.put(product.skuId, created);
         }

         return created;
      }

      return null;
   }

   /**
    * Adds or replaces products in both maps by skuId; products absent from skuList stay in the
    * maps. This has to run before a query is applied for currencies to find their products.
    */
   public final void updateSkus(List<ProductEntry> skuList) {
      Iterable<ProductEntry> iterable = skuList;
      Collection<Unit> results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));

      for (ProductEntry product : iterable) {
         this.skuByCode.put(product.skuId, product.sku);
         this.skuInfoByCode.put(product.skuId, product);
         results.add(Unit.INSTANCE);
      }

   }

   /**
    * Creates totals keyed by the currency code with no product and appends them to entries; a null
    * code gives null and adds nothing.
    */
   private final EntryTotals createEntry(String code) {
      if (code != null) {
         EntryTotals entry = new EntryTotals(code, null);
         PurchaseHelper.Companion helper = PurchaseHelper.Companion;
         synchronized (PurchaseHelper.Companion.getInstance()) {
            this.entries.add(entry);
         }

         return entry;
      }

      return null;
   }

   public static final Lazy getLazyInstance() {
      return lazyInstance;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(byte unused) {
         this();
      }

      /**
       * Returns the one lazily created manager; every call gets the same object.
       */
      public static CoinManager getInstance() {
         Lazy lazy = CoinManager.getLazyInstance();
         Companion companion = CoinManager.companion;
         return (CoinManager) lazy.getValue();
      }
   }

   static final class Factory extends Lambda implements Function0 {
      public static final CoinManager.Factory INSTANCE = new CoinManager.Factory();

      Factory() {
         super(0);
      }

      @Override
      public final Object invoke() {
         return new CoinManager();
      }
   }

   /**
    * Turns a CoinQueryResp into a Boolean: false for an unsuccessful response, with no state
    * touched; otherwise true after applying it, with reset chosen when key is null.
    */
   static final class QueryResponseMapper<T, R> implements Function {
      final CoinManager manager;
      final String key;

      @Override
      public final Object apply(Object item) {
         CoinQueryResp resp = (CoinQueryResp) item;
         if (!resp.success) {
            return Boolean.FALSE;
         }

         CoinManager.applyCoinQuery(this.manager, resp, this.key == null);
         return Boolean.TRUE;
      }

      QueryResponseMapper(CoinManager manager, String key) {
         this.manager = manager;
         this.key = key;
      }
   }
}
