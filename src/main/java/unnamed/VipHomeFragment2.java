/*
 * Presents a VIP purchase screen with a horizontally auto-scrolling carousel of feature tiles, one
 * pay button tied to a product picked from a loaded list, and restore, support and close controls.
 * onViewCreated fills the carousel, sets vipSkuIds and calls loadProducts, which fills productList
 * from cache and from an async request. refreshPurchaseUi then picks selectedProduct and sets the
 * button. A pay click runs onPayClick, an optional confirm prompt and then startPurchase, whose
 * callback opens success, cancel or failure dialogs that can loop back into onPayClick. Restore
 * goes through restoreHelper, which reports back through onRestoreResult, onRestoreCompleted and
 * onProductsChanged.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.router.app.AppServiceProxy;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.videoinapp.payment.PayResult;
import com.selvanex.teldedex.xyui.RoundedTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements RestoreHelper.RestoreListener so the helper held in restoreHelper can call back into
 * this fragment. That helper is constructed with this fragment during field initialization, before
 * any view exists.
 */
public class VipHomeFragment2 extends Fragment implements RestoreHelper.RestoreListener {
    private ImageView closeButton;
    private TextView supportButton;
    private TextView payButton;
    private TextView restoreButton;
    private TextView descriptionView;
    private View clauseView;
    private RecyclerAttachHelper snapHelper;
    private AutoScrollRecyclerView recyclerView;
    /**
     * In-layout banner that onRestoreResult uses as a transient toast: each message makes it
     * visible, and a posted runnable hides it again after 1000 ms.
     */
    RoundedTextView toastView;
    /**
     * Created lazily in onRestoreResult and set back to null by its own dismiss listener, so the
     * next restore after a dismissal builds a fresh dialog.
     */
    RestoreDialog restoreDialog;

    /**
     * Carousel data, filled in onViewCreated before the adapter is attached. It must be non-empty
     * whenever FunctionAdapter binds, because binding takes the position modulo its size.
     */
    private List<FunctionItem> functionItems = new ArrayList<>();
    /**
     * Products offered for purchase. loadProducts only starts a network request while this is
     * empty, so once filled it changes only through setProducts.
     */
    private List<VipGoodsItem> productList = new ArrayList<>();
    /**
     * Yearly SKU ids, assigned in onViewCreated. refreshPurchaseUi reads this without a null
     * check, so it has to be set before loadProducts runs.
     */
    private List<String> vipSkuIds;
    /**
     * Becomes true once a cancel dialog has been shown. From then on, pay callbacks record their
     * outcome and no further cancel dialog is offered.
     */
    private boolean waitingForPayResult = false;
    /**
     * Guards the outcome tracking in the pay callback so it fires at most once. It is also set
     * when the cancel dialog is skipped or closed without action.
     */
    boolean resultHandled = false;
    RestoreHelper restoreHelper = new RestoreHelper(this);
    /**
     * Product the pay button acts on. refreshPurchaseUi chooses it, and once it is non-null only a
     * yearly SKU with a free trial replaces it.
     */
    VipGoodsItem selectedProduct = null;

    /**
     * Adapts ClickBinder's generic Action to a view click: call receives the bound View as an
     * Object and forwards to onRestoreClick.
     */
    final class RestoreClickAction implements ClickBinder.Action {
        RestoreClickAction() {
        }

        @Override
        public final void call(Object obj) {
            onClick((View) obj);
        }

        public final void onClick(View view) {
            VipHomeFragment2.this.onRestoreClick();
        }
    }

    /**
     * Adapter for the carousel tiles; each holder inflates one item layout and reads its icon and
     * label from the shared functionItems list.
     */
    private final class FunctionAdapter extends RecyclerView.Adapter {
        private Context context;

        final class FunctionViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;
            public TextView nameView;

            private FunctionViewHolder(View view) {
                super(view);
                this.iconView = (ImageView) view.findViewById(R.id.iv_function_icon);
                this.nameView = (TextView) view.findViewById(R.id.tv_function_name);
            }
        }

        public FunctionAdapter(Context context) {
            this.context = context;
        }

        // Practically endless list; positions wrap around the function items
        @Override
        public final int getItemCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            FunctionViewHolder functionViewHolder = (FunctionViewHolder) viewHolder;
            // With the 14 tiles built in onViewCreated, position 30 binds item 30 % 14 = 2. An
            // empty list would make this modulo divide by zero.
            functionViewHolder.iconView.setImageResource(((FunctionItem) VipHomeFragment2.this.functionItems.get(i % VipHomeFragment2.this.functionItems.size())).iconRes);
            functionViewHolder.nameView.setText(((FunctionItem) VipHomeFragment2.this.functionItems.get(i % VipHomeFragment2.this.functionItems.size())).label);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new FunctionViewHolder(LayoutInflater.from(this.context).inflate(R.layout.iap_vip_fun_list_item, viewGroup, false));
        }
    }

    /**
     * Adds left padding only: 15 dp before adapter position 0 and 12 dp before every other tile,
     * so the first tile sits further from the edge.
     */
    final class SpacingDecoration extends RecyclerView.ItemDecoration {
        /**
         * Both dp values are converted to pixels once, when the decoration is constructed.
         */
        int edgeSpacing = ((int) DisplayUtils.dipToPixels(15.0f));
        int itemSpacing = ((int) DisplayUtils.dipToPixels(12.0f));

        public SpacingDecoration() {
        }

        @Override
        public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            super.getItemOffsets(rect, view, recyclerView, state);
            rect.left = recyclerView.getChildAdapterPosition(view) == 0 ? this.edgeSpacing : this.itemSpacing;
        }
    }

    /**
     * Launches the store purchase with product.subtitle as the SKU id and handles the outcome in a
     * callback. fromDialog is true when the user already confirmed in onPayClick's prompt, and it
     * suppresses the follow-up cancel-subscription dialog on success.
     */
    private void startPurchase(final VipGoodsItem product, final boolean fromDialog) {
        String subtitle = product.subtitle;
        PayCallback callback = new PayCallback() {
            @Override
            public final void onPayResult(PayResult payResult, String message) {
                // Outcome tracking runs only after a cancel dialog has set waitingForPayResult,
                // and resultHandled makes it fire once. A null result falls into the fail branch.
                if (VipHomeFragment2.this.waitingForPayResult && !VipHomeFragment2.this.resultHandled) {
                    VipHomeFragment2.this.resultHandled = true;
                    if (payResult != null && payResult.success) {
                        VipStatus.trackPurchaseResult("success", product.subtitle, VipHomeFragment2.this.getSelectedProductId());
                    } else if (payResult != null && isCancelResult(payResult)) {
                        VipStatus.trackPurchaseResult("cancel", product.subtitle, null);
                    } else {
                        VipStatus.trackPurchaseResult("fail", product.subtitle, null);
                    }
                }
                // A null result stops here, after tracking, so no dialog is shown for it.
                if (payResult == null) {
                    return;
                }
                if (payResult.success) {
                    AppConfigUtil.getInstance();
                    AppConfigUtil.refreshPurchases();
                    // Same test as in onPayClick: the user is VIP yet doesn't own this SKU, or
                    // goodsType is 0 with the SKU owned while a platinum subscription is active.
                    // The user is then pointed at cancelling that subscription, unless they
                    // confirmed in the prompt.
                    if (!fromDialog && (isVipUser() && isSkuUnpaid(product.subtitle) || isProductUnpaid(product) && isPlatinumSubscribed())) {
                        VipHomeFragment2.this.showCancelSubscriptionDialog();
                    }
                    VipHomeFragment2.this.showPaySuccessDialog(product.subtitle);
                }
                // If the SKU shows as owned after a success, the product gets goodsType 1 so
                // refreshPurchaseUi shows the purchased state, and the cancel and failure checks
                // are skipped.
                if (!isSkuUnpaid(product.subtitle) && payResult.success) {
                    product.goodsType = 1;
                    VipHomeFragment2.this.refreshPurchaseUi();
                    return;
                }
                // The cancel dialog is offered only on the first cancel; once it has set
                // waitingForPayResult, later cancels end silently. Any other unsuccessful result
                // falls through to the failure dialog.
                if (!VipHomeFragment2.this.waitingForPayResult && isCancelResult(payResult)) {
                    VipHomeFragment2.this.showPayCancelDialog(product.subtitle);
                    return;
                }
                if (isFailedResult(payResult)) {
                    VipHomeFragment2.this.showPayFailedDialog(product.subtitle);
                }
            }
        };
        AppConfigUtil.getInstance();
        AppConfigUtil.pay(getActivity(), subtitle, callback);
    }

    /**
     * True when VipManager does not report the SKU as owned.
     */
    private static boolean isSkuUnpaid(String str) {
        return !VipManager.getInstance().isOwned(str);
    }

    /**
     * Replaces the whole product list, then re-derives the selection and the button state from it.
     */
    private void setProducts(List<VipGoodsItem> products) {
        this.productList.clear();
        this.productList.addAll(products);
        refreshPurchaseUi();
    }

    /**
     * Nothing happens without a selected product. A prompt comes first when buying would overlap
     * existing access (VIP without this SKU, or goodsType 0 with the SKU owned under an active
     * platinum subscription). Its positive button starts the purchase with fromDialog true.
     */
    private void onPayClick() {
        final VipGoodsItem product = this.selectedProduct;
        if (product != null) {
            boolean shouldConfirm;

            if (isVipUser() && isSkuUnpaid(product.subtitle)) {
                shouldConfirm = true;

            } else if (isProductUnpaid(product) && isPlatinumSubscribed()) {
                shouldConfirm = true;

            } else {
                shouldConfirm = false;
            }
            // The prompt text differs for current VIP users and for everyone else; the negative
            // button only dismisses.
            if (shouldConfirm) {
                ((PromptDialog) new PromptDialog(getContext()).setup())
                        .setMessage(getContext().getString(isVipUser() ? R.string.iap_vip_str_permanent_vip_at_present : R.string.iap_vip_str_pay_then_become_vip_forever))
                        .setNegativeText(getContext().getString(R.string.xiaoying_str_com_cancel))
                        .setPositiveButton(getContext().getString(R.string.xiaoying_str_publish_export_hw_enable_continue_op), new PromptDialog.OnButtonClickListener() {
                            @Override
                            public final void onClick(View v) {
                                VipHomeFragment2.this.startPurchase(product, true);
                            }
                        }).show();
                return;
            }
            // Without the prompt, a purchase starts when the SKU isn't owned, or when goodsType is
            // 0 and the SKU is owned. An owned SKU with another goodsType does nothing.
            if (isSkuUnpaid(product.subtitle) || isProductUnpaid(product)) {
                startPurchase(product, false);
            }
        }
    }

    /**
     * Shown after a successful payment unless the activity is gone or VipManager already reports
     * an updated VIP status. The button label depends on whether PurchaseTracker.category is still
     * -1.
     */
    private void showPaySuccessDialog(final String productId) {
        if (getActivity() != null && !getActivity().isFinishing() && !VipManager.getInstance().isVipStatusUpdated()) {
            String string = getString(PurchaseTracker.category == -1 ? R.string.xiaoying_str_community_confirm_btn
                    : R.string.xiaoying_iap_return_edit);
            // A single-element array lets the anonymous listeners flip a flag captured from this
            // scope; the dismiss callback tracks Close only if no button cleared it.
            final boolean[] closedWithoutAction = {true};
            new PaySuccessDialog(getActivity(), string, new PaySuccessDialog.SuccessListener() {
                @Override
                public final void onBecomeVip() {
                    closedWithoutAction[0] = false;
                    // With category -1 the button only tracks Confirm. Otherwise it returns
                    // RESULT_OK (-1) to the caller with the feature name for
                    // PurchaseTracker.eventType (empty when that is -1) and the vip_export flag,
                    // then finishes the activity.
                    if (PurchaseTracker.category == -1) {
                        VipStatus.trackSuccessDialog("Confirm", productId);
                        return;
                    }
                    VipStatus.trackSuccessDialog("Edit", productId);
                    Intent intent = new Intent();
                    intent.putExtra("name", PurchaseTracker.eventType == -1 ? "" : VipItemFactory.buildVipItemSimple(VipHomeFragment2.this.getActivity(), Integer.valueOf(PurchaseTracker.eventType)).titleText);
                    intent.putExtra("vip_export", PurchaseTracker.active);
                    VipHomeFragment2.this.getActivity().setResult(-1, intent);
                    VipHomeFragment2.this.getActivity().finish();
                }
            }).build().setOnDismissCallback(new ContentDialog.OnDismissCallback() {
                @Override
                public final void onDismiss() {
                    if (closedWithoutAction[0]) {
                        VipStatus.trackSuccessDialog("Close", productId);
                    }
                }
            }).show();
        }
    }

    /**
     * A failure is any unsuccessful result that isCancelResult does not count as a cancel. It
     * expects a non-null result, which the pay callback checks before calling it.
     */
    private static boolean isFailedResult(PayResult payResult) {
        return !payResult.success && !isCancelResult(payResult);
    }

    /**
     * Stops with a network toast when offline. In the domestic pay path it requests login if
     * needed and restores straight away, without waiting for login to finish. Otherwise it tracks
     * the event and restores only when the user taps through the restore guide.
     */
    private void onRestoreClick() {
        if (!PayManagerFacade.getInstance().isNetworkAvailable(true)) {
            ToastUtils.show(getContext(), R.string.xiaoying_str_com_msg_network_inactive, 1);
            return;
        }
        if (PayManagerFacade.getInstance().isDomesticPay()) {
            if (!UserServiceProxy.isLogin()) {
                PayManagerFacade.getInstance().login();
            }
            this.restoreHelper.restore();
            return;
        }
        IapTrackerService.track("订阅页", IapEventNames.subscriptionResultSource, new String[0]);
        PayManagerFacade.getInstance().showRestoreGuide(getActivity(), new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VipHomeFragment2.this.restoreHelper.restore();
            }
        });
    }

    /**
     * If VIP status was already updated, the result counts as handled and no dialog appears.
     * Setting waitingForPayResult here means later pay callbacks track their outcome and never
     * reopen this dialog.
     */
    private void showPayCancelDialog(final String productId) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (VipManager.getInstance().isVipStatusUpdated()) {
                this.resultHandled = true;
                return;
            }
            this.waitingForPayResult = true;
            String string2;
            // The message depends on PurchaseTracker.source: empty gives the generic give-up text,
            // "more" gives the export text, and any other value is formatted into the per-feature
            // text.
            if ("".equals(PurchaseTracker.source)) {
                string2 = getString(R.string.xiaoying_str_edit_vip_give_up);
            } else if (!"more".equals(PurchaseTracker.source)) {
                string2 = String.format(getString(R.string.xiaoying_str_edit_vip_such_function_give_up), PurchaseTracker.source);
            } else {
                string2 = getString(R.string.xiaoying_str_edit_export_give_up);
            }
            final boolean[] closedWithoutAction = {true};
            new PayCancelDialog(getActivity(), string2, new PayCancelDialog.ConfirmListener() {
                @Override
                public final void onConfirm() {
                    // Confirming retries through onPayClick with the same selection. Closing
                    // without it marks the result handled, so a later callback won't track it
                    // again.
                    closedWithoutAction[0] = false;
                    VipStatus.trackCancelDialog("purchase", productId);
                    VipHomeFragment2.this.onPayClick();
                }
            }).build().setOnDismissCallback(new ContentDialog.OnDismissCallback() {
                @Override
                public final void onDismiss() {
                    if (closedWithoutAction[0]) {
                        VipHomeFragment2.this.resultHandled = true;
                        VipStatus.trackCancelDialog("cancel", productId);
                    }
                }
            }).show();
        }
    }

    /**
     * Failure dialog with Retry, which goes back through onPayClick, and Feedback. The same
     * captured flag tells the dismiss callback whether to track Close.
     */
    private void showPayFailedDialog(final String productId) {
        if (getActivity() != null && !getActivity().isFinishing() && !VipManager.getInstance().isVipStatusUpdated()) {
            final boolean[] closedWithoutAction = {true};
            new PayFailedDialog(getActivity(), new PayFailedDialog.FailedListener() {
                @Override
                public final void onBecomeVip() {
                    closedWithoutAction[0] = false;
                    VipStatus.trackFailDialog("Retry", productId);
                    VipHomeFragment2.this.onPayClick();
                }

                @Override
                public final void onFeedback() {
                    closedWithoutAction[0] = false;
                    VipStatus.trackFailDialog("Feedback", productId);
                    VipHomeFragment2.this.openFeedback();
                }
            }).build().setOnDismissCallback(new ContentDialog.OnDismissCallback() {
                @Override
                public final void onDismiss() {
                    if (closedWithoutAction[0]) {
                        VipStatus.trackFailDialog("Close", productId);
                    }
                }
            }).show();
        }
    }

    /**
     * Prefers the facade's dedicated feedback page and otherwise opens feedback with id -1.
     */
    private void openFeedback() {
        if (PayManagerFacade.getInstance().hasFeedbackPage()) {
            PayManagerFacade.getInstance().openFeedbackPage(getActivity());
            return;
        }
        PayManagerFacade.getInstance().openFeedbackWithId(getActivity(), -1L);
    }

    /**
     * Supplies the selected SKU id for success tracking, or null when nothing is selected.
     */
    private String getSelectedProductId() {
        return this.selectedProduct != null ? this.selectedProduct.subtitle : null;
    }

    /**
     * Asks a user who just bought permanent access to cancel an existing subscription. The
     * negative button does nothing itself, so a dismissal is tracked as close unless the positive
     * button opened the subscription page.
     */
    private void showCancelSubscriptionDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            final boolean[] unsubscribed = {false};
            ConfirmWithCloseBuilder builder = new ConfirmWithCloseBuilder(getActivity()).setMessage(getString(R.string.xiaoying_str_permanent_vip_tip_android))
                    .setNegativeText(getString(R.string.xiaoying_str_vip_forever_cancel_subscription_no))
                    .setPositiveText(getString(R.string.xiaoying_str_vip_go_cancel))
                    .setNegativeListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                        }
                    })
                    .setPositiveListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            VipHomeFragment2.this.openPlayStoreAccount();
                            unsubscribed[0] = true;
                            VipStatus.trackUnsubscribeDialog("unsubscribe");
                        }
                    });
            builder.dismissCallback = new BottomDialog.DismissCallback() {
                @Override
                public final void onDismiss2() {
                    if (!unsubscribed[0]) {
                        VipStatus.trackUnsubscribeDialog("close");
                    }
                }
            };
            builder.build();
        }
    }

    /**
     * Opens the store's subscription management page in whatever app handles the VIEW intent. Any
     * exception, such as no matching activity, is only logged.
     */
    private void openPlayStoreAccount() {
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions")));
        } catch (Exception e) {
            Log.e("openPlaystoreAccount", "Exception:" + e.toString());
        }
    }

    /**
     * Only while productList is empty: requests product group 550 when the arguments carry
     * vip_home_from and 450 otherwise, then fills productList from the cached goods. The button
     * reflects the cache until the callback delivers fresh data through setProducts.
     */
    private void loadProducts() {
        if (this.productList.isEmpty()) {
            boolean fromVipHome = false;
            if (getArguments() != null) {
                fromVipHome = getArguments().getBoolean("vip_home_from", false);
            }
            int i = 450;
            if (fromVipHome) {
                i = 550;
            } else {
                AppInfo.getInstance();
            }
            final boolean retryWithDefault = fromVipHome;
            ProductLoader.requestGoodsConfig(i, new ProductCallback() {
                @Override
                public final void onLoaded(List<VipGoodsItem> list, boolean success) {
                    // Callbacks that arrive after the fragment is detached are dropped.
                    if (VipHomeFragment2.this.isDetached()) {
                        return;
                    }
                    // Fall back to the default product group when the special one fails
                    if (retryWithDefault && (!success || list == null || list.isEmpty())) {
                        // The fallback request for group 450 only runs on the 550 path. An empty
                        // or failed fallback leaves the current list in place.
                        ProductLoader.requestGoodsConfig(450, new ProductCallback() {
                            @Override
                            public final void onLoaded(List<VipGoodsItem> fallbackList, boolean fallbackSuccess) {
                                if (!VipHomeFragment2.this.isDetached() && fallbackList != null && !fallbackList.isEmpty()) {
                                    VipHomeFragment2.this.setProducts(fallbackList);
                                }
                            }
                        }, 0);
                        return;
                    }
                    // On the normal path, an empty or null result also keeps the cached list.
                    if (list != null && !list.isEmpty()) {
                        VipHomeFragment2.this.setProducts(list);
                    }
                }
            }, 0);
            // Runs right after the request is issued, so the cached list is what refreshPurchaseUi
            // below sees first.
            this.productList.clear();
            List<VipGoodsItem> cached = ProductLoader.loadCachedGoods();
            if (cached != null) {
                this.productList.addAll(cached);
            }
        }
        // Runs even when products were already loaded, which is how onProductsChanged re-renders
        // without a new request.
        refreshPurchaseUi();
    }

    /**
     * Derives selectedProduct and the pay button from productList. With no products, the button
     * and description are hidden (8 is View.GONE, 0 is View.VISIBLE).
     */
    private void refreshPurchaseUi() {
        if (this.productList == null || this.productList.isEmpty()) {
            this.payButton.setVisibility(8);
            this.descriptionView.setVisibility(8);
            return;
        }
        this.payButton.setVisibility(0);
        // First pass: a yearly SKU whose cached goods detail offers a free trial wins and replaces
        // any earlier selection.
        for (VipGoodsItem product : this.productList) {
            if (this.vipSkuIds.contains(product.subtitle)) {
                GoodsDetail goodsDetail = (GoodsDetail) IapService.getInstance().templateIssueType.getCache().get(product.subtitle);
                if (goodsDetail != null && goodsDetail.hasFreeTrial()) {
                    this.selectedProduct = product;
                    break;
                }
            }
        }

        // Second pass, only while nothing is selected: take the first yearly SKU, and failing that
        // the first product.
        if (this.selectedProduct == null) {
            Iterator<VipGoodsItem> iterator = this.productList.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                VipGoodsItem product = iterator.next();
                if (this.vipSkuIds.contains(product.subtitle)) {
                    this.selectedProduct = product;
                    break;
                }
            }
        }
        if (this.selectedProduct == null) {
            this.selectedProduct = this.productList.get(0);
        }

        // Position-0 products get only a purchased or continue label, disabled once goodsType is
        // 1, and no price text.
        if (this.selectedProduct.position == 0) {
            if (this.selectedProduct.goodsType == 1) {
                this.payButton.setEnabled(false);
                this.payButton.setText(R.string.xiaoying_str_vip_purchased);
                return;
            }
            this.payButton.setEnabled(true);
            this.payButton.setText(R.string.xiaoying_str_publish_export_hw_enable_continue_op);
            return;
        }
        // Other products need their cached goods detail; without it, the button keeps its previous
        // text and state.
        GoodsDetail updatedGoods = (GoodsDetail) IapService.getInstance().templateIssueType.getCache().get(this.selectedProduct.subtitle);
        if (updatedGoods == null) {
            return;
        }
        // Builds the free-trial-plus-yearly-price text. It goes into the description and is also
        // the button label in plain price mode.
        String str2 = getString(R.string.xiaoying_str_free_trial_pre) + "," + getString(R.string.xiaoying_str_yearly_price_des, updatedGoods.getPrice());
        this.descriptionView.setText(str2);
        // An already entitled SKU disables the button. Otherwise freeTrialPriceMode picks the
        // label: 1 always uses the free-trial layout, 0 uses it only for non-organic installs, and
        // any other value uses the price text. Example: mode 0 with an organic install puts str2
        // on the button and hides the description.
        if (!EntitlementUtil.isPurchased(EntitlementUtil.toGoodsId(updatedGoods.skuId))) {
            this.payButton.setEnabled(true);
            int cloudControlParam = VipStatusCodes.freeTrialPriceMode;
            boolean isNonOrganic = AppServiceProxy.isNonOrganic();
            if (cloudControlParam == 1 || (cloudControlParam == 0 && isNonOrganic)) {
                showFreeTrialPrice(updatedGoods);
            } else {
                showPriceText(str2);
            }
            AppInfo.getInstance();
            return;
        }
        this.payButton.setEnabled(false);
    }

    /**
     * True when goodsType is 0 while VipManager reports the SKU as owned, since it negates
     * isSkuUnpaid.
     */
    private static boolean isProductUnpaid(VipGoodsItem product) {
        return product.goodsType == 0 && !isSkuUnpaid(product.subtitle);
    }

    /**
     * Puts the free-trial label on the button and shows a monthly price in the description: the
     * subscription period is converted to months and VipGoodsHelper formats the detail's price per
     * that unit.
     */
    private void showFreeTrialPrice(GoodsDetail goodsDetail) {
        this.payButton.setText(getString(R.string.xiaoying_str_free_trial_pre));
        this.descriptionView.setVisibility(View.VISIBLE);
        String str = VipGoodsHelper.formatPricePerUnit(PeriodCalculator.toMonths(goodsDetail.subscriptionPeriod), goodsDetail);
        String str2 = getString(R.string.xiaoying_str_vip_home_purchase_month, new Object[] { str });
        this.descriptionView.setText(getString(R.string.xiaoying_str_vip_month_price_tip, new Object[] { str2 }));
    }

    /**
     * Plain price mode: the whole price text goes on the button and the description is hidden.
     */
    private void showPriceText(String str) {
        this.payButton.setText(str);
        this.descriptionView.setVisibility(View.GONE);
    }

    /**
     * The cancel code depends on the pay path: -2 in the domestic path and 1 otherwise.
     */
    private static boolean isCancelResult(PayResult payResult) {
        return PayManagerFacade.getInstance().isDomesticPay() ? payResult.code == -2 : payResult.code == 1;
    }

    static boolean isVipUser() {
        return VipManager.getInstance().isVip();
    }

    /**
     * True when any of the five platinum periods (weekly, monthly, quarterly, half-yearly, yearly)
     * is purchased.
     */
    static boolean isPlatinumSubscribed() {
        return EntitlementUtil.isPurchased(BackgroundType.PLATINUM_MONTHLY.id) || EntitlementUtil.isPurchased(BackgroundType.PLATINUM_YEARLY.id) || EntitlementUtil.isPurchased(BackgroundType.PLATINUM_WEEKLY.id) || EntitlementUtil.isPurchased(BackgroundType.PLATINUM_HALF_YEARLY.id) || EntitlementUtil.isPurchased(BackgroundType.PLATINUM_QUARTERLY.id);
    }

    /**
     * Always refreshes the button first, and value 1 sets RESULT_OK (-1) on the activity. Only
     * user-started restores get feedback. For value 1 that is a status toast when VIP status
     * updated, a restore dialog when GoldVerifier fails, or else a verify-gold toast. Any other
     * value shows an error toast with an icon above the text.
     */
    @Override
    public final void onRestoreResult(int value) {
        refreshPurchaseUi();
        if (getActivity() == null) {
            return;
        }
        if (value == 1) {
            getActivity().setResult(-1);
        }
        if (this.restoreHelper != null && this.restoreHelper.fromUser) {
            FragmentActivity activity = getActivity();
            Drawable iv;
            if (value == 1) {
                if (VipManager.getInstance().isVipStatusUpdated()) {
                    this.toastView.setVisibility(View.VISIBLE);
                    this.toastView.setText(getString(R.string.xiaoying_str_vip_status_update));
                    this.toastView.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            VipHomeFragment2.this.toastView.setVisibility(View.GONE);
                        }
                    }, 1000);
                } else if (!GoldVerifier.isVerified(activity)) {
                    // The dialog is reused while it exists and is not shown twice; its dismiss
                    // listener clears both its own listener and the field.
                    if (this.restoreDialog == null) {
                        this.restoreDialog = new RestoreDialog(activity, "vip page");
                        this.restoreDialog.dismissListener = new DialogInterface.OnDismissListener() {
                            @Override
                            public final void onDismiss(DialogInterface dialogInterface) {
                                VipHomeFragment2.this.restoreDialog.dismissListener = null;
                                VipHomeFragment2.this.restoreDialog = null;
                            }
                        };
                    }
                    if (!this.restoreDialog.isShowing()) {
                        this.restoreDialog.show();
                    }
                } else {
                    this.toastView.setVisibility(View.VISIBLE);
                    this.toastView.setText(getString(R.string.xiaoying_str_vip_restore_verify_gold));
                    this.toastView.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            VipHomeFragment2.this.toastView.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
            } else {
                iv = getResources().getDrawable(R.drawable.iap_vip_toast_bg_hint_error);
                // Bounds must be set before setCompoundDrawables, which draws with whatever bounds
                // the drawable already has.
                iv.setBounds(0, 0, iv.getMinimumWidth(), iv.getMinimumHeight());
                toastView.setCompoundDrawables(null, iv, null, null);
                toastView.setVisibility(View.VISIBLE);
                toastView.setText(getString(R.string.iap_vip_restore_empty_vip_info));
                toastView.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        toastView.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        }
    }

    /**
     * One carousel tile: a drawable resource and its label text.
     */
    final class FunctionItem {
        public int iconRes;
        public String label;

        public FunctionItem(int iconRes, String label) {
            this.iconRes = iconRes;
            this.label = label;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.iap_vip_frgment_home_new_c, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.autoRecyclerView);
        payButton = view.findViewById(R.id.tv_pay);
        restoreButton = view.findViewById(R.id.tv_restore);
        supportButton = view.findViewById(R.id.tv_support);
        closeButton = view.findViewById(R.id.iv_close);
        descriptionView = view.findViewById(R.id.tv_vip_description);
        toastView = view.findViewById(R.id.rtToast);
        clauseView = view.findViewById(R.id.scrollView_clause);
        if (PayManagerFacade.getInstance().isHuaweiChannel()) {
            ((TextView) view.findViewById(R.id.text_sub_tip)).setText(R.string.xiaoying_str_subscription_terms_huawei);
        }
        // The default display is read for its width, which is used below to offset the carousel.
        final Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // PurchaseTracker.category decides the tile order. Each branch adds the same 14 tiles,
        // only rotated: 1 starts at v13, 2 starts at v16, and any other value starts at v1.
        int vipCategory = PurchaseTracker.category;
        if (vipCategory == 1) {
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v13, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(4)).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v16, getString(R.string.xiaoying_str_com_more)));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v1, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(21)).titleText));

            // Facade flags choose which feature title the v2 and v4 tiles show; the icon stays the
            // same either way.
            if (PayManagerFacade.getInstance().useAlternateFunctionV2()) {
                this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v2, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(15)).titleText));
            } else {
                this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v2, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(14)).titleText));
            }

            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v3, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(10)).titleText));

            if (PayManagerFacade.getInstance().useAlternateFunctionV4()) {
                this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v4, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(17)).titleText));
            } else {
                this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v4, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(16)).titleText));
            }

            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v5, getString(R.string.iap_strings_4)));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v6, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(8)).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v7, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(11)).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v8, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(9)).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v9, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(13)).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v10, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(12)).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v11, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(5)).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v12, "VIP素材"));
        } else if (vipCategory == 2) {
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v16, getString(R.string.xiaoying_str_com_more)));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v1, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(21)).titleText));

            if (PayManagerFacade.getInstance().useAlternateFunctionV2()) {
                this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v2, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(15)).titleText));
            } else {
                this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v2, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(14)).titleText));
            }

            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v3, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(10)).titleText));

            if (PayManagerFacade.getInstance().useAlternateFunctionV4()) {
                this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v4, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(17)).titleText));
            } else {
                this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v4, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(16)).titleText));
            }

            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v5, getString(R.string.iap_strings_4)));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v6, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(8)).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v7, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(11)).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v8, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(9)).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v9, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(13)).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v10, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(12)).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v11, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(5)).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v12, "VIP素材"));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v13, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(4)).titleText));
        } else {
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v1, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(21)).titleText));

            if (PayManagerFacade.getInstance().useAlternateFunctionV2()) {
                this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v2, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(15)).titleText));
            } else {
                this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v2, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(14)).titleText));
            }

            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v3, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(10)).titleText));

            if (PayManagerFacade.getInstance().useAlternateFunctionV4()) {
                this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v4, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(17)).titleText));
            } else {
                this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v4, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(16)).titleText));
            }

            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v5, getString(R.string.iap_strings_4)));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v6, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(8)).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v7, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(11)).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v8, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(9)).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v9, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(13)).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v10, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(12)).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v11, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(5)).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v12, "VIP素材"));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v13, VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(4)).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v16, getString(R.string.xiaoying_str_com_more)));
        }
        // Must be assigned before loadProducts below, because refreshPurchaseUi reads it.
        this.vipSkuIds = IapProductIds.yearlyProductIds;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new FunctionAdapter(getContext()));
        recyclerView.addItemDecoration(new SpacingDecoration());
        // The snap helper is attached after the adapter and decoration so it works on the laid-out
        // tiles.
        snapHelper = new RecyclerAttachHelper();
        this.snapHelper.attachToRecyclerView(this.recyclerView);
        // For any category other than -1, the carousel is shifted once by 207 dp − (display width
        // / 2 − 51 dp), plus 102 dp × (category − 3) from category 3 up. Example: a 360 px display
        // at 1 px per dp with category 5 gives 207 − 129 + 204 = 282 px, negated in right-to-left
        // layouts.
        if (vipCategory != -1) {
            final int dipToPixelsInt = (display.getWidth() / 2) - DisplayUtils.dipToPixelsInt(51);
            final int dipToPixelsInt2 = DisplayUtils.dipToPixelsInt(207);
            int dipToPixelsInt3 = 0;
            if (vipCategory >= 3) {
                dipToPixelsInt3 = DisplayUtils.dipToPixelsInt(102) * (vipCategory - 3);
            }
            final int i = dipToPixelsInt3;
            // Posted so the scroll runs after the RecyclerView has been laid out.
            this.recyclerView.post(new Runnable() {
                @Override
                public final void run() {
                    if (PayManagerFacade.getInstance().isRtl()) {
                        recyclerView.scrollBy(-((dipToPixelsInt2 - dipToPixelsInt) + i), 0);
                    } else {
                        recyclerView.scrollBy((dipToPixelsInt2 - dipToPixelsInt) + i, 0);
                    }
                }
            });
        }
        // Auto-scrolling starts 3000 ms after the view is created, which leaves time for the
        // initial shift above.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public final void run() {
                recyclerView.startAutoScroll();
            }
        }, 3000);
        loadProducts();
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                VipHomeFragment2.this.onPayClick();
            }
        });
        // The restore button is bound through ClickBinder with RestoreClickAction rather than a
        // plain click listener.
        ClickBinder.bind(new RestoreClickAction(), new View[]{restoreButton});
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                VipHomeFragment2.this.getActivity().finish();
            }
        });
        // The support button opens a web page built by the facade, titled with the subscription
        // description string.
        this.supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                PayManagerFacade.getInstance().openWebPage(VipHomeFragment2.this.getActivity(), PayManagerFacade.getInstance().buildUrl("https://vendor.example"), VipHomeFragment2.this.getResources().getString(R.string.xiaoying_str_vip_subscription_desc));
            }
        });
    }

    /**
     * Resets the shared PurchaseTracker.category to -1, so the next screen built starts from the
     * default tile order and dialog behaviour.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PurchaseTracker.category = -1;
    }

    /**
     * Falls back to the application context once the fragment has no host, so code here that calls
     * getContext() late still receives a Context.
     */
    @Override
    public Context getContext() {
        return super.getContext() == null ? PayManagerFacade.getInstance().getAppContext() : super.getContext();
    }

    /**
     * Called by the restore helper when products change. loadProducts refetches only if
     * productList is empty; otherwise it just refreshes the button.
     */
    @Override
    public final void onProductsChanged() {
        loadProducts();
    }

    /**
     * After a restore, either restarts the app, or refreshes user info and, unless the restore
     * came from vouchers, prompts to bind an account when none is bound.
     */
    @Override
    public final void onRestoreCompleted(boolean restartApp, boolean fromVouchers) {
        if (getActivity() == null) {
            return;
        }
        if (restartApp) {
            PayManagerFacade.getInstance().restartApp(getActivity(), false);
        } else {
            PayManagerFacade.getInstance().refreshUserInfo();
            if (!fromVouchers) {
                AppConfigUtil.getInstance();
                if (!AppConfigUtil.isAccountBound()) {
                    AppConfigUtil.getInstance();
                    AppConfigUtil.showBindAccount(getActivity());
                }
            }
        }
    }
}
