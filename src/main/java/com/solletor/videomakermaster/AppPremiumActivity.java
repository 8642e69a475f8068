/*
 * Runs the paywall screen: it builds a fixed list of three plans (yearly, monthly, one-time),
 * fills their prices from billing product details, and lets the user pick one and buy it through
 * the shared GooglePlayBilling service. Product details come from the service's cached list in
 * onCreate, or from two queries ("subs" and "inapp") started by onConnected or the retry dialog.
 * When both queries have reported back, a retry dialog appears if any plan still has no price.
 * When SalePromo reports an active sale, the header shows the sale title, a countdown to its end
 * and a sale banner, and the yearly plan takes the matching sale SKU. The static helpers decide
 * when other screens open this one.
 */
package com.solletor.videomakermaster;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.selvanex.mobile.component.videoring.R;
import com.solletor.videomakermaster.iap.core.help.SaleEventModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppPrefs;
import unnamed.BaseAct;
import unnamed.BillingResult;
import unnamed.BillingService;
import unnamed.DataBindingUtil;
import unnamed.DefaultPurchaseListener;
import unnamed.FirebaseEventLogger;
import unnamed.GooglePlayBilling;
import unnamed.IapOffersBindingBase;
import unnamed.AppSystemUtils;
import unnamed.ProductDetails;
import unnamed.ProductItem;
import unnamed.PurchaseCallback;
import unnamed.PurchaseRecord;
import unnamed.SafeClickListener;
import unnamed.SalePromo;
import unnamed.TextFrameBinding;
import unnamed.TwoTextBindingBase;
import com.bumptech.glide.Glide;

/**
 * Implements PurchaseCallback so the billing service can call onConnected once connect(this) has
 * been used.
 */
public class AppPremiumActivity extends BaseAct implements PurchaseCallback {

    /**
     * Starting value of selectedProductId and the SKU of the yearly plan before any sale SKU
     * replaces it; onPurchased matches the same literal.
     */
    private static final String DEFAULT_PURCHASED_SKU = "sub_1_year_orginal";

    IapOffersBindingBase binding;
    BillingService billingManager;
    /**
     * Despite its name, this holds SalePromo.isSaleActive() as read in onCreate; it switches on
     * the sale header and gates the sale SKU cases in applyProducts.
     */
    private boolean isPremium = false;
    /**
     * Filled in onCreate in a fixed order that the click handlers and applyProducts index
     * directly: 0 is yearly, 1 is monthly, 2 is one-time.
     */
    private final List<ProductItem> plans = new ArrayList<>();
    private ProgressDialog loadingDialog;
    String selectedProductId = DEFAULT_PURCHASED_SKU;
    private SaleEventModel saleEvent;
    /**
     * Both flags are set in queryProducts and cleared by their result callbacks, so
     * checkQueriesDone acts only after both queries have answered, in either order.
     */
    private boolean subsQueryPending;
    private boolean inappQueryPending;

    /**
     * Shows a toast instead of opening the screen when AppConfig already reports premium.
     */
    public static void launch(final Context context) {
        if (AppConfig.getInstance().isPremium()) {
            Toast.makeText(context, 2131886526, Toast.LENGTH_LONG).show();
        } else {
            context.startActivity(new Intent(context, AppPremiumActivity.class));
        }
    }

    /**
     * Counts qualifying calls in the sale preferences, starting from 1, and opens the screen on
     * every second one. For example, a stored 1 becomes 2 and the method returns false; on the
     * next call 2 is even, so it resets to 1, opens the screen and returns true. Nothing is
     * counted when billing isn't ready, the user is premium or a sale is active.
     */
    public static boolean showPromoIfDue(final Activity activity) {
        if (GooglePlayBilling.INSTANCE.getBillingClient().isReady() && !AppConfig.getInstance().isPremium() && !SalePromo.isSaleActive()) {
            final SharedPreferences prefs = SalePromo.getSalePrefs(activity);
            final int countShow = prefs.getInt("count_show", 1);

            if (countShow % 2 == 0) {
                prefs.edit().putInt("count_show", 1).apply();
                activity.startActivity(new Intent((Context) activity, AppPremiumActivity.class));
                return true;
            }
            prefs.edit().putInt("count_show", countShow + 1).apply();
        }
        return false;
    }

    /**
     * The reverse case of showPromoIfDue: it runs only while a sale is active, and at most once
     * per calendar day number, and only with a network connection. Any exception yields false.
     */
    public static boolean showDailyPromo(final Activity activity) {
        if (AppConfig.getInstance().isPremium()) {
            Toast.makeText((Context) activity, activity.getString(2131886526), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!GooglePlayBilling.INSTANCE.getBillingClient().isReady()) {
            return false;
        }
        if (!SalePromo.isSaleActive()) {
            return false;
        }
        try {
            final Calendar calendar = Calendar.getInstance();
            final SharedPreferences prefs = SalePromo.getSalePrefs(activity);

            final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            // The default 0 can never match a real day of the month (1 to 31), so the first call
            // always takes the launch branch if the network is up.
            final int dayOfMonthPref = prefs.getInt("dayOfMonth", 0);

            if (dayOfMonth != dayOfMonthPref && AppSystemUtils.isNetworkAvailable(activity)) {
                prefs.edit().putInt("dayOfMonth", dayOfMonth).apply();
                // launch checks premium again before starting the activity.
                launch((Context) activity);
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the plans are built and before applyProducts, because both read
        // isPremium and saleEvent.
        isPremium = SalePromo.isSaleActive();
        saleEvent = SalePromo.getCurrentSale();

        binding = (IapOffersBindingBase) DataBindingUtil.a(getLayoutInflater(), 2131558432, null, false, DataBindingUtil.getDefaultComponent());
        setContentView(binding.getRoot());

        binding.closeButton.setOnClickListener(this::onCloseClicked);

        binding.restoreButton.setOnClickListener(new SafeClickListener() {
            @Override
            public final void onSafeClick() {
                onSafeClickBody();
            }
        });

        binding.policyButton.setOnClickListener(
                new SafeClickListener() {
                    @Override
                    public final void onSafeClick() {
                        AppPremiumActivity.this.startActivity(new Intent(AppPremiumActivity.this, AppPolicyActivity.class));
                    }
                });

        billingManager = GooglePlayBilling.INSTANCE;

        // Replaces the billing service's listener with one bound to this activity. On a purchase
        // it stores the premium flag, logs an event chosen by the current selection and closes the
        // screen.
        billingManager.setListener(new DefaultPurchaseListener() {
            @Override
            public final void onPurchased(final List<PurchaseRecord> list) {
                try {
                    AppPrefs.getInstance(AppPremiumActivity.this).setPremiumSubscribed(true);
                    Toast.makeText(AppPremiumActivity.this, AppPremiumActivity.this.getString(2131886526), Toast.LENGTH_LONG).show();

                    try {
                        if (list != null && !list.isEmpty()) {
                            // selectedProductId reflects the last plan picked on screen. Any SKU
                            // other than the three fixed ones, such as a sale SKU from
                            // SalePromo.getSaleSku, is logged as the sale event.
                            switch (AppPremiumActivity.this.selectedProductId) {
                                case "sub_1_year_orginal":
                                    FirebaseEventLogger.getInstance().logEvent2("purchase_success_12");
                                    break;
                                case "subs_1_month":
                                    FirebaseEventLogger.getInstance().logEvent2("purchase_success_1");
                                    break;
                                case "one_time_purchase":
                                    FirebaseEventLogger.getInstance().logEvent2("purchase_success_forever");
                                    break;
                                default:
                                    FirebaseEventLogger.getInstance().logEvent2("purchase_success_12_sale");
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    AppPremiumActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Only the yearly plan starts selected, and only when a sale is active; prices are filled
        // in later by applyProducts and applyOneTimeProduct.
        final ProductItem yearlyItem = new ProductItem(DEFAULT_PURCHASED_SKU);
        yearlyItem.title = getString(R.string.q_video_choose_bottom_text_2);
        yearlyItem.selected = isPremium;
        yearlyItem.autoRenew = true;

        final ProductItem monthlyItem = new ProductItem("subs_1_month");
        monthlyItem.title = getString(R.string.q_video_choose_empty_tips);

        final ProductItem oneTimeItem = new ProductItem("one_time_purchase");
        oneTimeItem.title = getString(R.string.q_video_choose_bottom_btn);

        plans.add(yearlyItem);
        plans.add(monthlyItem);
        plans.add(oneTimeItem);

        // When connect returns true, a loading dialog is up and prices arrive through onConnected.
        // Otherwise the service's cached details are applied at once, or the retry dialog is shown
        // if there are none.
        if (!this.isAlreadyPurchased()) {
            final List<ProductDetails> products = billingManager.getProducts();
            if (products == null || products.isEmpty()) {
                showPurchaseDialog();
            } else {
                this.applyProducts(products);
                this.applyOneTimeProduct(products);
            }
        }

        binding.oneTimePlan.setOnClickListener(this::onOneTimeClicked);
        binding.monthlyPlan.setOnClickListener(this::onMonthlyClicked);
        binding.yearlyPlan.setOnClickListener(this::onYearlyClicked);

        binding.continueButton.setOnClickListener(new SafeClickListener() {
            @Override
            public final void onSafeClick() {
                onPurchaseBody();
            }
        });

        // Runs after all listeners are wired, so the screen opens with the yearly plan selected
        // and selectedProductId set to the current sale SKU.
        restoreSelection();

        if (!isPremium) {
            showDefaultBanner();
        } else {
            binding.newUserLayout.setVisibility(View.GONE);

            // This branch assumes getCurrentSale returned a non-null event whenever isSaleActive
            // was true. An empty title falls back to a resource string.
            binding.saleTitleText.setText(TextUtils.isEmpty(saleEvent.title) ? getString(com.selvanex.mobile.platform.push.fcm.R.string.common_google_play_services_wear_update_text) : saleEvent.title);

            // A sale that has already ended hides the countdown; otherwise a timer ticks once per
            // second until endDate.
            final long time = saleEvent.endDate - System.currentTimeMillis();
            if (time < 0L) {
                binding.countdownLayout.setVisibility(View.GONE);
            } else {
                binding.countdownLayout.setVisibility(View.VISIBLE);
                new CountDownTimer(time, 1000L) {
                    private AppCompatTextView countdownText;

                    @Override
                    public final void onTick(final long millisUntilFinished) {
                        try {
                            countdownText = binding.countdownText;
                            final StringBuilder sb = new StringBuilder(" ");
                            // Splits the remaining time into whole days, hours, minutes and
                            // seconds. For example, 90,061,000 ms gives 1 day, leaving 3,661,000,
                            // then 1 hour, leaving 61,000, then 1 minute and 1 second, so the text
                            // reads " 1d 01h : 01m : 01s". The days part is left out when days is
                            // 0.
                            final long days = millisUntilFinished / DateUtils.DAY_IN_MILLIS;
                            Long.signum(days);
                            final long afterDays = millisUntilFinished - days * 24L * 60L * 60L * 1000L;
                            try {
                                final long hours = afterDays / (60L * 60L * 1000L);
                                final long afterHours = afterDays - hours * 60L * 60L * 1000L;
                                final long minutes = afterHours / (60L * 1000L);
                                final long seconds = (afterHours - 60L * minutes * 1000L) / 1000L;
                                final StringBuilder sb2 = new StringBuilder();
                                if (days > 0L) {
                                    sb2.append(days);
                                    sb2.append("d");
                                    sb2.append(" ");
                                }
                                sb2.append(String.format("%02dh : %02dm : %02ds", hours, minutes, seconds));
                                countdownText.setText(sb.append(sb2.toString()).toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public final void onFinish() {
                        // When the sale ends while the screen is open, the header switches back to
                        // the non-sale layout.
                        showDefaultBanner();
                    }
                }.start();
            }
            // With no banner URL in the sale event, a bundled image is loaded and the percent
            // label is shown over it; with a URL, the remote image is used and the label is
            // hidden.
            final boolean empty = TextUtils.isEmpty(saleEvent.bannerSale);

            Glide.with(this).load(empty ? (Object) Integer.valueOf(2131230938) : (Object) saleEvent.bannerSale).into(binding.bannerImage);

            binding.salePercentText.setVisibility(empty ? View.VISIBLE : View.GONE);
            binding.salePercentText.setText("-" + saleEvent.salePercent + "%");
        }

    }

    /**
     * Restore only asks the billing service whether an active purchase exists, shows one of two
     * messages and closes the screen on success.
     */
    private void onSafeClickBody() {
        final boolean restored = GooglePlayBilling.INSTANCE.hasActivePurchase();
        Toast.makeText(this, restored ? 2131886526 : 2131886525, Toast.LENGTH_SHORT).show();
        if (restored) {
            this.finish();
        }
    }

    private void onCloseClicked(final View view) {
        this.finish();
    }

    private void onOneTimeClicked(final View view) {
        try {
            selectedProductId = "one_time_purchase";
            binding.oneTimePlan.setSelect(true);
            binding.monthlyPlan.setSelect(false);
            binding.yearlyPlan.setSelect(false);
            // Index 2 is the one-time plan because of the insertion order in onCreate.
            this.bindPlan(plans.get(2));
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onMonthlyClicked(final View view) {
        try {
            selectedProductId = "subs_1_month";
            binding.oneTimePlan.setSelect(false);
            binding.monthlyPlan.setSelect(true);
            binding.yearlyPlan.setSelect(false);
            bindPlan(plans.get(1));
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onYearlyClicked(final View view) {
        try {
            // Selecting yearly goes through restoreSelection, so the sale SKU (not always
            // DEFAULT_PURCHASED_SKU) becomes the selection.
            restoreSelection();
            bindPlan(plans.get(0));
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    // The monthly plan first offers the one-time purchase in a dialog
    private void onPurchaseBody() {
        if (selectedProductId.equals("subs_1_month")) {
            showMonthlyOfferDialog();
            return;
        }
        // Yearly (or sale) and one-time selections are bought directly with the selected SKU.
        billingManager.purchase(this, selectedProductId);
    }

    final void showDefaultBanner() {
        try {
            binding.countdownLayout.setVisibility(View.GONE);
            binding.salePercentText.setVisibility(View.GONE);
            binding.newUserLayout.setVisibility(View.VISIBLE);

            Glide.with(this).load(Integer.valueOf(2131230939)).into(this.binding.bannerImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the three plan views to yearly-selected and hides the one-time plan when SalePromo
     * disables it.
     */
    private void restoreSelection() {
        selectedProductId = SalePromo.getSaleSku();
        binding.oneTimePlan.setSelect(false);
        binding.monthlyPlan.setSelect(false);
        binding.yearlyPlan.setSelect(true);
        binding.oneTimePlan.setVisibility(SalePromo.isOnTimePurchaseDisabled() ? View.GONE : View.VISIBLE);
    }

    private void bindPlan(final ProductItem productItem) {
        binding.planTitleText.setText(productItem.title);
        // currency holds the formatted price string copied from the product details, so this shows
        // a price, not a currency code.
        binding.planPriceText.setText(productItem.currency);
        final AppCompatTextView noteText = binding.planNoteText;
        int text = 2131886524;
        if (productItem.sku.equals("one_time_purchase")) {
            text = 2131886503;
        }
        noteText.setText(text);
    }

    /**
     * Copies prices from the queried details into the plans. Monthly goes to index 1. The base
     * yearly SKU and, during a sale with a matching percent, the sale SKU both write the yearly
     * item's sku, currency and detail, so the entry that comes later in the list wins. The yearly
     * item's price field is set only by the base SKU, which is what checkQueriesDone tests.
     */
    private void applyProducts(final List<ProductDetails> list) {
        if (list != null && !list.isEmpty()) {
            final ProductItem productItem = this.plans.get(0);
            long longValue2;
            long longValue = longValue2 = 0L;
            long saleValue = 0L;

            try {
                for (final ProductDetails productDetails : list) {
                    final String sku = productDetails.getSku();
                    final String price = productDetails.getPrice();
                    // Turns the SKU string into a small code so that unknown SKUs fall to the
                    // default branch and are skipped.
                    int skuType = -1;
                    switch (sku) {
                        case "sub_1_year_orginal_sale_70":
                            skuType = 5;
                            break;
                        case "sub_1_year_orginal_sale_50":
                            skuType = 4;
                            break;
                        case "sub_1_year_orginal_sale_30":
                            skuType = 3;
                            break;
                        case "sub_1_year_orginal_sale_20":
                            skuType = 2;
                            break;
                        case "sub_1_year_orginal":
                            skuType = 1;
                            break;
                        case "subs_1_month":
                            skuType = 0;
                            break;
                    }
                    switch (skuType) {
                        default: {
                            continue;
                        }
                        case 0: {
                            final ProductItem monthlyItem = this.plans.get(1);
                            monthlyItem.price = price;
                            monthlyItem.currency = price;
                            // The monthly amount in micros becomes the numerator base of the
                            // discount shown on the yearly plan.
                            longValue = productDetails.getPriceAmountMicros();
                            this.binding.monthlyPlan.setProduct(monthlyItem);
                            continue;
                        }
                        case 1: {
                            productItem.price = price;
                            productItem.currency = price;
                            productItem.sku = sku;
                            productItem.detail = productDetails;
                            // The base yearly amount is used for the discount when no sale is
                            // active.
                            longValue2 = productDetails.getPriceAmountMicros();
                            continue;
                        }
                        case 2: {
                            // A sale SKU replaces the yearly offer only when the active sale's
                            // percent equals the one this SKU stands for; other sale SKUs in the
                            // list are ignored.
                            if (this.saleEvent.salePercent == 20 && this.isPremium) {
                                productItem.sku = sku;
                                productItem.currency = price;
                                productItem.detail = productDetails;
                                saleValue = productDetails.getPriceAmountMicros();
                                continue;
                            }
                            continue;
                        }
                        case 3: {
                            if (this.saleEvent.salePercent == 30 && this.isPremium) {
                                productItem.sku = sku;
                                productItem.currency = price;
                                productItem.detail = productDetails;
                                saleValue = productDetails.getPriceAmountMicros();
                                continue;
                            }
                            continue;
                        }
                        case 4: {
                            if (this.saleEvent.salePercent == 50 && this.isPremium) {
                                productItem.sku = sku;
                                productItem.currency = price;
                                productItem.autoRenew = true;
                                productItem.detail = productDetails;
                                saleValue = productDetails.getPriceAmountMicros();
                                continue;
                            }
                            continue;
                        }
                        case 5: {
                            if (this.saleEvent.salePercent == 70 && this.isPremium) {
                                productItem.sku = sku;
                                productItem.currency = price;
                                productItem.detail = productDetails;
                                saleValue = productDetails.getPriceAmountMicros();
                            }
                            continue;
                        }
                    }
                }
                // The discount compares the yearly price per month with the monthly price, using
                // the sale price when a sale is active. If no matching SKU was found, the
                // corresponding micros stay 0.
                productItem.description = this.getString(R.string.q_video_choose_bottom_text) + " " + calcDiscountPercent((float) longValue, this.isPremium ? ((float) saleValue) : ((float) longValue2)) + "%";
                this.binding.yearlyPlan.setProduct(productItem);
                this.bindPlan(productItem);
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
            try {
                // Merge the queried details into the billing service's product list
                final List<ProductDetails> products = this.billingManager.getProducts();

                // contains relies on ProductDetails equality, so details already cached are not
                // added twice. When this is called with the cached list itself, nothing is added.
                if (!products.isEmpty()) {
                    for (final ProductDetails inApp : list) {
                        if (!products.contains(inApp)) {
                            products.add(inApp);
                        }
                    }
                } else {
                    products.addAll(list);
                }
            } catch (final Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    @Override
    public final void onConnected() {
        queryProducts();
    }

    /**
     * Sets both pending flags before issuing either query, so a fast first callback cannot make
     * checkQueriesDone think both are finished.
     */
    private void queryProducts() {
        subsQueryPending = true;
        inappQueryPending = true;
        this.billingManager.querySkuDetails("subs", (billingResult, list) -> {
            onSubsResult(billingResult, (List<ProductDetails>) list);
        });
        this.billingManager.querySkuDetails("inapp", (billingResult, list) -> {
            onInappResult(billingResult, (List<ProductDetails>) list);
        });
    }

    private void onSubsResult(final BillingResult billingResult, final List list) {

        subsQueryPending = false;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("billingResult: ").append(billingResult.responseCode);
        // Subscription results fill the monthly and yearly plans. This callback is also the one
        // that dismisses the loading dialog.
        this.applyProducts(list);
        // Only the most recent ProgressDialog is referenced, because each showLoading call
        // replaces the field.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {

            this.loadingDialog.dismiss();
        }

        this.checkQueriesDone();


    }

    private void onInappResult(final BillingResult billingResult, final List<ProductDetails> list) {

        inappQueryPending = false;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("billingResult: ").append(billingResult.responseCode);
        this.applyOneTimeProduct(list);
        this.checkQueriesDone();

    }

    /**
     * Runs after each query result. Once neither is pending, a single missing price on any plan
     * opens the retry dialog, and the break keeps it to one dialog.
     */
    private void checkQueriesDone() {
        if (!subsQueryPending && !inappQueryPending) {
            for (final ProductItem productItem : plans) {
                if (TextUtils.isEmpty((CharSequence) productItem.price)) {
                    this.showPurchaseDialog();
                    break;
                }
            }
        }
    }

    /**
     * Returns the percentage saved by paying yearly instead of twelve months of the monthly price,
     * rounded. For example, monthly 5,000,000 and yearly 30,000,000 micros give 30,000,000 / 12 /
     * 5,000,000 = 0.5, so 100 - 50 = 50. A zero monthly amount does not throw: the float division
     * yields infinity or NaN, which Math.round turns into Integer.MAX_VALUE or 0. The
     * StringBuilders are built but never read.
     */
    private static int calcDiscountPercent(final float n, final float n2) {
        final StringBuilder sb = new StringBuilder("priceMonthly: ");
        sb.append(n);
        sb.append(" priceYearly ");
        sb.append(n2);
        final int n3 = 100 - Math.round(n2 / 12.0f / n * 100.0f);
        final StringBuilder sb2 = new StringBuilder("priceMonthly ");
        sb2.append(n3);
        return n3;
    }

    /**
     * Looks only for the "one_time_purchase" SKU, stops at the first match, and then merges the
     * whole list into the billing service's cache the same way applyProducts does.
     */
    private void applyOneTimeProduct(final List<ProductDetails> list) {
        if (list != null && !list.isEmpty()) {
            try {
                for (final ProductDetails productDetails : list) {
                    if (TextUtils.equals((CharSequence) productDetails.getSku(), (CharSequence) "one_time_purchase")) {
                        final ProductItem productItem = this.plans.get(2);
                        if (productItem != null) {
                            productItem.price = productDetails.getPrice();
                            productItem.currency = productDetails.getPrice();
                            this.binding.oneTimePlan.setProduct(productItem);
                        }
                        break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                // Merge the queried details into the billing service's product list
                final List<ProductDetails> products = this.billingManager.getProducts();

                if (!products.isEmpty()) {
                    for (final ProductDetails inApp : list) {
                        if (!products.contains(inApp)) {
                            products.add(inApp);
                        }
                    }
                } else {
                    products.addAll(list);
                }
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds a retry dialog that can't be cancelled by back or outside touch, so the user must
     * either retry the query or leave the screen.
     */
    private void showPurchaseDialog() {
        final TextFrameBinding inflate = TextFrameBinding.inflate(this.getLayoutInflater(), DataBindingUtil.getDefaultComponent());
        final Dialog dialog = new Dialog((Context) this);
        dialog.requestWindowFeature(1);
        dialog.setContentView(inflate.getRoot());
        dialog.setCancelable(false);

        inflate.container.setOnClickListener(view -> onRetryClicked(dialog, view));
        inflate.textView.setOnClickListener(view -> onDismissClicked(dialog, view));

        dialog.create();

        final Window window = dialog.getWindow();
        // The dialog is shown before its window is restyled to a transparent background, full
        // width, wrap-content height and centred gravity. Without a window, nothing is shown.
        if (window != null) {
            dialog.show();
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(-1, -2);
            window.setGravity(17);
        }
    }

    /**
     * If connect now returns true, isAlreadyPurchased has already shown the loading dialog and the
     * queries are left to onConnected. Otherwise it shows loading and queries directly.
     */
    private void onRetryClicked(final Dialog dialog, final View view) {
        dialog.dismiss();
        if (this.isAlreadyPurchased()) {
            return;
        }
        this.showLoading();
        queryProducts();
    }


    private void onDismissClicked(final Dialog dialog, final View view) {
        dialog.dismiss();
        finish();
    }

    /**
     * Despite its name, this reports the result of billingManager.connect(this). A true result
     * also shows the loading dialog as a side effect.
     */
    private boolean isAlreadyPurchased() {
        if (billingManager.connect((PurchaseCallback) this)) {
            showLoading();
            return true;
        }
        return false;
    }

    private void showLoading() {
        // The dialog can't be cancelled, so it stays up until onSubsResult dismisses it.
        loadingDialog = new ProgressDialog((Context) this);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(getString(com.bradalio.widgetlib.R.string.loading));
        loadingDialog.show();
    }

    /**
     * Shown instead of buying when the monthly plan is selected. The user can still buy the
     * one-time product or go ahead with the monthly subscription, and each choice logs its own
     * event.
     */
    private void showMonthlyOfferDialog() {
        final TwoTextBindingBase offerBinding = (TwoTextBindingBase) DataBindingUtil.a(getLayoutInflater(), 2131558506, null, false, DataBindingUtil.getDefaultComponent());
        final Dialog dialog = new Dialog((Context) this);
        dialog.requestWindowFeature(1);
        dialog.setContentView(offerBinding.getRoot());
        dialog.setCancelable(true);

        offerBinding.firstText.setOnClickListener(view -> onOneTimeBuyClicked(dialog, view));
        offerBinding.secondText.setText(R.string.q_video_choose_limit);
        offerBinding.secondText.setOnClickListener(view -> onMonthlyBuyClicked(dialog, view));

        dialog.create();

        final Window window = dialog.getWindow();
        if (window != null) {
            dialog.show();
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(-1, -2);
            window.setGravity(17);
        }
    }

    /**
     * Buys the one-time product even though monthly was selected; selectedProductId stays
     * "subs_1_month", so onPurchased logs the monthly success event.
     */
    private void onOneTimeBuyClicked(final Dialog dialog, final View view) {
        dialog.dismiss();
        billingManager.purchase(this, "one_time_purchase");
        FirebaseEventLogger.getInstance().logEvent2("DLR_ONE_TIME");
    }

    private void onMonthlyBuyClicked(final Dialog dialog, final View view) {
        dialog.dismiss();
        billingManager.purchase(this, "subs_1_month");
        FirebaseEventLogger.getInstance().logEvent2("DLR_SUBS_1_MONTH");
    }
}
