/*
 * Cart screen that loads the items passed in the launching intent, drops those a signed-in user
 * with a token already owns, and shows them with their coin total and a checkout button. Loading
 * is one Single chain: SkuListExtractor reads the list, CartFetcher filters it off the main
 * thread, and the main-thread observer either closes the screen or fills the checkout bar and the
 * list. bindLoginView caches the login state, and onResume compares it with the session, rebinding
 * and reloading on a change. The public static accessors let CheckoutClickListener and
 * PayResultObserver reach private state. The screen returns RESULT_OK when nothing is left to buy,
 * after a successful balance payment, or after a successful trade.
 */
package com.bradalio.eeyeful.iap;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.mobile.platform.ucenter.model.UserInfo;
import com.bradalio.eeyeful.template.model.EeyeFulTempInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import unnamed.BaseAct;
import unnamed.BaseActivity;
import unnamed.CartAdapter;
import unnamed.CoinDialogFragment;
import unnamed.CoinManager;
import unnamed.ConfigHolder;
import androidx.constraintlayout.widget.Group;
import unnamed.LoadingDialog;
import unnamed.LoginActivity;
import unnamed.LoginEventTracker;
import unnamed.PayController;
import unnamed.ConfirmDialogFragment;
import unnamed.PurchaseEventTracker;
import unnamed.PurchaseHelper;
import unnamed.R;
import unnamed.UserSession;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.FragmentManager;

public final class EeyefulCartAct extends BaseAct {
    public static final Companion companion = new Companion((byte) 0);
    /**
     * Distinct request codes let onActivityResult tell the trade screen's result from the login
     * screen's; only the trade one is acted on.
     */
    private final int loginRequestCode = 4097;
    private final int tradeRequestCode = 4098;
    /**
     * Built on first access through getLoadingDialog, with this activity as its context.
     */
    private final Lazy loadingDialog = LazyKt.lazy((Function0) new LoadingDialogFactory());
    /**
     * One adapter per activity: the lazy value is computed once and reused on every reload.
     */
    private final Lazy cartAdapter = LazyKt.lazy((Function0) CartAdapterFactory.INSTANCE);
    private RecyclerView recyclerView;
    /**
     * Login state as of the last bindLoginView call; onResume compares it with the session to spot
     * a login or logout made elsewhere.
     */
    private boolean loggedIn;
    /**
     * Set after the first cart-enter event so that later reloads do not track it again.
     */
    private boolean cartEntered;
    /**
     * Sum of the listed items' coin prices, set by the load observer and read by the back and
     * login buttons for tracking.
     */
    private float total;

    /**
     * Pays for the cart from the coin balance. It maps the items to commodity codes, shows the
     * loading dialog, and consumes those commodities on the io scheduler. PayResultObserver
     * handles the outcome on the main thread and dismisses the dialog in both its success and
     * error paths.
     */
    public static final void payWithBalance(EeyefulCartAct act, float f, List list) {
        Collection arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault((Iterable) list, 10));
        Iterator it = ((Iterable) list).iterator();
        while (it.hasNext()) {
            arrayList.add(((EeyeFulTempInfo) it.next()).getCommodityCode());
        }
        List list2 = (List) arrayList;
        act.setLoading(true, act.getString(R.string.xy_eeyeful_paying));
        PurchaseEventTracker.INSTANCE.trackPurchasePay("balance", "", 0L, (long) f, "checkout");
        PurchaseHelper.Companion.getInstance();
        PurchaseHelper.consumeCommodities(list2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((SingleObserver) new PayResultObserver(act, f));
    }

    /**
     * Asks for logout confirmation in a dialog flagged as payment mode; what happens on confirm is
     * left to LogoutClickListener.
     */
    public static final void showLogoutConfirm(EeyefulCartAct eeyefulCartAct) {
        ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment(new LogoutClickListener(eeyefulCartAct));
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPaymentMode", true);
        confirmDialogFragment.setArguments(bundle);
        FragmentManager supportFragmentManager = eeyefulCartAct.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        confirmDialogFragment.show(supportFragmentManager, "logoutConfirm");
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.eeyeful_cart_act);
        int i = Build.VERSION.SDK_INT;
        // On API 21 and above the status bar is recolored through window flags; on API 23 and
        // above the decor view's current system UI flags are also set again first.
        if (i >= 21) {
            if (i >= 23) {
                View view = getWindow().getDecorView();
                Intrinsics.checkNotNullExpressionValue(view, "window.decorView");
                view.setSystemUiVisibility(view.getSystemUiVisibility());
            }
            getWindow().clearFlags(67108864);
            getWindow().addFlags(Integer.MIN_VALUE);
            Window window = getWindow();
            Intrinsics.checkNotNullExpressionValue(window, "window");
            window.setStatusBarColor(-16777216);
        }
        AppCompatTextView tvBack = (AppCompatTextView) findViewById(R.id.tvBack);
        AppCompatImageView btnBack = (AppCompatImageView) findViewById(R.id.btnBack);
        // Both back controls track a back click with the current total and login state, then close
        // without setting a result.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PurchaseEventTracker.INSTANCE.trackCartClick("back", (long) EeyefulCartAct.getTotal(EeyefulCartAct.this), EeyefulCartAct.isLoggedIn(EeyefulCartAct.this));
                EeyefulCartAct.this.finish();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PurchaseEventTracker.INSTANCE.trackCartClick("back", (long) EeyefulCartAct.getTotal(EeyefulCartAct.this), EeyefulCartAct.isLoggedIn(EeyefulCartAct.this));
                EeyefulCartAct.this.finish();
            }
        });
        ConfigHolder instance = ConfigHolder.INSTANCE;
        PayController payController = ConfigHolder.getConfig().payController;
        // The config may hold no pay controller, in which case the coin manager's SKUs are not
        // updated.
        if (payController != null) {
            CoinManager.Companion.getInstance().updateSkus(payController.getSkuList());
        }
        View findViewById = findViewById(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.recyclerView)");
        // Assigned before loadCart, which reads it and would otherwise throw the
        // uninitialized-property exception.
        recyclerView = (RecyclerView) findViewById;
        bindLoginView();
        loadCart();
    }

    private final LoadingDialog getLoadingDialog() {
        return (LoadingDialog) loadingDialog.getValue();
    }

    /**
     * Showing sets the text only when the dialog was hidden, so a call while it is already showing
     * keeps the old text. Hiding does nothing when no dialog is showing.
     */
    private final void setLoading(boolean z, String str) {
        if (z) {
            if (!getLoadingDialog().isShowing()) {
                getLoadingDialog().show();
                getLoadingDialog().setContent(str);
                return;
            }
        } else if (getLoadingDialog().isShowing()) {
            getLoadingDialog().dismiss();
        }
    }

    private final void bindLoginView() {
        final AppCompatTextView tvLogin = (AppCompatTextView) findViewById(R.id.tvLogin);
        final AppCompatTextView tvLoginInfo = (AppCompatTextView) findViewById(R.id.tvLoginInfo);
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PurchaseEventTracker.INSTANCE.trackCartClick("login", (long) EeyefulCartAct.getTotal(EeyefulCartAct.this), false);
                LoginEventTracker.INSTANCE.trackLoginClick("export_login");
                EeyefulCartAct act = EeyefulCartAct.this;
                act.startActivityForResult(new Intent(act, LoginActivity.class), EeyefulCartAct.getLoginRequestCode(EeyefulCartAct.this));
            }
        });
        // Cached before the branch so onResume can compare against it even after the logged-out
        // early return.
        this.loggedIn = UserSession.isLoggedIn();
        if (!this.loggedIn) {
            Intrinsics.checkNotNullExpressionValue(tvLogin, "btnLogin");
            tvLogin.setVisibility(0);
            Intrinsics.checkNotNullExpressionValue(tvLoginInfo, "loginInfo");
            tvLoginInfo.setVisibility(8);
            return;
        }
        UserInfo userInfo = UserSession.getUserInfo();
        Intrinsics.checkNotNullExpressionValue(tvLogin, "btnLogin");
        tvLogin.setVisibility(8);
        Intrinsics.checkNotNullExpressionValue(tvLoginInfo, "loginInfo");
        // Shows the account id; a null user info leaves the text empty.
        tvLoginInfo.setText(userInfo != null ? userInfo.accountId : null);
        tvLoginInfo.setVisibility(0);
        tvLoginInfo.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Account dialog callbacks: agreement calls observeSkus when a pay controller
                // exists, purchase opens the coin trade screen in mode 0 without waiting for a
                // result, and logout goes through the confirmation dialog.
                CoinDialogFragment coinDialogFragment = new CoinDialogFragment(new CoinDialogFragment.CoinDialogListener() {
                    @Override
                    public final void onAgreement() {
                        ConfigHolder instance = ConfigHolder.INSTANCE;
                        PayController payController2 = ConfigHolder.getConfig().payController;
                        if (payController2 != null) {
                            payController2.observeSkus((BaseActivity) EeyefulCartAct.this);
                        }
                    }

                    @Override
                    public final void onPurchase() {
                        Intent intent = new Intent(EeyefulCartAct.this, CoinTradeAct.class);
                        intent.putExtra("trade_mode", 0);
                        EeyefulCartAct.this.startActivity(intent);
                    }

                    @Override
                    public final void onLogout() {
                        EeyefulCartAct.showLogoutConfirm(EeyefulCartAct.this);
                    }
                });
                Bundle bundle = new Bundle();
                PurchaseHelper.Companion.getInstance();
                // The dialog gets the current coin balance under the same keyCoin key the checkout
                // dialog uses for the total.
                bundle.putLong("keyCoin", PurchaseHelper.totalAmounts().amount);
                coinDialogFragment.setArguments(bundle);
                FragmentManager supportFragmentManager = EeyefulCartAct.this.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                coinDialogFragment.show(supportFragmentManager, "accountCoin");
            }
        });
        // Queries coins on the io scheduler each time the view is bound; SilentObserver discards
        // the result and only prints errors.
        CoinManager.queryCoins(CoinManager.Companion.getInstance()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((SingleObserver) new SilentObserver());
    }

    public static final void dismissLoading(EeyefulCartAct eeyefulCartAct) {
        eeyefulCartAct.setLoading(false, null);
    }

    private final CartAdapter getCartAdapter() {
        return (CartAdapter) cartAdapter.getValue();
    }

    public static final boolean isLoggedIn(EeyefulCartAct eeyefulCartAct) {
        return eeyefulCartAct.loggedIn;
    }

    public static final int getLoginRequestCode(EeyefulCartAct eeyefulCartAct) {
        return eeyefulCartAct.loginRequestCode;
    }

    /**
     * Shows the animated loading group and hides the list while the chain runs; both success and
     * error stop the animation and hide the group again.
     */
    private final void loadCart() {
        final Group groupLoading = (Group) findViewById(R.id.groupLoading);
        final AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.imgLoading);
        appCompatImageView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.eeyeful_anim_cart_loading));
        Intrinsics.checkNotNullExpressionValue(groupLoading, "groupLoading");
        groupLoading.setVisibility(0);
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        recyclerView2.setVisibility(4);
        // The intent is read, its skuList extra taken, and owned items removed when a token
        // exists, all off the main thread. If the extra is absent, RxJava's map rejects the null
        // and onError closes the screen.
        Single.just(getIntent()).subscribeOn(Schedulers.io()).map(SkuListExtractor.INSTANCE).flatMap(CartFetcher.INSTANCE).observeOn(AndroidSchedulers.mainThread()).subscribe((SingleObserver) new SingleObserver() {
            public final void onSubscribe(Disposable disposable) {
                Intrinsics.checkNotNullParameter(disposable, "d");
            }

            public final void onSuccess(Object obj) {
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "t");
                Intrinsics.checkNotNullExpressionValue(groupLoading, "groupLoading");
                groupLoading.setVisibility(8);
                appCompatImageView.clearAnimation();
                // An empty list means nothing is left to buy, for example when every item is
                // already owned, so the screen closes with RESULT_OK.
                if (list.isEmpty()) {
                    EeyefulCartAct.this.setResult(-1);
                    EeyefulCartAct.this.finish();
                    return;
                }
                EeyefulCartAct eeyefulCartAct = EeyefulCartAct.this;
                EeyefulCartAct eeyefulCartAct2 = EeyefulCartAct.this;
                Iterable<EeyeFulTempInfo> iterable = list;
                Collection arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (EeyeFulTempInfo info : iterable) {
                    arrayList.add(info.getCommVirtualCoin());
                }
                // Reduces over the coin prices: 30, 20 and 50 give 100.0. The empty case returned
                // above, so the zero fallback is not reached from here.
                Iterator it = ((List) arrayList).iterator();
                Object next;
                if (!it.hasNext()) {
                    next = null;
                } else {
                    next = it.next();
                    while (it.hasNext()) {
                        next = Float.valueOf(((Number) next).floatValue() + ((Number) it.next()).floatValue());
                    }
                }
                Float f = (Float) next;
                EeyefulCartAct.setTotal(eeyefulCartAct, f != null ? f.floatValue() : 0.0f);
                // Checkout is bound before the list is filled, and both use the same filtered
                // list.
                EeyefulCartAct.showCheckout(eeyefulCartAct2, EeyefulCartAct.getTotal(eeyefulCartAct2), list);
                EeyefulCartAct.showCartItems(eeyefulCartAct2, list);
            }

            public final void onError(Throwable th) {
                Intrinsics.checkNotNullParameter(th, "e");
                th.printStackTrace();
                Intrinsics.checkNotNullExpressionValue(groupLoading, "groupLoading");
                groupLoading.setVisibility(8);
                appCompatImageView.clearAnimation();
                // The cart could not be loaded: the screen closes without RESULT_OK, so the
                // caller sees nothing bought and the cart can be opened again.
                EeyefulCartAct.this.finish();
            }
        });
    }

    public static final void refreshLoginView(EeyefulCartAct eeyefulCartAct) {
        eeyefulCartAct.bindLoginView();
    }

    public static final void reloadCart(EeyefulCartAct eeyefulCartAct) {
        eeyefulCartAct.loadCart();
    }

    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only a successful trade closes the cart; login results are ignored here because onResume
        // picks up the new login state.
        if (i == this.tradeRequestCode && i2 == -1) {
            setResult(-1);
            finish();
        }
    }

    public final void onResume() {
        super.onResume();
        boolean loggedIn2 = this.loggedIn;
        // Returning after a login or logout rebinds the header and reloads, so owned items are
        // filtered for the current user.
        if (loggedIn2 != UserSession.isLoggedIn()) {
            bindLoginView();
            loadCart();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    /**
     * Fills the checkout bar, showing the total as a whole number (50.5 shows as 50). A new
     * CheckoutClickListener replaces the old one so it carries this load's total and list.
     */
    public static final void showCheckout(EeyefulCartAct eeyefulCartAct, final float f, final List list) {
        final Group groupCheckout = (Group) eeyefulCartAct.findViewById(R.id.groupCheckout);
        final AppCompatTextView tvTotalCoin = (AppCompatTextView) eeyefulCartAct.findViewById(R.id.tvTotalCoin);
        final AppCompatTextView appCompatTextView = (AppCompatTextView) eeyefulCartAct.findViewById(R.id.btnCheckout);
        if (!eeyefulCartAct.cartEntered) {
            PurchaseEventTracker.INSTANCE.trackCartEnter((long) f, eeyefulCartAct.loggedIn, list.size());
            eeyefulCartAct.cartEntered = true;
        }
        Intrinsics.checkNotNullExpressionValue(tvTotalCoin, "tvTotalCoin");
        tvTotalCoin.setText(String.valueOf((long) f));
        Intrinsics.checkNotNullExpressionValue(groupCheckout, "groupCheckout");
        groupCheckout.setVisibility(0);
        appCompatTextView.setOnClickListener(new CheckoutClickListener(eeyefulCartAct, f, list));
    }

    public static final void showCartItems(EeyefulCartAct eeyefulCartAct, List list) {
        RecyclerView recyclerView2 = eeyefulCartAct.recyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        // Vertical, non-reversed layout; the layout manager and adapter are set again on every
        // reload.
        recyclerView2.setLayoutManager(new LinearLayoutManager(eeyefulCartAct, 1, false));
        RecyclerView recyclerView3 = eeyefulCartAct.recyclerView;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        recyclerView3.setAdapter(eeyefulCartAct.getCartAdapter());
        CartAdapter cartAdapter2 = (CartAdapter) eeyefulCartAct.cartAdapter.getValue();
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        // Replaces the adapter's whole list and redraws everything, then shows the list that
        // loadCart hid.
        cartAdapter2.items = list;
        ((CartAdapter) eeyefulCartAct.cartAdapter.getValue()).notifyDataSetChanged();
        RecyclerView recyclerView4 = eeyefulCartAct.recyclerView;
        if (recyclerView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        recyclerView4.setVisibility(0);
    }

    public static final float getTotal(EeyefulCartAct eeyefulCartAct) {
        return eeyefulCartAct.total;
    }

    public static final void setTotal(EeyefulCartAct eeyefulCartAct, float f) {
        eeyefulCartAct.total = f;
    }

    public static final int getTradeRequestCode(EeyefulCartAct eeyefulCartAct) {
        return eeyefulCartAct.tradeRequestCode;
    }

    /**
     * Inner class so it holds the activity to pass as the dialog's context.
     */
    final class LoadingDialogFactory extends Lambda implements Function0 {
        LoadingDialogFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new LoadingDialog((Context) EeyefulCartAct.this);
        }
    }
}
