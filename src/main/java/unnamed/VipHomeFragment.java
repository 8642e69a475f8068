/*
 * Shows a membership purchase screen with a grid of privileges, a list of goods, and a pay button
 * whose text, state and background follow the selected goods and what the user already owns. When
 * isVipSubscribed is true, goods are built at once from cached monthly and yearly details;
 * otherwise a ProductLoader config request runs and a cached list is shown until its callback
 * calls setGoods. Both paths end in refreshAdapters, which fixes selectedIndex and redraws the pay
 * button. Both adapters read the shared goods list and selectedIndex, so updates must change that
 * list in place. Purchases go through startPurchase, and the purchaseStarted/purchaseDone flags
 * let each flow report its outcome once before chaining cancel, give-up or unsubscribe dialogs.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import com.selvanex.teldedex.module.iap.business.ShimmerTextView;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.videoinapp.payment.PayResult;
import com.yan.rippledrawable.RippleLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Serves as the RestoreHelper listener, so the helper drives onVipStateChanged, onGoodsRefresh and
 * onAccountAction.
 */
public class VipHomeFragment extends Fragment implements RestoreHelper.RestoreListener {
    private ListView goodsListView;
    private View clauseScrollView;
    /**
     * The goods adapter keeps this exact list object, so its contents are replaced with
     * clear/addAll and the field is never reassigned.
     */
    List<VipGoodsItem> goods = new ArrayList<>();
    /**
     * -1 means nothing is chosen yet. refreshAdapters turns -1 into 0 on a load, then clamps it to
     * goods.size() - 1, which gives -1 again when the list is empty.
     */
    int selectedIndex = -1;
    private ShimmerTextView payButton;
    private ImageView payBackground;
    private GridView functionGridView;
    /**
     * Set once a cancel or give-up dialog has been offered. Purchase callbacks report an outcome
     * only while this is true and purchaseDone is still false, so each flow reports at most once.
     */
    boolean purchaseStarted = false;
    boolean purchaseDone = false;
    /**
     * Created with this fragment as its listener; onDestroy unregisters it from EventBus.
     */
    RestoreHelper presenter = new RestoreHelper(this);

    static boolean isPermanentVip() {
        return VipManager.getInstance().isPermanent();
    }

    /**
     * True when EntitlementUtil reports any of the five platinum product ids as owned.
     */
    static boolean isPlatinumSubscribed() {
        return EntitlementUtil.isOwned(BackgroundType.PLATINUM_MONTHLY.productId)
            || EntitlementUtil.isOwned(BackgroundType.PLATINUM_YEARLY.productId)
            || EntitlementUtil.isOwned(BackgroundType.PLATINUM_WEEKLY.productId)
            || EntitlementUtil.isOwned(BackgroundType.PLATINUM_HALF_YEARLY.productId)
            || EntitlementUtil.isOwned(BackgroundType.PLATINUM_QUARTERLY.productId);
    }

    /**
     * Redraws the pay button for goods.get(selectedIndex). It returns early while payBackground is
     * unset, because that view is found only when an activity was attached in onViewCreated. It
     * also returns early once the hosting activity is finishing, and hides the button when there
     * is no valid item.
     */
    final void refreshPayButton() {
        if (payBackground == null || payBackground.getContext() == null || ((Activity) payBackground.getContext()).isFinishing()) {
            return;
        }

        if (goods.isEmpty() || selectedIndex >= goods.size()) {
            payButton.setVisibility(View.GONE);
            return;
        }

        payButton.setVisibility(View.VISIBLE);
        VipGoodsItem item = goods.get(selectedIndex);

        // Items whose position field is 0 are judged by goodsType, which purchase callbacks set to
        // 1 after a successful purchase. Other items look up their cached product detail and ask
        // EntitlementUtil whether the resolved product is owned.
        if (item.position == 0) {
            // iap_vip_shape_bg_vip_home_month_p30
            if (item.goodsType == 1) {
                payButton.setEnabled(false);
                payButton.setText(R.string.xiaoying_str_vip_purchased);
                payButton.stopShimmer();
                // A remote image from extendEx replaces the background, with the dimmed drawable
                // shown as placeholder while it loads.
                if (item.extendEx != null && !TextUtils.isEmpty(item.extendEx.imageUrl)) {
                    Glide.with(payBackground.getContext())
                            .load(item.extendEx.imageUrl)
                            .placeholder(R.drawable.iap_vip_shape_bg_vip_home_month_p30)
                            .into(payBackground);
                } else {
                    payBackground.setImageResource(R.drawable.iap_vip_shape_bg_vip_home_month_p30);
                }
            } else {
                payButton.setEnabled(true);
                payButton.setText(R.string.xiaoying_str_publish_export_hw_enable_continue_op);

                // iap_vip_shape_bg_vip_home_month
                payBackground.setImageResource(R.drawable.iap_vip_shape_bg_vip_home_month);
            }
        } else {
            // subtitle holds the product id, since loadGoods copies productId into it. Without a
            // cached detail, the button keeps whatever it showed before.
            GoodsDetail detail = findGoods(item.subtitle);
            if (detail == null) {
                return;
            }

            if (!EntitlementUtil.isOwned(EntitlementUtil.resolveProduct(detail.productId))) {
                // Label precedence is priceHead when set, then a fixed continue text for one-time
                // products, then spannablePrice or the subscribe text for subscriptions.
                if (!TextUtils.isEmpty(item.priceHead)) {
                    payButton.setText(item.priceHead);
                } else if (!detail.isSubscription()) {
                    payButton.setText(R.string.xiaoying_str_vip_pay_continue);
                } else {
                    payButton.setText(TextUtils.isEmpty(item.spannablePrice) ? getString(R.string.xiaoying_str_vip_subscribe) : item.spannablePrice);
                }
                payButton.setEnabled(true);
                AppInfo.getInstance();
                payButton.startShimmer();

                if (item.extendEx != null && !TextUtils.isEmpty(item.extendEx.imageUrl)) {
                    Glide.with(payBackground)
                            .load(item.extendEx.imageUrl)
                            .placeholder(R.drawable.iap_vip_shape_bg_vip_home_month)
                            .into(payBackground);
                } else {
                    payBackground.setImageResource(R.drawable.iap_vip_shape_bg_vip_home_month);
                }
            } else {
                // Owned product: the button is disabled and shows the purchased text over the
                // dimmed background.
                payButton.setText(R.string.xiaoying_str_vip_purchased);
                payButton.setEnabled(false);

                // iap_vip_shape_bg_vip_home_month_p30
                payBackground.setImageResource(R.drawable.iap_vip_shape_bg_vip_home_month_p30);
            }
        }
    }

    /**
     * Fills goods only when the list is empty, so a later call after a successful load just
     * redraws through refreshAdapters.
     */
    private void loadGoods() {
        if (goods.isEmpty()) {
            // The subscribed path builds the list synchronously from cached details. The other
            // path requests remote config asynchronously and shows the cached list until the
            // callback replaces it.
            if (PayManagerFacade.getInstance().isVipSubscribed()) {
                List<VipGoodsItem> l = new ArrayList<>();
                // GoodsIdResolver is built from the vip_home_init_goods_id argument, so this
                // branch expects arguments to be present.
                GoodsIdResolver resolver = new GoodsIdResolver(getArguments().getString("vip_home_init_goods_id"));

                List<GoodsDetail> gots = new ArrayList<>();
                GoodsDetail monthlyGoods = findGoods(resolver.resolveId(resolver.config.getMonthlyId()));
                GoodsDetail yearlyGoods = findGoods(resolver.resolveId(resolver.config.getYearlyId()));
                // Tracks the subscription entry that should move to the front. If both products
                // are subscriptions, the yearly one wins because it is assigned last.
                GoodsDetail lowerPriceSub = null;
                if (monthlyGoods != null) {
                    // Subscriptions get the subscribe title with discount text and badge cleared.
                    // One-time goods get a duration title, a per-month description and a discount
                    // text from the resolver.
                    if (monthlyGoods.isSubscription()) {
                        monthlyGoods.title = getString(R.string.xiaoying_str_vip_subscribe);
                        monthlyGoods.discountText = null;
                        monthlyGoods.setBadge(null);
                        lowerPriceSub = monthlyGoods;
                    } else {
                        monthlyGoods.title = getString(R.string.iap_vip_month);
                        GoodsDetail monthlyOrigin = resolver.findDetail(resolver.config.getMonthlyId());
                        monthlyGoods.priceDesc = getString(R.string.xiaoying_str_vip_home_purchase_month, monthlyOrigin == null ? null : monthlyOrigin.getPriceString());
                        monthlyGoods.discountText = resolver.discountText(resolver.config.getMonthlyId(), resolver.config.getMonthlyDiscountId());
                    }

                    gots.add(monthlyGoods);
                }
                if (yearlyGoods != null) {
                    if (yearlyGoods.isSubscription()) {
                        yearlyGoods.title = getString(R.string.xiaoying_str_vip_subscribe);
                        yearlyGoods.discountText = null;
                        yearlyGoods.setBadge(null);
                        lowerPriceSub = yearlyGoods;
                    } else {
                        yearlyGoods.title = getString(R.string.xiaoying_str_vip_home_twelve_months);
                        // The numeric run in the price string is swapped for priceMicros / 12 /
                        // 1,000,000 formatted with pattern 0.00. For example, a price shown as
                        // $119.88 with 119,880,000 micros becomes $9.99.
                        GoodsDetail yearlyOrigin = resolver.findDetail(resolver.config.getYearlyId());
                        // per-month price derived from the yearly price in micros
                        yearlyGoods.priceDesc = getString(R.string.xiaoying_str_vip_home_purchase_month, yearlyOrigin == null ? null : yearlyOrigin.getPriceString().replaceAll("\\d+([,|.]*\\d*)*", new DecimalFormat("0.00").format((resolver.findDetail(resolver.config.getYearlyId()).getPriceMicros() / 12d) / 1_000_000)));
                        yearlyGoods.discountText = resolver.discountText(resolver.config.getYearlyId(), resolver.config.getYearlyDiscountId());
                    }

                    gots.add(yearlyGoods);
                }

                // Moves the subscription entry to index 0, so a one-time monthly plus a yearly
                // subscription turns [monthly, yearly] into [yearly, monthly]. When neither is a
                // subscription, lowerPriceSub is null: a null is inserted at 0 here and removed by
                // remove(null), which drops only the first null.
                gots.remove(lowerPriceSub);
                gots.add(0, lowerPriceSub);

                gots.remove(null);
                // Each detail maps to a row: productId becomes subtitle (the key used by
                // refreshPayButton and purchases), title becomes tag, priceDesc becomes title, and
                // discountText becomes unit, which is drawn struck through.
                for (GoodsDetail got : gots) {
                    VipGoodsItem goodsItem = new VipGoodsItem();
                    goodsItem.subtitle = got.productId;
                    goodsItem.tag = got.title;
                    goodsItem.title = got.priceDesc;
                    goodsItem.priceValue = got.getPriceString();
                    goodsItem.unit = got.discountText;
                    l.add(goodsItem);
                }

                goods.addAll(l);
            } else {
                // The config code is 550 when the screen was opened with vip_home_from set to
                // true, and 450 otherwise.
                boolean fromHome = getArguments() != null && getArguments().getBoolean("vip_home_from", false);
                int productCode = 450;
                if (fromHome) {
                    productCode = 550;
                } else {
                    AppInfo.getInstance();
                }
                ProductLoader.requestGoodsConfig(productCode, (list, fromRemote) -> {
                    // Results that arrive after the fragment is detached are ignored, since
                    // setGoods would touch its adapters.
                    if (isDetached()) {
                        return;
                    }

                    // From the home entry, a non-remote or empty answer triggers a second request
                    // with code 450, and only its non-empty result is used. In that case the first
                    // list is dropped even if it had items.
                    if (fromHome && (!fromRemote || list == null || list.isEmpty())) {
                        ProductLoader.requestGoodsConfig(450, (fallbackList, isRemote) -> {
                            if (!isDetached() && fallbackList != null && !fallbackList.isEmpty()) {
                                setGoods(VipHomeFragment.this, fallbackList);
                            }
                        }, 0);
                        return;
                    }

                    if (list != null && !list.isEmpty()) {
                        setGoods(VipHomeFragment.this, list);
                    }
                }, 0);

                // Shows cached goods, if any, until setGoods from the request callback replaces
                // them.
                goods.clear();
                List<VipGoodsItem> cached = ProductLoader.loadCachedGoods();
                if (cached != null) {
                    goods.addAll(cached);
                }
            }
        }

        // Runs on both paths even when goods stayed empty, so the pay button is hidden until data
        // arrives.
        refreshAdapters();
    }

    /**
     * Reads IapService's goods cache by product id; callers treat null as not cached.
     */
    private GoodsDetail findGoods(String id) {
        return (GoodsDetail) IapService.getInstance().templateIssueType.getCache().get(id);
    }

    /**
     * Offers PayCancelNewDialog to non-members and returns what showIfReady returns. Members only
     * get purchaseDone set, and the method returns false, which lets purchaseGoods fall through to
     * showGiveUpDialog.
     */
    private boolean showPayCancelDialog(String profuctId) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }

        if (!VipManager.getInstance().isVip()) {
            purchaseStarted = true;

            // A one-element array so the listener callbacks can change it. It stays true until Buy
            // is pressed, so onCancel reports a cancel only when the user left without buying.
            boolean[] ready = new boolean[1];
            ready[0] = true;

            return new PayCancelNewDialog(getActivity(), profuctId, new PayCancelNewDialog.PayCancelListener() {
                @Override
                public void onBuy(String goodsId) {
                    ready[0] = false;

                    VipStatus.report("purchase", goodsId);
                    // Mirrors purchaseGoods' callback, except that a success also reports the
                    // currently selected goods id, and every list entry with this product id gets
                    // goodsType 1.
                    startPurchase(goodsId, (result, productId) -> {
                        if (purchaseStarted && !purchaseDone) {
                            purchaseDone = true;
                            String action = "fail";
                            String selectedProductId = null;
                            if (result != null) {
                                if (result.success) {
                                    action = "success";
                                    selectedProductId = getSelectedGoodsId();
                                } else if (isCancelResult(result)) {
                                    action = "cancel";
                                }
                            }

                            VipStatus.report(action, goodsId, selectedProductId);
                        }

                        if (result == null) {
                            return;
                        }
                        // A successful payment resets and clears AppConfigUtil state before
                        // ownership is checked.
                        if (result.success) {
                            AppConfigUtil.reset();
                            AppConfigUtil.clear();
                        }
                        if (isProductPurchased(goodsId) && result.success) {
                            for (int i = 0; i < goods.size(); i++) {
                                if (goodsId.equals(goods.get(i).subtitle)) {
                                    goods.get(i).goodsType = 1;
                                }
                            }

                            refreshPayButton();
                        }
                    });
                }

                @Override
                public void onCancel(String productId) {
                    if (ready[0]) {
                        purchaseDone = true;
                        VipStatus.report("cancel", productId);
                    }
                }
            }).showIfReady();
        } else {
            purchaseDone = true;
        }
        return false;
    }

    /**
     * Members skip the dialog and only mark the flow done. Non-members get a confirm dialog whose
     * message depends on PurchaseTracker.source.
     */
    private void showGiveUpDialog(String productId) {
        if (VipManager.getInstance().isVip()) {
            purchaseDone = true;
            return;
        }

        purchaseStarted = true;

        String message;
        // An empty source picks the generic text, "more" picks the export text, and any other
        // value is inserted into the formatted text. onDestroy sets source back to empty.
        if ("".equals(PurchaseTracker.source)) {
            message = getString(R.string.xiaoying_str_edit_vip_give_up);
        } else if ("more".equals(PurchaseTracker.source)) {
            message = getString(R.string.xiaoying_str_edit_export_give_up);
        } else {
            message = String.format(getString(R.string.xiaoying_str_edit_vip_such_function_give_up), PurchaseTracker.source);
        }

        // purchaseStarted is already set when this returns early, so later purchase callbacks can
        // still report.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // ready stays true until the positive button is pressed, so dismissing any other way
        // reports a cancel and marks the flow done. Pressing the positive button reruns
        // onPayClicked for the current selection.
        boolean[] ready = new boolean[1];
        ready[0] = true;

        ConfirmWithCloseBuilder builder = new ConfirmWithCloseBuilder(getActivity()).setMessage(message)
                .setNegativeText(getString(R.string.xiaying_str_com_rating_dialog_bt_negative))
                .setPositiveText(getString(R.string.iap_user_to_be_vip)).setNegativeListener(view -> {
                }).setPositiveListener(view -> {
                    ready[0] = false;
                    VipStatus.report("purchase", productId);
                    onPayClicked();
                });
        builder.dismissCallback = () -> {
            if (ready[0]) {
                purchaseDone = true;
                VipStatus.report("cancel", productId);
            }
        };
        builder.build();
    }

    /**
     * Without network it shows a toast and stops. When subscribed, it restores directly, releasing
     * pay resources first if no user is logged in. Otherwise it tracks the event and binds a pay
     * button whose click runs the restore.
     */
    private void onRestoreClicked() {
        if (!PayManagerFacade.getInstance().checkNetwork(true)) {
            ToastUtils.show(getContext(), R.string.xiaoying_str_com_msg_network_inactive, 1);
            return;
        }

        if (PayManagerFacade.getInstance().isVipSubscribed()) {
            if (!UserServiceProxy.isLogin()) {
                PayManagerFacade.getInstance().releasePayResources();
            }

            presenter.restore();
        } else {
            IapTrackerService.track("订阅页", IapEventNames.subscriptionResultSource);
            PayManagerFacade.getInstance().bindPayButton(getActivity(), v -> presenter.restore());
        }
    }

    /**
     * Does nothing while goods are empty.
     */
    private void onPayClicked() {
        if (goods.isEmpty()) {
            return;
        }

        // Clamps the index: -1 becomes 0, and an index past the end becomes the last item, so 5
        // with three goods becomes 2.
        int index = Math.max(0, selectedIndex);
        index = Math.min(goods.size() - 1, index);
        VipGoodsItem originalItem = goods.get(index);
        // A confirm prompt comes first in two cases: a permanent member picks goods not yet owned,
        // or the goods are owned with goodsType 0 while a platinum subscription is owned.
        // Confirming buys with isOM equal to isPermanentVip().
        if ((isPermanentVip() && !isProductPurchased(originalItem.subtitle)) || (isUnpaidSubscription(originalItem) && isPlatinumSubscribed())) {
            PromptDialog toast = new PromptDialog(getContext());
            toast.build().setTitle(getContext().getString(isPermanentVip() ? R.string.iap_vip_str_permanent_vip_at_present : R.string.iap_vip_str_pay_then_become_vip_forever))
                    .setNegativeText(getContext().getString(R.string.xiaoying_str_com_cancel)).setConfirm(getContext().getString(R.string.xiaoying_str_publish_export_hw_enable_continue_op), new PromptDialog.OnConfirmListener() {
                        @Override
                        public void onClick(View v) {
                            purchaseGoods(originalItem, isPermanentVip());
                        }
                    }).show();
            return;
        }
        // Otherwise the purchase goes ahead unless the product is owned and goodsType is not 0.
        if (!isProductPurchased(originalItem.subtitle) || isUnpaidSubscription(originalItem)) {
            purchaseGoods(originalItem, false);
        }
    }

    static boolean isProductPurchased(String productId) {
        return VipManager.getInstance().isProductOwned(productId);
    }

    private static boolean isUnpaidSubscription(VipGoodsItem item) {
        // True when goodsType is 0 while the product is already owned.
        return item.goodsType == 0 && !!isProductPurchased(item.subtitle);
    }

    private static boolean isCancelResult(PayResult result) {
        // Which result code counts as a cancel depends on isVipSubscribed: -2 when subscribed, 1
        // otherwise.
        return PayManagerFacade.getInstance().isVipSubscribed() ? result.code == -2 : result.code == 1;
    }

    /**
     * Shown after a successful purchase while platinum is owned. The positive button opens the
     * store's subscription management page and reports "unsubscribe"; any other dismissal reports
     * "close".
     */
    private void showUnsubscribeDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        boolean[] ready = new boolean[1];
        ready[0] = false;
        ConfirmWithCloseBuilder builder = new ConfirmWithCloseBuilder(getActivity()).setMessage(getString(R.string.xiaoying_str_permanent_vip_tip_android))
                .setNegativeText(getString(R.string.xiaoying_str_vip_forever_cancel_subscription_no))
                .setPositiveText(getString(R.string.xiaoying_str_vip_go_cancel)).setNegativeListener(view -> {
                }).setPositiveListener(view -> {
                    openPlayAccount();

                    ready[0] = true;
                    VipStatus.report("unsubscribe");
                });
        builder.dismissCallback = () -> {
            if (!ready[0]) {
                VipStatus.report("close");
            }
        };
        builder.build();
    }

    /**
     * Opens the subscription page with ACTION_VIEW. Failures such as no activity handling the
     * intent are logged, not thrown.
     */
    private void openPlayAccount() {
        try {
            Uri uri = Uri.parse("https://play.google.com/store/account/subscriptions");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            Log.e("openPlaystoreAccount", "Exception:" + e.toString());
        }
    }

    /**
     * Returns an empty string when selectedIndex is out of range.
     */
    private String getSelectedGoodsId() {
        return selectedIndex >= 0 && selectedIndex < goods.size() ? goods.get(selectedIndex).subtitle : "";
    }

    @Override
    public void onVipStateChanged(int result) {
        updateVipSubtitle();

        refreshPayButton();
        if (getActivity() == null) {
            return;
        }
        if (result == 1) {
            getActivity().setResult(Activity.RESULT_OK);
        }
        if (presenter != null && presenter.restoring) {
            VipRestoreHelper.showRestoreDialog(getActivity(), result, "vip page");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting the source makes the next give-up dialog use the generic message unless a
        // caller sets it again.
        PurchaseTracker.source = "";
        EventBus.getDefault().unregister(presenter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.initAddition();
        clauseScrollView = view.findViewById(R.id.scrollView_clause);

        functionGridView = view.findViewById(R.id.gv_functions);
        // Four columns, with the adapter capped at eight entries, keeps the grid to at most two
        // rows.
        functionGridView.setNumColumns(4);

        String goodsId = getArguments() != null ? getArguments().getString("vip_home_init_goods_id") : null;
        PrivilegeProvider provider = new PrivilegeProvider(goodsId);
        List<PrivilegeItem> privileges = provider.getPrivileges();
        // The byte-argument constructor applies the eight-item cap.
        functionGridView.setAdapter(new ItemListAdapter<PrivilegeItem>(privileges, (byte) 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Drops a recycled view tagged with a different view type, inflates the layout for
                // the current type if needed, then re-tags it.
                convertView = reuseView(convertView, position);
                switch (getItemViewType(position)) {
                    case 1:
                        convertView = convertView == null ? getLayoutInflater().inflate(R.layout.iap_vip_item_home_new_function_style_2, parent, false) : convertView;
                        break;
                    case 2:
                        convertView = convertView == null ? getLayoutInflater().inflate(R.layout.iap_vip_item_home_new_function, parent, false) : convertView;
                        break;
                }

                tagView(convertView, position);
                convertView.setClickable(true);

                ImageView icon = convertView.findViewById(R.id.iv_privilege_icon);
                TextView title = convertView.findViewById(R.id.tv_privilege_title);
                PrivilegeItem item = privileges.get(position);
                icon.setImageResource(item.iconResId);
                title.setText(item.title);

                return convertView;
            }
        });

        goodsListView = view.findViewById(R.id.ll_goods);
        // Rows bind from the shared goods list, so setGoods and loadGoods changes show after
        // notifyDataSetChanged.
        goodsListView.setAdapter(new ItemListAdapter<VipGoodsItem>(goods) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                convertView = reuseView(convertView, position);
                switch (getItemViewType(position)) {
                    case 1:
                        convertView = convertView == null ? getLayoutInflater().inflate(R.layout.iap_vip_item_home_new_goods_down_2, parent, false) : convertView;
                        break;
                    case 2:
                        convertView = convertView == null ? getLayoutInflater().inflate(R.layout.iap_vip_item_home_new_goods, parent, false) : convertView;
                        break;
                }

                tagView(convertView, position);
                convertView.setClickable(true);

                View ll = convertView.findViewById(R.id.rl_item_layout);
                // Selected state drives the selector drawables. After a click,
                // notifyDataSetChanged rebinds every row so only the chosen one stays selected.
                convertView.findViewById(R.id.rl_item_layout).setSelected(position == selectedIndex);
                VipGoodsItem item = goods.get(position);
                if (item == null) {
                    return convertView;
                }

                ImageView imgBg = convertView.findViewById(R.id.iv_item_bg);
                imgBg.setSelected(position == selectedIndex);
                // The remote selected image loads only for the selected row. Other rows load the
                // local selector through Glide, which replaces any earlier request left on the
                // recycled ImageView.
                if (item.extendEx != null && !TextUtils.isEmpty(item.extendEx.selectedImageUrl)) {
                    RequestBuilder<Drawable> builder = selectedIndex == position ?
                            Glide.with(imgBg).load(item.extendEx.selectedImageUrl).placeholder(R.drawable.iap_vip_selector_goods_bg)
                            : Glide.with(imgBg).load(R.drawable.iap_vip_selector_goods_bg);
                    builder.into(imgBg);
                } else {
                    imgBg.setImageResource(R.drawable.iap_vip_selector_goods_bg);
                }

                TextView title = convertView.findViewById(R.id.tv_title);
                // Title precedence is originalPrice, then titleHtml, then tag; the description and
                // price below follow the same first-non-empty pattern.
                if (!TextUtils.isEmpty(item.originalPrice)) {
                    title.setText(item.originalPrice);
                } else if (item.extendEx != null && !TextUtils.isEmpty(item.extendEx.titleHtml)) {
                    title.setText(HtmlCompat.fromHtml(item.extendEx.titleHtml, HtmlCompat.FROM_HTML_MODE_LEGACY));
                    title.setVisibility(View.VISIBLE);
                } else {
                    title.setText(item.tag);
                    title.setVisibility(TextUtils.isEmpty(item.tag) ? View.GONE : View.VISIBLE);
                }

                TextView description = convertView.findViewById(R.id.tv_description);
                if (!TextUtils.isEmpty(item.displayText)) {
                    description.setText(item.displayText);
                } else if (item.extendEx != null && !TextUtils.isEmpty(item.extendEx.descHtml)) {
                    description.setText(HtmlCompat.fromHtml(item.extendEx.descHtml, HtmlCompat.FROM_HTML_MODE_LEGACY));
                    description.setVisibility(View.VISIBLE);
                } else {
                    description.setText(item.title);
                    description.setVisibility(TextUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE);
                }

                TextView price = convertView.findViewById(R.id.tv_price);
                if (!TextUtils.isEmpty(item.priceTail)) {
                    price.setText(item.priceTail);
                } else {
                    price.setText(item.price);
                    price.setVisibility(TextUtils.isEmpty(item.price) ? View.GONE : View.VISIBLE);
                }

                // unit carries the discount text on the subscribed path; it is drawn struck
                // through and hidden when empty.
                TextView preTaxPrice = convertView.findViewById(R.id.tv_previous_price);
                preTaxPrice.setText(item.unit);
                preTaxPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                preTaxPrice.setVisibility(TextUtils.isEmpty(item.unit) ? View.GONE : View.VISIBLE);

                // 折扣标签
                TextView discount = convertView.findViewById(R.id.tv_label);
                if (item.extendEx != null && !TextUtils.isEmpty(item.extendEx.labelHtml)) {
                    discount.setText(HtmlCompat.fromHtml(item.extendEx.labelHtml, HtmlCompat.FROM_HTML_MODE_LEGACY));
                    discount.setVisibility(View.VISIBLE);
                } else {
                    discount.setText(item.label);
                    discount.setVisibility(TextUtils.isEmpty(item.label) ? View.GONE : View.VISIBLE);
                }

                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the selection changes, code 2 is reported with the previously
                        // selected goods id before moving.
                        if (selectedIndex != position) {
                            if (goods != null && selectedIndex < goods.size()) {
                                VipStatus.report(2, goods.get(selectedIndex).subtitle);
                            }
                        }

                        selectedIndex = position;
                        notifyDataSetChanged();

                        refreshPayButton();
                    }
                });
                return convertView;
            }
        });

        // The close button, restore link, pay button and service entry are wired only when an
        // activity is attached. Otherwise payButton and payBackground stay null and
        // refreshPayButton returns at once.
        if (getActivity() != null) {
            Activity finalActivity = getActivity();
            View view1 = view.findViewById(R.id.vip_home_close);
            Drawable originDrawable = ContextCompat.getDrawable(getContext(), R.drawable.iap_vip_shape_circle_ripple_mask);
            Drawable ripple = null;
            ripple = RippleLayout.a(ripple, originDrawable, RippleLayout.a_4);
            view1.setBackground(ripple);
            view1.setOnClickListener(v -> finalActivity.finish());

            view.findViewById(R.id.tv_restore).setOnClickListener(view12 -> onRestoreClicked());

            payButton = view.findViewById(R.id.tv_btn_pay);
            payBackground = view.findViewById(R.id.iv_pay_bg);

            //pay button ripple
            Drawable payRipple = RippleLayout.a(payButton.getBackground(), payButton.getBackground(), ContextCompat.getColor(getContext(), R.color.color_66ffffff));
            payButton.setBackground(payRipple);

            //pay button shimmer
            boolean openShimmer = VipStatusCodes.isShimmerEnabled();
            if (openShimmer) {
                payButton.startShimmer();
            }
            payButton.setOnClickListener(view13 -> onPayClicked());

            // Concatenation turns a null code into the text "null". The lowercased code is
            // compared with the language codes zh, ja and ko: a match shows the text entry,
            // otherwise the icon, both with the same listener.
            String country = "" + PayManagerFacade.getInstance().getCountryCode();
            country = country.toLowerCase();
            View serviceText = view.findViewById(R.id.vip_home_service_text);
            View serviceIcon = view.findViewById(R.id.iv_support);

            View.OnClickListener listener = v -> PayManagerFacade.getInstance().reportPayEvent(getActivity(), PayManagerFacade.getInstance().getPayText("https://vendor.example"),
                    getResources().getString(R.string.xiaoying_str_vip_subscription_desc));

            boolean isChooseServiceAsText = country.startsWith(Locale.CHINESE.getLanguage())
                    || country.startsWith(Locale.JAPANESE.getLanguage())
                    || country.startsWith(Locale.KOREAN.getLanguage());
            if (isChooseServiceAsText) {
                serviceText.setVisibility(View.VISIBLE);
                serviceIcon.setVisibility(View.GONE);

                serviceText.setOnClickListener(listener);
            } else {
                serviceText.setVisibility(View.GONE);
                serviceIcon.setVisibility(View.VISIBLE);

                serviceIcon.setOnClickListener(listener);
            }
        }

        // Goods load after the pay views exist, since refreshAdapters ends in refreshPayButton.
        loadGoods();
        updateVipSubtitle();

        // Auto-renew replaces the subscription tip text.
        if (PayManagerFacade.getInstance().isAutoRenew()) {
            TextView messageView = view.findViewById(R.id.text_sub_tip);
            messageView.setText(R.string.xiaoying_str_subscription_terms_huawei);
        }
    }

    /**
     * Needs the fragment's view; without one it does nothing.
     */
    private void updateVipSubtitle() {
        if (getView() == null) {
            return;
        }

        TextView srcView = getView().findViewById(R.id.tv_vip_during);
        String vipSubTitle;
        // Owning any platinum or permanent product gives the member subtitle. Otherwise the goods
        // manager's product ids are resolved, and a gold yearly or monthly match gives the gold
        // subtitle. No match sets null.
        if (VipManager.getInstance().isAnyProductOwned(new String[]{
                BackgroundType.PLATINUM_WEEKLY.productId,
                BackgroundType.PLATINUM_MONTHLY.productId,
                BackgroundType.PLATINUM_YEARLY.productId,
                BackgroundType.PLATINUM_HALF_YEARLY.productId,
                BackgroundType.PLATINUM_QUARTERLY.productId,
                BackgroundType.PERMANENT_PACKAGE_NEW.productId,
                BackgroundType.PERMANENT_PACKAGE.productId})) {
            vipSubTitle = getString(R.string.xiaoying_str_vip_member_subscription);
        } else {
            // gold members get their own subtitle, everyone else none
            boolean goldMember = false;
            Iterator<String> iterator = IapService.getInstance().templateIssueType.getGoodsManager().getProductIds().iterator();
            while (iterator.hasNext()) {
                String resolvedId = EntitlementUtil.resolveProduct(iterator.next());
                if (resolvedId.equals(BackgroundType.GOLD_YEARLY.productId) || resolvedId.equals(BackgroundType.GOLD_MONTHLY.productId)) {
                    goldMember = true;
                    break;
                }
            }
            vipSubTitle = goldMember ? getString(R.string.xiaoying_str_vip_gold_member_subscription) : null;
        }
        srcView.setText(vipSubTitle);
        // Visibility follows the text actually set, so a null subtitle hides the row.
        srcView.setVisibility(TextUtils.isEmpty(srcView.getText()) ? View.GONE : View.VISIBLE);
    }

    /**
     * AppConfigUtil is reset before every payment start; the callback receives the pay result and
     * product id.
     */
    private void startPurchase(String productId, PayCallback callback) {
        AppConfigUtil.reset();
        AppConfigUtil.startPayment(getActivity(), productId, callback);
    }

    /**
     * isOM is true only when reached from the permanent-member prompt, and it suppresses the
     * unsubscribe dialog after success.
     */
    private void purchaseGoods(VipGoodsItem originalItem, boolean isOM) {
        startPurchase(originalItem.subtitle, (result, productId) -> {
            // Reports once per flow: "fail" by default (including a null result), "success" on
            // success, or "cancel" when isCancelResult matches.
            if (purchaseStarted && !purchaseDone) {
                purchaseDone = true;

                String action = "fail";
                if (result != null) {
                    if (result.success) {
                        action = "success";
                    } else if (isCancelResult(result)) {
                        action = "cancel";
                    }
                }
                VipStatus.report(action, originalItem.subtitle, "");
            }

            if (result == null) {
                return;
            }
            if (result.success) {
                AppConfigUtil.reset();
                AppConfigUtil.clear();
                if (!isOM && isProductPurchased(originalItem.subtitle) && isPlatinumSubscribed()) {
                    showUnsubscribeDialog();
                }
            }
            // On an owned success the item is marked goodsType 1 and the button redrawn. A cancel
            // before any dialog was offered tries the pay-cancel dialog, falling back to the
            // give-up dialog when that returns false.
            if (isProductPurchased(originalItem.subtitle) && result.success) {
                originalItem.goodsType = 1;
                refreshPayButton();
            } else if (!purchaseStarted && isCancelResult(result) && !showPayCancelDialog(originalItem.subtitle)) {
                showGiveUpDialog(originalItem.subtitle);
            }
        });
    }

    /**
     * Static helper for the config callbacks; it replaces contents in place so both adapters keep
     * seeing the same list.
     */
    static void setGoods(final VipHomeFragment fragment, List<VipGoodsItem> result) {
        fragment.goods.clear();
        fragment.goods.addAll(result);
        fragment.refreshAdapters();
    }

    /**
     * Requires the adapters from onViewCreated. On a reload, the clamp turns selectedIndex 4 with
     * two goods into 1.
     */
    private void refreshAdapters() {
        ((ItemListAdapter<?>) goodsListView.getAdapter()).notifyDataSetChanged();
        ((ItemListAdapter<?>) functionGridView.getAdapter()).notifyDataSetChanged();

        // The first load selects row 0 and scrolls the list to it.
        if (selectedIndex == -1) {
            selectedIndex = 0;
            goodsListView.setSelection(selectedIndex);
        }

        selectedIndex = Math.min(selectedIndex, goods.size() - 1);
        refreshPayButton();
    }

    @Override
    public void onGoodsRefresh() {
        loadGoods();
    }

    @Override
    public void onAccountAction(boolean ready, boolean free) {
        if (getActivity() == null) {
            return;
        }
        if (ready) {
            PayManagerFacade.getInstance().showPayPrompt(getActivity(), false);
        } else {
            PayManagerFacade.getInstance().unregisterReceivers();
            if (!free) {
                AppConfigUtil.reset();
                if (!AppConfigUtil.isShown()) {
                    AppConfigUtil.reset();
                    AppConfigUtil.showPrompt(getActivity());
                }
            }
        }
    }

    @Override
    public Context getContext() {
        return super.getContext() == null ? PayManagerFacade.getInstance().getAppContext() : super.getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.iap_vip_frgment_home_new, container, false);
    }

    /**
     * Shared base for the privilege grid and goods list; subclasses bind rows in getView and use
     * reuseView and tagView for recycling.
     */
    abstract class ItemListAdapter<T> extends BaseAdapter {
        private List<T> items;
        /**
         * -1 means no cap on getCount.
         */
        private int maxCount = -1;

        ItemListAdapter(List<T> items) {
            this.items = items;
        }

        ItemListAdapter(List items, byte b) {
            this.items = items;
            this.maxCount = 8;
        }

        final View reuseView(View view, int position) {
            int itemViewType = getItemViewType(position);
            // A recycled view is reused if it is untagged or tagged with the same view type;
            // otherwise null forces a fresh inflate.
            return view != null && view.getTag() instanceof Integer && ((Integer) view.getTag()) != itemViewType ? null : view;
        }

        final View tagView(View view, int position) {
            view.setTag(getItemViewType(position));
            return view;
        }

        @Override
        public int getCount() {
            int count = items == null ? 0 : items.size();
            return maxCount != -1 ? Math.min(count, maxCount) : count;
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Both adapters choose a layout from the goods count, not their own items: two or
            // fewer goods give type 1, more give type 2.
            return goods.size() <= 2 ? 1 : 2;
        }
    }
}
