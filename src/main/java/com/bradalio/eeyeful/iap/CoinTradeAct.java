/*
 * Shows the coin purchase screen: the login area, the available coin packs and, in checkout mode,
 * the subtotal, balance and required coins. onCreate binds the views. onResume re-checks login and
 * then either refreshes coins through the pay controller or rebuilds the trade view, where
 * updateTradeView, bindAmountViews and loadCommodities list the packs that cover the required
 * amount. Tapping a pack calls startPurchase, which hands a PurchasePayHandler to the controller.
 * The handler, ReloadObserver and LogoutClickListener reach the activity's private state through
 * static accessors, and tradeState blocks leaving the screen or starting another purchase until it
 * is IDLE again.
 */
package com.bradalio.eeyeful.iap;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.mobile.platform.ucenter.model.UserInfo;
import unnamed.NetworkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.BaseAct;
import unnamed.CoinDialogFragment;
import unnamed.CoinSkuAdapter;
import unnamed.ConfigHolder;
import unnamed.ConfirmDialogFragment;
import unnamed.LoadingDialog;
import unnamed.LoginActivity;
import unnamed.PayController;
import unnamed.PayHandler;
import unnamed.ProductEntry;
import unnamed.PurchaseEventTracker;
import unnamed.PurchaseHelper;
import unnamed.R;
import unnamed.TipsView;
import unnamed.ToastUtils;
import unnamed.UserSession;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentManager;

public final class CoinTradeAct extends BaseAct {

    public static final Companion Companion = new Companion((byte) 0);
    /**
     * Request code used when opening the pay result screen; a RESULT_OK (-1) reply under this code
     * closes this screen in onActivityResult.
     */
    private final int purchaseRequestCode;
    private TipsView viewTips;
    private View viewSubtotal;
    private View viewBalance;
    private View viewRequired;
    private RecyclerView recyclerView;
    /**
     * Created on the first getLoadingDialog call, so the dialog is built from this activity only
     * when loading is first shown or hidden.
     */
    private final Lazy loadingDialog;
    /**
     * Holds one of the TradeState values; startPurchase and PurchasePayHandler move it.
     */
    private int tradeState;
    /**
     * Set once the entry event has been tracked, so loadCommodities reports it at most once per
     * activity instance.
     */
    private boolean purchaseStartReported;
    /**
     * True once the detail views have been shown and bound; later updateTradeView calls with a
     * non-empty SKU list then leave the list as it is.
     */
    private boolean detailsShown;
    /**
     * Login status as of the last updateLoginState; onResume compares it with the session to see
     * whether the login area must be redrawn.
     */
    private boolean loggedIn;
    /**
     * Set by requestReload from the tips button; the next onResume refreshes coins instead of
     * redrawing directly, then clears it.
     */
    private boolean pendingReload;

    /**
     * The loading dialog is wrapped in a lazy holder, and the trade starts IDLE so back navigation
     * and purchases are allowed from the outset.
     */
    public CoinTradeAct() {
        loadingDialog = LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                return new LoadingDialog((Context) CoinTradeAct.this);
            }

        });
        purchaseRequestCode = 8193;
        tradeState = TradeState.IDLE;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eeyeful_coin_trade_act);
        // On API 21 and later the window flags and status bar color are set before the views are
        // bound.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            Intrinsics.checkNotNullExpressionValue(window, "window");
            View decorView = window.getDecorView();
            Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
            int options = decorView.getSystemUiVisibility();
            if (Build.VERSION.SDK_INT >= 23) {
                Window uiWindow = getWindow();
                Intrinsics.checkNotNullExpressionValue(uiWindow, "window");
                View uiDecorView = uiWindow.getDecorView();
                Intrinsics.checkNotNullExpressionValue(uiDecorView, "window.decorView");
                uiDecorView.setSystemUiVisibility(options);
            }

            getWindow().clearFlags(67108864);
            getWindow().addFlags(Integer.MIN_VALUE);
            Window barWindow = getWindow();
            Intrinsics.checkNotNullExpressionValue(barWindow, "window");
            barWindow.setStatusBarColor(-16777216);
        }

        AppCompatTextView tvBack = (AppCompatTextView) this.findViewById(R.id.tvBack);
        AppCompatImageView btnBack = (AppCompatImageView) this.findViewById(R.id.btnBack);
        // Both back controls, like onBackPressed, do nothing while a trade is under way, so the
        // screen cannot be closed between starting and finishing a payment.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (getTradeState(CoinTradeAct.this) != TradeState.IDLE) {
                    return;
                } else {
                    finish();
                }
            }

        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (getTradeState(CoinTradeAct.this) != TradeState.IDLE) {
                    return;
                } else {
                    finish();
                }
            }

        });
        // The detail views are kept in fields because updateTradeView and bindAmountViews toggle
        // them repeatedly; each lookup throws if the layout lacks the id.
        View view = this.findViewById(R.id.viewTips);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.viewTips)");
        viewTips = (TipsView) view;
        view = this.findViewById(R.id.viewSubtotal);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.viewSubtotal)");
        viewSubtotal = view;
        view = this.findViewById(R.id.viewBalance);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.viewBalance)");
        viewBalance = view;
        view = this.findViewById(R.id.viewRequired);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.viewRequired)");
        viewRequired = view;
        view = this.findViewById(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.recyclerView)");
        recyclerView = (RecyclerView) view;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }

        // Adds the gap between pack rows.
        recyclerView.addItemDecoration((RecyclerView.ItemDecoration) (new ItemSpacingDecoration()));
        // Only the login area is drawn here; the trade view is built in onResume, which always
        // follows onCreate.
        this.updateLoginState();
    }

    @Override
    public final void onBackPressed() {
        if (tradeState != TradeState.IDLE) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a screen started with purchaseRequestCode that returns RESULT_OK closes this one;
        // any other result leaves it open.
        if (requestCode == purchaseRequestCode && resultCode == -1) {
            finish();
        }
    }

    private final LoadingDialog getLoadingDialog() {
        return (LoadingDialog) loadingDialog.getValue();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Redraws the login area only if the session changed since it was last drawn, for example
        // after returning from the login screen.
        if (loggedIn != UserSession.isLoggedIn()) {
            this.updateLoginState();
        }

        // After the tips button, coins are fetched again on an io thread with a loading dialog
        // shown; ReloadObserver then hides it and rebuilds the trade view on the main thread.
        if (pendingReload) {
            PayController controller = ConfigHolder.INSTANCE.getConfig().payController;
            if (controller != null) {
                Single<Boolean> observable = controller.refreshCoins();
                if (observable != null) {
                    showLoading(true, this.getString(R.string.xy_eeyeful_loading));
                    observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ReloadObserver(this));
                }
            }

            // Cleared even when there is no controller or no refresh Single, in which case this
            // resume leaves the trade view untouched.
            pendingReload = false;
        } else {
            // Without a pending reload, each resume checks the trade view against the current SKU
            // list.
            this.updateTradeView();
        }

    }

    private final void updateLoginState() {
        AppCompatTextView btnLogin = (AppCompatTextView) this.findViewById(R.id.tvLogin);
        AppCompatTextView loginInfo = (AppCompatTextView) this.findViewById(R.id.tvLoginInfo);
        // The login button opens the login screen; its listener is set again on every call,
        // replacing the previous one.
        btnLogin.setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                startActivity((new Intent((Context) CoinTradeAct.this, LoginActivity.class)));
            }

        }));
        if (UserSession.isLoggedIn()) {
            // Logged in: the login button is hidden and the account id is shown instead, blank
            // when no user info is present.
            UserInfo userInfo = UserSession.getUserInfo();
            Intrinsics.checkNotNullExpressionValue(btnLogin, "btnLogin");
            btnLogin.setVisibility(8);
            Intrinsics.checkNotNullExpressionValue(loginInfo, "loginInfo");
            loginInfo.setText(userInfo != null ? userInfo.accountId : null);
            loginInfo.setVisibility(0);
            loginInfo.setOnClickListener((new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The account dialog opens only while no trade is running.
                    if (getTradeState(CoinTradeAct.this) != TradeState.IDLE) {
                        return;
                    }
                    // Agreement starts SKU observation through the controller, purchase does
                    // nothing here, and logout asks for confirmation first.
                    CoinDialogFragment dialog = new CoinDialogFragment((CoinDialogFragment.CoinDialogListener) new CoinDialogFragment.CoinDialogListener() {
                        @Override
                        public final void onAgreement() {
                            PayController controller = ConfigHolder.INSTANCE.getConfig().payController;
                            if (controller != null) {
                                controller.observeSkus((FragmentActivity) CoinTradeAct.this);
                            }

                        }

                        @Override
                        public final void onPurchase() {
                        }

                        @Override
                        public final void onLogout() {
                            CoinTradeAct.showLogoutConfirm(CoinTradeAct.this);
                        }

                    });
                    Bundle args = new Bundle();
                    // The dialog receives the current coin balance under keyCoin.
                    args.putLong("keyCoin", PurchaseHelper.Companion.getInstance().totalAmounts().amount);
                    dialog.setArguments(args);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                    dialog.show(fragmentManager, "accountCoin");
                }

            }));
            this.loggedIn = true;
        } else {
            Intrinsics.checkNotNullExpressionValue(btnLogin, "btnLogin");
            btnLogin.setVisibility(0);
            Intrinsics.checkNotNullExpressionValue(loginInfo, "loginInfo");
            loginInfo.setVisibility(8);
            this.loggedIn = false;
        }

    }

    /**
     * Chooses between two layouts by the controller's SKU list: a missing or empty list shows the
     * tips view, and a non-empty one shows the amount sections and the pack list.
     */
    private final void updateTradeView() {
        PayController controller = ConfigHolder.INSTANCE.getConfig().payController;
        Collection skuList = (Collection) (controller != null ? controller.getSkuList() : null);
        if (skuList != null && !skuList.isEmpty()) {
            // Details are bound only on the first call that sees SKUs; once detailsShown is set,
            // later calls return without rebinding.
            if (!detailsShown) {
                if (viewTips == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewTips");
                }

                viewTips.setVisibility(8);
                if (viewSubtotal == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewSubtotal");
                }

                viewSubtotal.setVisibility(0);
                if (viewBalance == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewBalance");
                }

                viewBalance.setVisibility(0);
                if (viewRequired == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewRequired");
                }

                viewRequired.setVisibility(0);
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                }

                recyclerView.setVisibility(0);
                detailsShown = true;
                // bindAmountViews may hide some of the sections just made visible, depending on
                // the mode and the balance.
                this.bindAmountViews();
            }
        } else {
            if (viewTips == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewTips");
            }

            viewTips.setVisibility(0);
            if (viewSubtotal == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewSubtotal");
            }

            viewSubtotal.setVisibility(8);
            if (viewBalance == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewBalance");
            }

            viewBalance.setVisibility(8);
            if (viewRequired == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewRequired");
            }

            viewRequired.setVisibility(8);
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            }

            recyclerView.setVisibility(8);
            // The tips button starts refund observation and flags a reload, so when this screen
            // resumes the coin data is refreshed and this method runs again through
            // ReloadObserver.
            LinearLayout btnTips = (LinearLayout) this.findViewById(R.id.btnTips);
            btnTips.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    PayController controller = ConfigHolder.INSTANCE.getConfig().payController;
                    if (controller != null) {
                        controller.observeRefund((FragmentActivity) CoinTradeAct.this);
                    }

                    requestReload(CoinTradeAct.this);
                }

            }));
        }

    }

    /**
     * Reads trade_mode from the intent (0 buys coins, any other value is a checkout), fills the
     * amount rows and the title, then passes the required amount on to loadCommodities.
     */
    private final void bindAmountViews() {
        long subTotal;
        long required;
        int mode = this.getIntent().getIntExtra("trade_mode", 0);
        AppCompatTextView tvTitle = (AppCompatTextView) this.findViewById(R.id.tvTitle);
        // Plain coin purchase: no amounts apply, and a required amount of 0 lets every pack pass
        // the filter in loadCommodities.
        if (mode == 0) {
            if (viewSubtotal == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewSubtotal");
            }

            viewSubtotal.setVisibility(8);
            if (viewBalance == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewBalance");
            }

            viewBalance.setVisibility(8);
            if (viewRequired == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewRequired");
            }

            viewRequired.setVisibility(8);
            Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
            tvTitle.setText(this.getString(R.string.xy_eeyeful_purchase_coin));
            subTotal = 0L;
            required = 0L;
        } else {
            // Checkout: the subtotal comes from the intent (0 if absent) and the balance from
            // PurchaseHelper; each section reuses the same tvSubTitle and tvCoin row layout.
            subTotal = this.getIntent().getLongExtra("trade_subtotal", 0L);
            View section = viewSubtotal;
            if (section == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewSubtotal");
            }

            AppCompatTextView tvSubTotalTitle = (AppCompatTextView) section.findViewById(R.id.tvSubTitle);
            Intrinsics.checkNotNullExpressionValue(tvSubTotalTitle, "tvSubTotalTitle");
            tvSubTotalTitle.setText(this.getString(R.string.xy_eeyeful_cart_sub_total));
            AppCompatTextView tvSubTotalCoin = (AppCompatTextView) section.findViewById(R.id.tvCoin);
            Intrinsics.checkNotNullExpressionValue(tvSubTotalCoin, "tvSubTotalCoin");
            tvSubTotalCoin.setText(String.valueOf(subTotal));
            long total = PurchaseHelper.Companion.getInstance().totalAmounts().amount;
            section = viewBalance;
            if (section == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewBalance");
            }

            AppCompatTextView tvBalanceTitle = (AppCompatTextView) section.findViewById(R.id.tvSubTitle);
            Intrinsics.checkNotNullExpressionValue(tvBalanceTitle, "tvBalanceTitle");
            tvBalanceTitle.setText(this.getString(R.string.xy_eeyeful_account_balance));
            AppCompatTextView tvBalanceCoin = (AppCompatTextView) section.findViewById(R.id.tvCoin);
            Intrinsics.checkNotNullExpressionValue(tvBalanceCoin, "tvBalanceCoin");
            tvBalanceCoin.setText(String.valueOf(total));
            section = viewRequired;
            if (section == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewRequired");
            }

            AppCompatTextView tvRequiredTitle = (AppCompatTextView) section.findViewById(R.id.tvSubTitle);
            Intrinsics.checkNotNullExpressionValue(tvRequiredTitle, "tvRequiredTitle");
            tvRequiredTitle.setText(this.getString(R.string.xy_eeyeful_required_amount));
            AppCompatTextView tvRequiredCoin = (AppCompatTextView) section.findViewById(R.id.tvCoin);
            // Coins still needed. A subtotal of 800 with a balance of 300 gives 500; with a
            // balance of 1000 the raw difference is -200 before clamping to zero.
            required = kotlin.ranges.RangesKt.coerceAtLeast(subTotal - total, 0L);
            Intrinsics.checkNotNullExpressionValue(tvRequiredCoin, "tvRequiredCoin");
            tvRequiredCoin.setText(String.valueOf(required));
            Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
            tvTitle.setText(this.getString(R.string.xy_eeyeful_cart_checkout));
            // With no positive balance the balance and required rows are hidden and only the
            // subtotal stays; required then equals the subtotal, for example 800 with a balance of
            // 0.
            if (total <= 0L) {
                if (viewBalance == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewBalance");
                }

                viewBalance.setVisibility(8);
                if (viewRequired == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewRequired");
                }

                viewRequired.setVisibility(8);
            } else {
                if (viewBalance == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewBalance");
                }

                viewBalance.setVisibility(0);
                if (viewRequired == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewRequired");
                }

                viewRequired.setVisibility(0);
            }
        }

        if (viewRequired == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewRequired");
        }

        // loadCommodities returns early when there is no SKU list, leaving the list unbound.
        this.loadCommodities(mode, subTotal, required);
    }

    /**
     * Sorts the controller's SKUs by ascending quantity with CoinAmountComparator, keeps those
     * that cover requiredAmount, and binds them to the list with a click listener.
     */
    private final void loadCommodities(final int mode, final long subTotal, long requiredAmount) {
        PayController controller = ConfigHolder.INSTANCE.getConfig().payController;
        List<ProductEntry> skuList = controller != null ? controller.getSkuList() : null;
        if (skuList == null || skuList.isEmpty()) {
            return;
        }

        // The entry event carries the subtotal and a source of purchase_coins or checkout,
        // matching the mode.
        if (!purchaseStartReported) {
            String source = mode == 0 ? "purchase_coins" : "checkout";
            PurchaseEventTracker.INSTANCE.trackPurchaseEnter(subTotal, source);
            purchaseStartReported = true;
        }

        // Example: quantities 1000, 100 and 500 sort to 100, 500, 1000. With 600 required only
        // 1000 is kept, and with 300 required 500 and 1000 are kept. With 5000 required, 1000
        // still stays, so the list is never empty.
        Iterable sorted = (Iterable) kotlin.collections.CollectionsKt.sortedWith(skuList, (Comparator) (new CoinAmountComparator()));
        Collection filtered = (Collection) (new ArrayList());
        int index = 0;

        // Offer only packs that cover the required amount; the largest pack is always kept.
        for (Object entry : sorted) {
            // Guard from indexed iteration: throws if the counter has wrapped past
            // Integer.MAX_VALUE.
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwCountOverflow();
            }

            ProductEntry product = (ProductEntry) entry;
            // The sorted list has the same size as skuList, so the last index is the largest pack.
            if (index == skuList.size() - 1 || (long) product.quantity >= requiredAmount) {
                filtered.add(entry);
            }
            index++;
        }

        CoinSkuAdapter skuAdapter = new CoinSkuAdapter((List) filtered);
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }

        recyclerView.setAdapter((RecyclerView.Adapter) skuAdapter);
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }

        // Vertical list, not reversed.
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager(CoinTradeAct.this, 1, false)));
        CoinSkuAdapter.Listener listener = (CoinSkuAdapter.Listener) new CoinSkuAdapter.Listener() {
            @Override
            public final void onSkuClick(ProductEntry item) {
                Intrinsics.checkNotNullParameter(item, "item");
                // Checks the cached loggedIn flag, so tapping a pack before login opens the login
                // screen instead of paying.
                if (!isLoggedIn(CoinTradeAct.this)) {
                    CoinTradeAct.this.startActivity((new Intent((Context) CoinTradeAct.this, LoginActivity.class)));
                } else if (!NetworkUtils.isNetworkConnected((Context) CoinTradeAct.this)) {
                    ToastUtils.instance.showToastRes(R.string.xy_gallery_no_network_tip);
                } else {
                    // Records the pay event with the pack price and quantity before handing over
                    // to startPurchase.
                    String source = mode == 0 ? "purchase_coins" : "checkout";
                    PurchaseEventTracker tracker = PurchaseEventTracker.INSTANCE;
                    String price = item.sku.price;
                    Intrinsics.checkNotNullExpressionValue(price, "item.sku.price");
                    tracker.trackPurchasePay("GP", price, item.quantity, subTotal, source);
                    startPurchase(CoinTradeAct.this, mode, subTotal, item);
                }
            }

        };
        Intrinsics.checkNotNullParameter(listener, "listener");
        skuAdapter.listener = listener;
    }

    /**
     * Only sets the flag; the reload itself happens in the next onResume.
     */
    public static final void requestReload(CoinTradeAct act) {
        act.pendingReload = true;
    }

    /**
     * Shows the dialog only if it is hidden, then sets its message; hiding dismisses only a
     * showing dialog, so repeated calls either way do nothing extra.
     */
    private final void showLoading(boolean loading, String msg) {
        if (loading) {
            if (getLoadingDialog().isShowing()) {
                return;
            }

            getLoadingDialog().show();
            LoadingDialog dialog = getLoadingDialog();
            dialog.setContent(msg);
        } else {
            if (getLoadingDialog().isShowing()) {
                getLoadingDialog().dismiss();
            }

        }
    }

    /**
     * Ignored unless IDLE, so a second tap during a payment starts nothing. The state moves to
     * PROCESSING before the controller starts payment. The handler gets the pack, the mode, the
     * subtotal and the intent's commodity codes, or an empty list if none are given.
     */
    public static final void startPurchase(CoinTradeAct act, int mode, long subTotal, ProductEntry product) {
        if (act.tradeState != TradeState.IDLE) {
            return;
        }

        ArrayList<String> codes = act.getIntent().getStringArrayListExtra("trade_commoditycodelist");
        List commodityCodeList = codes != null ? (List) codes : Collections.emptyList();
        act.tradeState = TradeState.PROCESSING;
        PayController controller = ConfigHolder.INSTANCE.getConfig().payController;
        if (controller != null) {
            String skuId = product.sku.value;
            Intrinsics.checkNotNullExpressionValue(skuId, "beanCoin.sku.id");
            controller.startPay(skuId, (PayHandler) (new PurchasePayHandler(act, product, mode, subTotal, commodityCodeList)));
        }
    }

    /**
     * These static accessors let the handler, observer and listener classes in this package act on
     * the activity's private state and methods.
     */
    public static final void onLoggedOut(CoinTradeAct act) {
        act.updateLoginState();
    }

    public static final void refreshTradeView(CoinTradeAct act) {
        act.updateTradeView();
    }

    public static final int getTradeState(CoinTradeAct act) {
        return act.tradeState;
    }

    public static final void setTradeState(CoinTradeAct act, int state) {
        act.tradeState = state;
    }

    public static final boolean isLoggedIn(CoinTradeAct act) {
        return act.loggedIn;
    }

    public static final int getPurchaseRequestCode(CoinTradeAct act) {
        return act.purchaseRequestCode;
    }

    public static final void setLoading(CoinTradeAct act, boolean loading, String msg) {
        act.showLoading(loading, msg);
    }

    /**
     * Opens a confirmation dialog in payment mode; its confirm click runs LogoutClickListener for
     * this activity.
     */
    public static final void showLogoutConfirm(CoinTradeAct act) {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment((View.OnClickListener) (new LogoutClickListener(act)));
        Bundle args = new Bundle();
        args.putBoolean("isPaymentMode", true);
        dialog.setArguments(args);
        FragmentManager fragmentManager = act.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        dialog.show(fragmentManager, "logoutConfirm");
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }

    }

    /** States of a coin purchase; only IDLE allows leaving the screen or starting a new one. */
    public static final class TradeState {
        public static final int IDLE;
        public static final int PROCESSING;
        public static final int PAYING;
        public static final int DONE;
        private static final int[] VALUES;

        static {
            // A purchase runs IDLE, then PROCESSING in startPurchase, PAYING when the pay result
            // arrives, and DONE after the purchase step. It returns to IDLE when the handler
            // finishes or resets.
            IDLE = 1;
            PROCESSING = 2;
            PAYING = 3;
            DONE = 4;
            VALUES = new int[]{1, 2, 3, 4};
        }

        protected TradeState() {
        }
    }
}
