/*
 * Runs a subscription page: it sizes the header from the screen, fills an endlessly repeating
 * horizontal strip of feature items, and lists purchasable goods, first from a local cache and
 * then from ProductLoader. The selected row index is shared between GoodsAdapter, refreshPayButton
 * and the purchase methods. A tap on the pay button goes through purchaseGoodsCurrent and
 * purchaseGoods to PaymentManager.purchase, and the payment callback then opens success, failure
 * or retention dialogs. Restores run through RestoreHelper, which reports back to this fragment as
 * its RestoreListener. Page elements keyed "subscription_page" supply the colors and image URLs
 * used for styling.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.router.iaplitehw.ILiteIAPHWService;
import com.selvanex.teldedex.router.iaplitehw.LiteIAPHWServiceProxy;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.videoinapp.payment.PayResult;
import com.selvanex.teldedex.xyui.RoundedTextView;
import com.selvanex.mobile.platform.iap.model.VipGoodsConfig;
import com.selvanex.mobile.platform.support.api.model.PageElementResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class VipFragment extends Fragment implements RestoreHelper.RestoreListener {

    private RecyclerView goodsRecyclerView;
    private TextView payButton;
    private ImageView payBackground;
    /**
     * Package-visible so the global layout listener in showGoods can read its bottom edge after
     * layout.
     */
    TextView restoreButton;
    private TextView supportButton;
    private ImageView closeButton;
    /**
     * Shows the outcome of a restore in onRestoreResult, with an icon on top, and is set to GONE
     * again 1000 ms later.
     */
    RoundedTextView toastView;
    private ImageView headerBackground;
    private TextView vipDetailText;
    private RelativeLayout vipNameLayout;
    /**
     * Its top edge is compared with restoreButton's bottom in showGoods to decide whether the
     * goods list must shrink to make room for the offer counter.
     */
    View clauseScrollView;
    /**
     * Hint overlay shown when the goods list is clipped; the scroll listener hides it once the
     * last row is fully visible.
     */
    View showAllMask;
    /**
     * Stub for the not-logged-in view; showContentLayout hides it.
     */
    private ViewStub notLoginStub;
    private ViewGroup contentLayout;
    private ViewGroup loginLayout;
    private ViewGroup restoreLayout;
    private ImageView loadingImage;
    private AutoScrollRecyclerView autoRecyclerView;
    private RecyclerAttachHelper snapHelper;
    private GoodsAdapter goodsAdapter;
    /**
     * At most one RestoreDialog is kept at a time; its dismiss listener clears this field so the
     * next restore result can build a fresh one.
     */
    RestoreDialog pendingDialog;
    /**
     * Visible only when the first goods item has a positive expireTime; showGoods also reads its
     * visibility to choose a 150 or 200 dp list height.
     */
    ExclusiveOfferCounter offerCounter;

    /**
     * Filled once in onViewCreated; FunctionAdapter reads it with a modulo so the strip repeats.
     */
    private List<FunctionItem> functionItems = new ArrayList();
    /**
     * Rows shown by GoodsAdapter; replaced by showGoods and refilled from the cache in loadGoods;
     * purchaseState on an item is set to 1 after a confirmed purchase of an owned product.
     */
    List<VipGoodsItem> goodsList = new ArrayList();
    /**
     * Index into goodsList of the highlighted row, starting at 0 so the first row is preselected;
     * a row tap sets it, and refreshPayButton, getCurrentProductId and purchaseGoodsCurrent read
     * it.
     */
    int selectedGoodsIndex = 0;

    /**
     * Cleared on short screens; a list of three or more goods then gets 150 or 200 dp instead of
     * 232 dp.
     */
    private boolean useLargeHeader = true;
    /**
     * Holds only elements whose pageKey is "subscription_page"; getPageElementStyle searches it by
     * elementKey.
     */
    List<PageElementResp.PageElementInfo> pageElements = new ArrayList();
    /**
     * Set once a retention dialog has been shown and never cleared here; while false, a cancelled
     * payment may open a retention dialog, and while true, payment results become eligible for
     * one-time tracking.
     */
    boolean purchaseInProgress = false;
    /**
     * Guards result tracking so only one result per retention cycle is reported; also set when the
     * user dismisses a retention dialog or is already subscribed.
     */
    boolean purchaseHandled = false;
    /**
     * The fragment registers itself as the helper's listener; restore() is called on it, and its
     * restoreRequested flag decides whether onRestoreResult shows a toast.
     */
    RestoreHelper presenter = new RestoreHelper(this);

    /**
     * The view is inflated without attaching it to the container, because the fragment manager
     * adds the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.iap_vip_frgment_home_new_b, viewGroup, false);
    }

    /**
     * When the fragment has no host, the application context from PayManagerFacade is returned
     * instead of the framework's null.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null) {
            return PayManagerFacade.getInstance().getAppContext();
        }
        return super.getContext();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // The ids must exist in R.layout.iap_vip_frgment_home_new_b, since every later step
        // dereferences these fields.
        this.autoRecyclerView = (AutoScrollRecyclerView) view.findViewById(R.id.autoRecyclerView);
        this.goodsRecyclerView = (RecyclerView) view.findViewById(R.id.goodsRecyclerView);
        this.payButton = (TextView) view.findViewById(R.id.tv_pay);
        this.payBackground = (ImageView) view.findViewById(R.id.iv_pay);
        this.restoreButton = (TextView) view.findViewById(R.id.tv_restore);
        this.supportButton = (TextView) view.findViewById(R.id.tv_support);
        this.closeButton = (ImageView) view.findViewById(R.id.iv_close);
        this.toastView = (RoundedTextView) view.findViewById(R.id.rtToast);
        this.headerBackground = (ImageView) view.findViewById(R.id.iv_header_bg);
        this.vipDetailText = (TextView) view.findViewById(R.id.tv_vip_detail);
        this.vipNameLayout = (RelativeLayout) view.findViewById(R.id.rl_vip_name);
        this.clauseScrollView = view.findViewById(R.id.scrollView_clause);
        this.showAllMask = view.findViewById(R.id.view_bg_not_show_all);
        this.notLoginStub = (ViewStub) view.findViewById(R.id.view_not_login);
        this.contentLayout = (ViewGroup) view.findViewById(R.id.layout_content);
        this.offerCounter = (ExclusiveOfferCounter) view.findViewById(R.id.offer_counter);

        // With auto-renew active, the subscription terms text below the list is replaced by the
        // alternate terms string.
        if (PayManagerFacade.getInstance().isAutoRenew()) {
            ((TextView) view.findViewById(R.id.text_sub_tip)).setText(R.string.xiaoying_str_subscription_terms_huawei);
        }

        // The default display's pixel size drives the header sizing below and the initial scroll
        // of the feature strip.
        final Display defaultDisplay = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        this.goodsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);

                // State 0 is SCROLL_STATE_IDLE; the mask is recomputed only when scrolling stops
                // and only when there are at least three rows, the case in which showGoods gives
                // the list a fixed height.
                if (i == 0 && goodsAdapter.getItemCount() >= 3) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    if (layoutManager != null) {
                        // If the last row is completely visible, the mask is set to GONE (8);
                        // otherwise it is set to VISIBLE (0), e.g. 4 rows with the 4th cut off
                        // keeps it showing.
                        if (layoutManager.findLastCompletelyVisibleItemPosition() == goodsAdapter.getItemCount() - 1) {
                            showAllMask.setVisibility(8);
                        } else {
                            showAllMask.setVisibility(0);
                        }
                    }
                }

            }

            // Adds nothing beyond the default behavior; only the idle-state callback above
            // matters.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Screens taller than twice their width, e.g. 1080x2340 px where 2340 > 2160, get a 287 dp
        // header and a 97 dp top margin for the name row.
        if (defaultDisplay.getHeight() > defaultDisplay.getWidth() * 2) {
            ViewGroup.LayoutParams layoutParams = headerBackground.getLayoutParams();
            layoutParams.height = DisplayUtils.dipToPixelsInt(287);
            headerBackground.setLayoutParams(layoutParams);

            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) vipNameLayout.getLayoutParams();
            layoutParams2.topMargin = DisplayUtils.dipToPixelsRounded(97.0f);
            vipNameLayout.setLayoutParams(layoutParams2);
        }

        // Screens shorter than 640 in sp units use a compact header of 180 dp with a 16 dp margin;
        // this runs after the tall-screen block, so a screen matching both ends up with the
        // compact sizes.
        if (DisplayUtils.pxToSp(defaultDisplay.getHeight()) < 640) {
            this.useLargeHeader = false;

            ViewGroup.LayoutParams layoutParams3 = headerBackground.getLayoutParams();
            layoutParams3.height = DisplayUtils.dipToPixelsInt(180);
            headerBackground.setLayoutParams(layoutParams3);

            ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) vipNameLayout.getLayoutParams();
            layoutParams4.topMargin = DisplayUtils.dipToPixelsRounded(16.0f);
            vipNameLayout.setLayoutParams(layoutParams4);

            // On compact screens the detail text is cut to one line ending in an ellipsis.
            vipDetailText.setSingleLine();
            vipDetailText.setEllipsize(TextUtils.TruncateAt.END);
        }

        // The category sets the order of the same 14 feature items in every branch: category 1
        // starts with the v13 and v16 items, category 2 starts with v16 and ends with v13, and any
        // other value starts with v1 and ends with v13 and v16.
        int purchaseCategory = PurchaseTracker.category;

        if (purchaseCategory == 1) {
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v13, VipItemFactory.buildVipItemSimple(getActivity(), 4).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v16, getString(R.string.xiaoying_str_com_more)));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v1, VipItemFactory.buildVipItemSimple(getActivity(), 21).titleText));

            // The title for the v2 slot comes from item 15 when isPayReady is true and item 14
            // otherwise; the v4 slot likewise uses 17 or 16 depending on isHuaweiReady.
            if (PayManagerFacade.getInstance().isPayReady()) {
                this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v2, VipItemFactory.buildVipItemSimple(getActivity(), 15).titleText));
            } else {
                this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v2, VipItemFactory.buildVipItemSimple(getActivity(), 14).titleText));
            }

            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v3, VipItemFactory.buildVipItemSimple(getActivity(), 10).titleText));

            if (PayManagerFacade.getInstance().isHuaweiReady()) {
                this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v4, VipItemFactory.buildVipItemSimple(getActivity(), 17).titleText));
            } else {
                this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v4, VipItemFactory.buildVipItemSimple(getActivity(), 16).titleText));
            }

            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v5, getString(R.string.iap_strings_4)));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v6, VipItemFactory.buildVipItemSimple(getActivity(), 8).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v7, VipItemFactory.buildVipItemSimple(getActivity(), 11).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v8, VipItemFactory.buildVipItemSimple(getActivity(), 9).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v9, VipItemFactory.buildVipItemSimple(getActivity(), 13).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v10, VipItemFactory.buildVipItemSimple(getActivity(), 12).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v11, VipItemFactory.buildVipItemSimple(getActivity(), 5).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v12, getString(R.string.iap_vip_material)));
        } else if (purchaseCategory == 2) {
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v16, getString(R.string.xiaoying_str_com_more)));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v1, VipItemFactory.buildVipItemSimple(getActivity(), 21).titleText));

            if (PayManagerFacade.getInstance().isPayReady()) {
                this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v2, VipItemFactory.buildVipItemSimple(getActivity(), 15).titleText));
            } else {
                this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v2, VipItemFactory.buildVipItemSimple(getActivity(), 14).titleText));
            }

            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v3, VipItemFactory.buildVipItemSimple(getActivity(), 10).titleText));

            if (PayManagerFacade.getInstance().isHuaweiReady()) {
                this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v4, VipItemFactory.buildVipItemSimple(getActivity(), 17).titleText));
            } else {
                this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v4, VipItemFactory.buildVipItemSimple(getActivity(), 16).titleText));
            }

            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v5, getString(R.string.iap_strings_4)));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v6, VipItemFactory.buildVipItemSimple(getActivity(), 8).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v7, VipItemFactory.buildVipItemSimple(getActivity(), 11).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v8, VipItemFactory.buildVipItemSimple(getActivity(), 9).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v9, VipItemFactory.buildVipItemSimple(getActivity(), 13).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v10, VipItemFactory.buildVipItemSimple(getActivity(), 12).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v11, VipItemFactory.buildVipItemSimple(getActivity(), 5).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v12, getString(R.string.iap_vip_material)));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v13, VipItemFactory.buildVipItemSimple(getActivity(), 4).titleText));
        } else {
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v1, VipItemFactory.buildVipItemSimple(getActivity(), 21).titleText));

            if (PayManagerFacade.getInstance().isPayReady()) {
                this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v2, VipItemFactory.buildVipItemSimple(getActivity(), 15).titleText));
            } else {
                this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v2, VipItemFactory.buildVipItemSimple(getActivity(), 14).titleText));
            }

            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v3, VipItemFactory.buildVipItemSimple(getActivity(), 10).titleText));

            if (PayManagerFacade.getInstance().isHuaweiReady()) {
                this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v4, VipItemFactory.buildVipItemSimple(getActivity(), 17).titleText));
            } else {
                this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v4, VipItemFactory.buildVipItemSimple(getActivity(), 16).titleText));
            }

            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v5, getString(R.string.iap_strings_4)));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v6, VipItemFactory.buildVipItemSimple(getActivity(), 8).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v7, VipItemFactory.buildVipItemSimple(getActivity(), 11).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v8, VipItemFactory.buildVipItemSimple(getActivity(), 9).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v9, VipItemFactory.buildVipItemSimple(getActivity(), 13).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v10, VipItemFactory.buildVipItemSimple(getActivity(), 12).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v11, VipItemFactory.buildVipItemSimple(getActivity(), 5).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v12, getString(R.string.iap_vip_material)));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v13, VipItemFactory.buildVipItemSimple(getActivity(), 4).titleText));
            this.functionItems.add(new FunctionItem(R.drawable.iap_vip_function_v16, getString(R.string.xiaoying_str_com_more)));
        }

        // Orientation 0 is horizontal; the adapter reports Integer.MAX_VALUE rows, so the strip
        // can keep scrolling through the repeating items.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(0);
        this.autoRecyclerView.setLayoutManager(linearLayoutManager);
        this.autoRecyclerView.setAdapter(new FunctionAdapter(getContext()));
        this.autoRecyclerView.addItemDecoration(new HorizontalSpacingDecoration());

        // Orientation 1 is vertical; every row but the first gets an 8 dp top gap from
        // VerticalSpacingDecoration.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(1);
        this.goodsRecyclerView.setLayoutManager(linearLayoutManager2);
        this.goodsAdapter = new GoodsAdapter(getContext());
        this.goodsRecyclerView.setAdapter(this.goodsAdapter);
        this.goodsRecyclerView.addItemDecoration(new VerticalSpacingDecoration(DisplayUtils.dipToPixelsInt(8)));

        // The helper is attached to the feature strip, not to the goods list.
        this.snapHelper = new RecyclerAttachHelper();
        this.snapHelper.attachToRecyclerView(this.autoRecyclerView);

        // -1 is the value onDestroy writes back; with it no initial shift is applied. Example at
        // density 3 on a 1080 px wide screen: finalWidth 540, widthDp 153, itemWidth 621, so
        // scrollAmount = 621 - (540 - 153) = 234 px, and category 5 adds (5 - 3) * 306 = 612 px
        // for a 846 px shift.
        if (purchaseCategory != -1) {
            final int finalWidth = defaultDisplay.getWidth() / 2;
            final int widthDp = DisplayUtils.dipToPixelsInt(51);
            final int itemWidth = DisplayUtils.dipToPixelsInt(207);

            int scrollOffset = 0;
            if (purchaseCategory >= 3) {
                scrollOffset = (purchaseCategory - 3) * DisplayUtils.dipToPixelsInt(102);
            }

            final int finalScrollOffset = scrollOffset;
            // shift the function strip so the item for the current category comes into view
            this.autoRecyclerView.post(new java.lang.Runnable() {
                @Override
                public void run() {
                    int scrollAmount = itemWidth - (finalWidth - widthDp);
                    // isPayEnabled chooses the direction: a negative x scrolls toward the start of
                    // the strip, a positive x toward its end.
                    if (PayManagerFacade.getInstance().isPayEnabled()) {
                        AutoScrollRecyclerView autoScrollRecyclerView = autoRecyclerView;
                        autoScrollRecyclerView.scrollBy(-(scrollAmount + finalScrollOffset), 0);
                    } else {
                        AutoScrollRecyclerView autoScrollRecyclerView = autoRecyclerView;
                        autoScrollRecyclerView.scrollBy(scrollAmount + finalScrollOffset, 0);
                    }
                }
            });
        }

        // Auto scrolling starts 3000 ms after the view is created, so the initial shift above has
        // already been applied.
        this.autoRecyclerView.postDelayed(new java.lang.Runnable() {
            @Override
            public void run() {
                autoRecyclerView.startAutoScroll();
            }
        }, 3000L);

        // Shows cached goods at once and asks ProductLoader for fresh ones.
        loadGoods();

        // Elements already held by PayManagerFacade are filtered in place; otherwise they are
        // requested, and every matching element that arrives triggers refreshGoodsList so rows and
        // the pay button pick up the new styles.
        List<PageElementResp.PageElementInfo> elements = PayManagerFacade.getInstance().getPageElements();

        if (elements != null) {
            for (PageElementResp.PageElementInfo element : elements) {
                if ("subscription_page".equals(element.pageKey)) {
                    this.pageElements.add(element);
                }
            }
        } else {
            ProductLoader.requestPageElements(new String[]{"subscription_page"}, new PageElementCallback() {
                @Override
                public void onElementsLoaded(List<PageElementResp.PageElementInfo> list) {
                    if (list != null) {
                        for (PageElementResp.PageElementInfo info : list) {
                            if ("subscription_page".equals(info.pageKey)) {
                                pageElements.add(info);
                                refreshGoodsList();
                            }
                        }
                    }
                }
            });
        }

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseGoodsCurrent();
            }
        });

        // The restore button is wired through ClickBinder rather than setOnClickListener; its
        // callback receives the clicked view and starts a restore.
        ClickBinder.bind(new ClickBinder.ActionCallback() {
            @Override
            public void onAction(Object obj) {
                onClick((View) obj);
            }

            private void onClick(View v) {
                startRestore();
            }
        }, new View[]{this.restoreButton});

        // Closing finishes the whole host activity, not just this fragment.
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Sends the support link from getPayText together with the subscription description string
        // to reportPayEvent.
        this.supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayManagerFacade.getInstance().reportPayEvent(getActivity(), PayManagerFacade.getInstance().getPayText("https://support.example"), getResources().getString(R.string.xiaoying_str_vip_subscription_desc));
            }
        });

        // The verification view is shown only when VipStatusCodes.verifyMode equals 2.
        boolean isVerifyMode = false;
        if (VipStatusCodes.verifyMode == 2) {
            isVerifyMode = true;
        }

        if (isVerifyMode) {
            view.findViewById(R.id.verify_view).setVisibility(0);
        }
    }

    /**
     * Only request code 3984 is handled: after a login check, success notifies PaymentManager and
     * reloads goods 500 ms later, while failure switches to the not-logged-in layout.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);

        if (i == 3984) {
            LiteIAPHWServiceProxy.isHWLogin(requireActivity(), new ILiteIAPHWService.IapCallback() {
                @Override
                public void onResult(boolean success, int returnCode, String errorMsg) {
                    if (success) {
                        PaymentManager.getInstance();
                        PaymentManager.onLoginSuccess();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadGoods();
                            }
                        }, 500L);
                    } else {
                        showNotLoginLayout();
                    }
                }
            });
        }
    }

    /**
     * Shows the content area, hides the not-login stub and loading animation, then rebinds every
     * goods row; binding the selected row in turn refreshes the pay button.
     */
    final void refreshGoodsList() {
        AppInfo.getInstance();
        showContentLayout();
        this.goodsAdapter.notifyDataSetChanged();
    }

    /**
     * RestoreHelper reports account state here and nothing happens once detached; when logged out,
     * receivers are unregistered and, unless the state came from a restore, PaymentManager
     * connects if it is not yet connected.
     */
    @Override
    public final void onAccountChanged(boolean loggedIn, boolean restored) {
        if (getActivity() == null) {
            return;
        }
        if (loggedIn) {
            PayManagerFacade.getInstance().showPayPrompt(getActivity(), false);
        } else {
            PayManagerFacade.getInstance().unregisterReceivers();
            if (!restored) {
                PaymentManager.getInstance();

                if (!PaymentManager.isConnected()) {
                    PaymentManager.getInstance();
                    PaymentManager.connect(getActivity());
                }
            }
        }
    }

    /**
     * Goes through loadGoods, which only rebinds when goods are already present and fetches
     * otherwise.
     */
    @Override
    public final void onPageReload() {
        loadGoods();
    }

    /**
     * Resets the static PurchaseTracker.category to -1, so a later page skips the initial strip
     * shift and uses the confirm text in the success dialog unless the value is set again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.loadingImage != null) {
            this.loadingImage.clearAnimation();
        }
        PurchaseTracker.category = -1;
    }

    /**
     * Without network, a toast is shown and nothing else runs. When isHuaweiChannel is true, pay
     * resources are released for a logged-out user and the restore starts at once; on other
     * channels the restore runs only from the click listener handed to startPayFlow.
     */
    private void startRestore() {
        if (!PayManagerFacade.getInstance().checkNetwork(true)) {
            ToastUtils.show(getContext(), R.string.xiaoying_str_com_msg_network_inactive, 1);
            return;
        }

        if (PayManagerFacade.getInstance().isHuaweiChannel()) {
            if (!UserServiceProxy.isLogin()) {
                PayManagerFacade.getInstance().releasePayResources();
            }
            presenter.restore();
        } else {
            IapTrackerService.track("订阅页", IapEventNames.membershipPurchaseFrom);
            PayManagerFacade.getInstance().startPayFlow(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.restore();
                }
            });
        }
    }

    /**
     * The callback first tracks the result if a retention cycle is open and untracked, then
     * handles success, ownership, cancel and failure in that order. Example: a first purchase that
     * returns the cancel code skips tracking because purchaseInProgress is false, and then opens a
     * retention dialog.
     */
    private void purchaseGoods(final VipGoodsItem goodsItem, final boolean isChange) {
        launchPayment(goodsItem.subtitle, new PayCallback() {
            @Override
            public void onPayResult(PayResult result, String sign) {
                if (purchaseInProgress && !purchaseHandled) {
                    purchaseHandled = true;

                    String str2 = null;
                    String resultCode = "fail";

                    // A null result is tracked as "fail" with no product id; the cancel code from
                    // isPaySuccess is tracked as "cancel".
                    if (result != null) {
                        if (result.success) {
                            str2 = getCurrentProductId();
                            resultCode = "success";
                        } else if (isPaySuccess(result)) {
                            resultCode = "cancel";
                        }
                    }

                    VipStatus.trackResult(resultCode, goodsItem.subtitle, str2);
                }

                if (result == null) {
                    return;
                }

                if (result.success) {
                    PaymentManager.getInstance();
                    PaymentManager.onPurchaseSuccess();

                    // The success dialog is shown unless this is not a change, the product is
                    // already owned and a platinum subscription exists; in that one case the
                    // permanent-VIP tip is shown instead.
                    if (isChange || !isProductOwned(goodsItem.subtitle) || !hasPlatinumSubscription()) {
                        showPaySuccessDialog(goodsItem.subtitle);
                    } else {
                        showPermanentTip();
                    }
                }

                // A confirmed purchase of an owned product marks the row as bought and refreshes
                // the pay button, which then shows the purchased state.
                if (isProductOwned(goodsItem.subtitle) && result.success) {
                    goodsItem.purchaseState = 1;
                    refreshPayButton("");
                    return;
                }

                // A retention dialog is offered only for the cancel code and only before any
                // retention dialog has set purchaseInProgress; the give-up dialog is the fallback
                // when the newer dialog returns false.
                if (!purchaseInProgress && isPaySuccess(result)) {
                    if (!showPayCancelNewDialog(goodsItem.subtitle)) {
                        showGiveUpDialog(goodsItem.subtitle);
                    }
                } else if (isPayFailed(result)) {
                    showFailedDialog(goodsItem.subtitle);
                }
            }
        });
    }

    /**
     * Returns whatever showIfReady reports for an unsubscribed user, and false otherwise. For a
     * subscribed user it sets purchaseHandled so later results go untracked; the caller's
     * fallback, showGiveUpDialog, then also returns early for that user.
     */
    private boolean showPayCancelNewDialog(String productId) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (!VipManager.getInstance().isSubscribed()) {
                purchaseInProgress = true;
                // A one-element array lets the anonymous listener change the flag, since captured
                // locals must be effectively final; choosing Buy clears it so the later onCancel
                // does not record a cancel.
                final boolean[] waitingForAction = {true};
                return new PayCancelNewDialog(getActivity(), productId, new PayCancelNewDialog.PayCancelListener() {
                    @Override
                    public void onBuy(final String goodsId) {
                        waitingForAction[0] = false;
                        VipStatus.trackAction("purchase", goodsId);
                        // The dialog may offer a different goods id than the one cancelled, so
                        // this payment uses goodsId throughout, including for tracking and
                        // dialogs.
                        launchPayment(goodsId, new PayCallback() {
                            @Override
                            public void onPayResult(PayResult result, String sign) {
                                if (purchaseInProgress && !purchaseHandled) {
                                    purchaseHandled = true;
                                    if (result != null) {
                                        if (result.success) {
                                            VipStatus.trackResult("success", goodsId, getCurrentProductId());
                                        } else {
                                            VipStatus.trackResult(isPaySuccess(result) ? "cancel" : "fail", goodsId, null);
                                        }
                                    } else {
                                        VipStatus.trackResult("fail", goodsId, null);
                                    }
                                }

                                if (result == null) {
                                    return;
                                }

                                if (result.success) {
                                    PaymentManager.getInstance();
                                    PaymentManager.onPurchaseSuccess();
                                    showPaySuccessDialog(goodsId);
                                }

                                // Every row whose subtitle matches the bought id is marked as
                                // purchased, not just the selected one.
                                if (isProductOwned(goodsId) && result.success) {
                                    for (int i = 0; i < goodsList.size(); i++) {
                                        if (goodsId.equals(goodsList.get(i).subtitle)) {
                                            goodsList.get(i).purchaseState = 1;
                                        }
                                    }
                                    refreshPayButton("");
                                    return;
                                }

                                // A cancel inside this second payment opens no further retention
                                // dialog; only a failure shows the failure dialog.
                                if (isPayFailed(result)) {
                                    showFailedDialog(goodsId);
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel(String goodsId) {
                        // Dismissing without choosing Buy closes the retention cycle and tracks it
                        // as "cancel".
                        if (waitingForAction[0]) {
                            purchaseHandled = true;
                            VipStatus.trackAction("cancel", goodsId);
                        }
                    }
                }).showIfReady();
            }
            purchaseHandled = true;
        }
        return false;
    }

    /**
     * For a subscribed user this only sets purchaseHandled. Otherwise the text depends on
     * PurchaseTracker.source: empty gives the generic text, "more" gives the export text, and any
     * other value is formatted into the feature text, e.g. a source of "blur" is inserted for %s.
     */
    private void showGiveUpDialog(final String productId) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (VipManager.getInstance().isSubscribed()) {
                purchaseHandled = true;
                return;
            }
            purchaseInProgress = true;
            String dialogText;
            if ("".equals(PurchaseTracker.source)) {
                dialogText = getString(R.string.xiaoying_str_edit_vip_give_up);
            } else if (!"more".equals(PurchaseTracker.source)) {
                dialogText = String.format(getString(R.string.xiaoying_str_edit_vip_such_function_give_up), PurchaseTracker.source);
            } else {
                dialogText = getString(R.string.xiaoying_str_edit_export_give_up);
            }

            final boolean[] waitingForAction = {true};
            new PayCancelDialog(getActivity(), dialogText, new PayCancelDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    waitingForAction[0] = false;
                    VipStatus.trackAction("purchase", productId);
                    // Confirming buys the row currently selected, which may differ from productId
                    // if the selection changed.
                    purchaseGoodsCurrent();
                }
            }).build().setOnDismissCallback(new ContentDialog.OnDismissCallback() {
                @Override
                public void onDismiss() {
                    // A dismissal without confirming records a cancel and marks the cycle handled.
                    if (waitingForAction[0]) {
                        purchaseHandled = true;
                        VipStatus.trackAction("cancel", productId);
                    }
                }
            }).show();
        }
    }

    private void launchPayment(String productId, PayCallback callback) {
        PaymentManager.getInstance();
        PaymentManager.purchase(getActivity(), productId, callback);
    }

    static boolean isProductOwned(String productId) {
        return VipManager.getInstance().isOwned(productId);
    }

    /**
     * The button text and action depend on whether PurchaseTracker.category is -1. With -1 the tap
     * is only tracked as Confirm; otherwise it is tracked as Edit and the activity finishes with
     * RESULT_OK (-1), carrying the "name" and "vip_export" extras.
     */
    private void showPaySuccessDialog(final String productId) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            String buttonText;

            if (PurchaseTracker.category == -1) {
                buttonText = getString(R.string.xiaoying_str_community_confirm_btn);
            } else {
                buttonText = getString(R.string.xiaoying_iap_return_edit);
            }

            final boolean[] isFirstDismiss = {true};
            new PaySuccessDialog(getActivity(), buttonText, new PaySuccessDialog.SuccessListener() {
                @Override
                public void onBecomeVip() {
                    isFirstDismiss[0] = false;

                    if (PurchaseTracker.category == -1) {
                        VipStatus.trackDialogAction("Confirm", productId);
                    } else {
                        VipStatus.trackDialogAction("Edit", productId);
                        Intent intent = new Intent();
                        String name;

                        // When eventType is -1 the "name" extra is empty; otherwise it is the
                        // title built for that event type.
                        if (PurchaseTracker.eventType == -1) {
                            name = "";
                        } else {
                            name = VipItemFactory.buildVipItemSimple(getActivity(), Integer.valueOf(PurchaseTracker.eventType)).titleText;
                        }

                        intent.putExtra("name", name);
                        intent.putExtra("vip_export", PurchaseTracker.active);
                        getActivity().setResult(-1, intent);
                        getActivity().finish();
                    }
                }
            }).build().setOnDismissCallback(new ContentDialog.OnDismissCallback() {
                @Override
                public void onDismiss() {
                    // isFirstDismiss stays true only if no button was pressed, so Close is tracked
                    // only when the user dismisses without acting.
                    if (isFirstDismiss[0]) {
                        VipStatus.trackDialogAction("Close", productId);
                    }
                }
            }).show();
        }
    }

    /**
     * Retry buys the currently selected row again, Feedback opens feedback, and a plain dismissal
     * is tracked as Close; the flag keeps a button press from also being tracked as Close.
     */
    private void showFailedDialog(final String productId) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            final boolean[] isFirstDismiss = {true};
            new PayFailedDialog(getActivity(), new PayFailedDialog.FailedListener() {
                @Override
                public void onBecomeVip() {
                    isFirstDismiss[0] = false;
                    VipStatus.trackDialogClose("Retry", productId);
                    purchaseGoodsCurrent();
                }

                @Override
                public void onFeedback() {
                    isFirstDismiss[0] = false;
                    VipStatus.trackDialogClose("Feedback", productId);
                    openFeedback();
                }
            }).build().setOnDismissCallback(new ContentDialog.OnDismissCallback() {
                @Override
                public void onDismiss() {
                    if (isFirstDismiss[0]) {
                        VipStatus.trackDialogClose("Close", productId);
                    }
                }
            }).show();
        }
    }

    /**
     * Returns an empty string when the index is outside goodsList, e.g. an empty list.
     */
    private String getCurrentProductId() {
        if (this.selectedGoodsIndex >= 0 && this.selectedGoodsIndex < this.goodsList.size()) {
            return this.goodsList.get(this.selectedGoodsIndex).subtitle;
        }
        return "";
    }

    /**
     * The index is clamped into range, e.g. with 3 rows an index of 5 becomes 2 and -1 becomes 0.
     */
    private void purchaseGoodsCurrent() {
        if (this.goodsList.isEmpty()) {
            return;
        }
        int index = Math.min(this.goodsList.size() - 1, Math.max(0, this.selectedGoodsIndex));
        final VipGoodsItem goodsItem = this.goodsList.get(index);
        // && binds tighter than ||: the prompt appears for a permanent VIP buying an unowned
        // product, or for an owned row still in purchaseState 0 while a platinum subscription is
        // active.
        if (isPermanentVip() && !isProductOwned(goodsItem.subtitle) || isOwnedGoods(goodsItem) && hasPlatinumSubscription()) {
            new PromptDialog(getContext()).build()
                    .setContent(getContext().getString(isPermanentVip() ? R.string.iap_vip_str_permanent_vip_at_present
                            : R.string.iap_vip_str_pay_then_become_vip_forever))
                    .setNegativeText(getContext().getString(R.string.xiaoying_str_com_cancel))
                    .setPositiveButton(getContext().getString(R.string.xiaoying_str_publish_export_hw_enable_continue_op),
                            new PromptDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The change flag passed on is the permanent-VIP state at tap
                                    // time, which makes purchaseGoods show the success dialog
                                    // rather than the permanent tip.
                                    purchaseGoods(goodsItem, isPermanentVip());
                                }
                            }).show();
            return;
        }
        // With no prompt needed, an unowned product or an owned row still in state 0 is bought; an
        // owned row already marked 1 does nothing.
        if (!isProductOwned(goodsItem.subtitle) || isOwnedGoods(goodsItem)) {
            purchaseGoods(goodsItem, false);
        }
    }

    /**
     * When there is no feedback page, startPurchaseTimer is called with -1 instead.
     */
    private void openFeedback() {
        if (PayManagerFacade.getInstance().hasFeedbackPage()) {
            PayManagerFacade.getInstance().openFeedbackPage(getActivity());
            return;
        }
        PayManagerFacade.getInstance().startPurchaseTimer(getActivity(), -1L);
    }

    /**
     * Opens the subscription management URL with an ACTION_VIEW intent; any exception, such as no
     * activity to handle it, is only logged.
     */
    private void openPlayStoreSubscriptions() {
        try {
            startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/account/subscriptions")));
        } catch (Exception e) {
            Log.e("openPlaystoreAccount", "Exception:" + e.toString());
        }
    }

    /**
     * True if any one of the five platinum period keys is entitled.
     */
    static boolean hasPlatinumSubscription() {
        return EntitlementUtil.isEntitled(BackgroundType.PLATINUM_MONTHLY.key) ||
                EntitlementUtil.isEntitled(BackgroundType.PLATINUM_YEARLY.key) ||
                EntitlementUtil.isEntitled(BackgroundType.PLATINUM_WEEKLY.key) ||
                EntitlementUtil.isEntitled(BackgroundType.PLATINUM_HALF_YEARLY.key) ||
                EntitlementUtil.isEntitled(BackgroundType.PLATINUM_QUARTERLY.key);
    }

    static boolean isPermanentVip() {
        return VipManager.getInstance().isPermanent();
    }

    /**
     * Cancel only closes the dialog. Confirm opens subscription management and tracks
     * "unsubscribe", and the dismiss listener tracks "close" only when confirm was not chosen.
     */
    private void showPermanentTip() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            final boolean[] unsubscribed = {false};
            PermanentVipDialog dialog = new PermanentVipDialog(getActivity())
                    .setMessage(getString(R.string.xiaoying_str_permanent_vip_tip_android))
                    .setCancelText(getString(R.string.xiaoying_str_vip_forever_cancel_subscription_no))
                    .setConfirmText(getString(R.string.xiaoying_str_vip_go_cancel))
                    .setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    })
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openPlayStoreSubscriptions();
                            unsubscribed[0] = true;
                            VipStatus.trackPermanentTip("unsubscribe");
                        }
                    });
            dialog.dismissListener = new PermanentVipDialog.DismissListener() {
                @Override
                public void onDismiss() {
                    if (!unsubscribed[0]) {
                        VipStatus.trackPermanentTip("close");
                    }
                }
            };
            dialog.showDialog();
        }
    }

    /**
     * Returns early when the button background is gone or its context's activity is finishing; the
     * cast requires that context to be an Activity. Both views are hidden when there are no goods.
     */
    final void refreshPayButton(String presetText) {
        if (this.payBackground == null || this.payBackground.getContext() == null
                || ((Activity) this.payBackground.getContext()).isFinishing()) {
            return;
        }

        if (this.goodsList == null || this.goodsList.isEmpty()) {
            this.payButton.setVisibility(8);
            this.payBackground.setVisibility(8);
            return;
        }

        this.payButton.setVisibility(0);
        this.payBackground.setVisibility(0);

        VipGoodsItem goodsItem = this.goodsList.get(this.selectedGoodsIndex);

        // For goodsType 0 the local purchaseState wins: state 1 shows a disabled purchased button
        // and stops here, and any other state starts from the enabled continue text.
        if (goodsItem.goodsType == 0) {
            if (goodsItem.purchaseState == 1) {
                this.payButton.setEnabled(false);
                this.payButton.setText(R.string.xiaoying_str_vip_purchased);
                this.payBackground.setImageResource(R.drawable.iap_vip_become_vip_paid_bg);
                this.payButton.setTextColor(getResources().getColor(R.color.white));
                return;
            }
            this.payButton.setEnabled(true);
            this.payButton.setText(R.string.xiaoying_str_vip_pay_continue);
        }

        // Without cached GoodsDetail for the row's subtitle, the button keeps whatever the
        // goodsType branch set, or its previous text for other types.
        GoodsDetail goodsDetail = (GoodsDetail) IapService.getInstance().templateIssueType.getCache().get(goodsItem.subtitle);
        if (goodsDetail == null) {
            return;
        }

        String entitlementKey = EntitlementUtil.getEntitlementKey(goodsDetail.productKey);
        // An entitlement for the product's key also shows the purchased state, regardless of
        // purchaseState.
        if (EntitlementUtil.isEntitled(entitlementKey)) {
            this.payButton.setText(R.string.xiaoying_str_vip_purchased);
            this.payButton.setEnabled(false);
            this.payBackground.setImageResource(R.drawable.iap_vip_become_vip_paid_bg);
            this.payButton.setTextColor(getResources().getColor(R.color.white));
            return;
        }

        // Text priority is the item's buttonText, then presetText from the first text info, then
        // the continue text for one-time goods, then subscribeText or the default subscribe
        // string.
        if (!TextUtils.isEmpty(goodsItem.buttonText)) {
            this.payButton.setText(goodsItem.buttonText);
        } else if (!TextUtils.isEmpty(presetText)) {
            this.payButton.setText(presetText);
        } else if (!goodsDetail.isSubscription()) {
            this.payButton.setText(R.string.xiaoying_str_vip_pay_continue);
        } else {
            TextView textView = this.payButton;
            String desc = TextUtils.isEmpty(goodsItem.subscribeText) ? getString(R.string.xiaoying_str_vip_subscribe) : goodsItem.subscribeText;
            textView.setText(desc);
        }

        this.payButton.setEnabled(true);

        // Page elements may override the text color and the background image; without an image URL
        // the bundled background is used.
        String styleContent = getPageElementStyle("iap_page_color_btn_title");
        if (styleContent != null) {
            this.payButton.setTextColor(Color.parseColor(styleContent));
        }

        String imageUrl = getPageElementStyle("iap_page_img_button");
        if (imageUrl != null) {
            ((RequestBuilder) Glide.with(this.payBackground).load(imageUrl).placeholder(R.drawable.iap_vip_become_vip_bg)).into(this.payBackground);
        } else {
            this.payBackground.setImageResource(R.drawable.iap_vip_become_vip_bg);
        }

        AppInfo.getInstance();
        // A per-goods button image is loaded last, so it replaces the page-level image when both
        // are set.
        if (goodsItem.extendEx != null && !TextUtils.isEmpty(goodsItem.extendEx.buttonImageUrl)) {
            ((RequestBuilder) Glide.with(this.payBackground).load(goodsItem.extendEx.buttonImageUrl).placeholder(R.drawable.iap_vip_become_vip_bg)).into(this.payBackground);
        }
    }

    /**
     * The pay button is refreshed before the detached check, and result 1 sets RESULT_OK (-1) on
     * the host. A toast appears only for a restore the helper marks as requested.
     */
    @Override
    public final void onRestoreResult(int resultCode) {
        refreshPayButton("");

        if (getActivity() == null) {
            return;
        }

        if (resultCode == 1) {
            getActivity().setResult(-1);
        }

        if (this.presenter != null && this.presenter.restoreRequested) {
            FragmentActivity activity = getActivity();
            RoundedTextView roundedTextView = this.toastView;
            Runnable hideRunnable;

            if (resultCode != 1) {
                // setCompoundDrawables uses the drawable's current bounds, so they are set to its
                // minimum size first; without this the icon would draw with empty bounds.
                Drawable drawable = getResources().getDrawable(R.drawable.iap_vip_toast_bg_hint_error);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                this.toastView.setCompoundDrawables(null, drawable, null, null);
                this.toastView.setVisibility(0);
                this.toastView.setText(getString(R.string.iap_vip_restore_empty_vip_info));

                hideRunnable = new Runnable() {
                    @Override
                    public void run() {
                        toastView.setVisibility(View.GONE);
                    }
                };
                roundedTextView = toastView;
            } else {
                Drawable drawable2 = getResources().getDrawable(R.drawable.iap_vip_toast_bg_hint_right);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                this.toastView.setCompoundDrawables(null, drawable2, null, null);

                // With result 1, a subscribed user sees the status update text; an unsubscribed
                // user who is not gold-verified gets the RestoreDialog and no toast; anyone else
                // gets the verify-gold text.
                if (VipManager.getInstance().isSubscribed()) {
                    this.toastView.setVisibility(0);
                    this.toastView.setText(getString(R.string.xiaoying_str_vip_status_update));

                    hideRunnable = new Runnable() {
                        @Override
                        public void run() {
                            toastView.setVisibility(View.GONE);
                        }
                    };
                    roundedTextView = toastView;
                } else if (!GoldVerifier.isVerified(activity)) {
                    if (pendingDialog == null) {
                        pendingDialog = new RestoreDialog(activity, "vip page");
                        pendingDialog.dismissListener = new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                pendingDialog.dismissListener = null;
                                pendingDialog = null;
                            }
                        };
                    }
                    // Reusing the kept dialog avoids stacking a second copy when results arrive
                    // while it is open.
                    if (!pendingDialog.isShowing()) {
                        pendingDialog.show();
                    }
                    return;
                } else {
                    this.toastView.setVisibility(0);
                    this.toastView.setText(getString(R.string.xiaoying_str_vip_restore_verify_gold));

                    hideRunnable = new Runnable() {
                        @Override
                        public void run() {
                            toastView.setVisibility(View.GONE);
                        }
                    };
                    roundedTextView = toastView;
                }
            }
            // All toast branches reach here, and the toast hides after 1000 ms.
            roundedTextView.postDelayed(hideRunnable, 1000L);
        }
    }

    /**
     * Converts the dp value to pixels, e.g. 232 dp at density 3 is 696 px.
     */
    final void setGoodsListHeight(int heightDp) {
        ViewGroup.LayoutParams layoutParams = this.goodsRecyclerView.getLayoutParams();
        layoutParams.height = DisplayUtils.dipToPixelsInt(heightDp);
        this.goodsRecyclerView.setLayoutParams(layoutParams);
    }

    /**
     * Returns the styleContent of the first element whose elementKey matches and whose content is
     * non-empty, or null; key must not be null.
     */
    public final String getPageElementStyle(String key) {
        if (this.pageElements != null) {
            for (PageElementResp.PageElementInfo element : this.pageElements) {
                if (key.equals(element.elementKey) && !TextUtils.isEmpty(element.styleContent)) {
                    return element.styleContent;
                }
            }
        }
        return null;
    }

    private void showContentLayout() {
        if (this.contentLayout != null) {
            this.contentLayout.setVisibility(View.VISIBLE);
        }

        if (this.notLoginStub != null) {
            this.notLoginStub.setVisibility(8);
        }

        if (this.loadingImage != null) {
            this.loadingImage.clearAnimation();
        }
    }

    /**
     * The content is set to INVISIBLE (4), which keeps its space in the layout, and restoreLayout
     * is shown when it exists.
     */
    private void showNotLoginLayout() {
        if (this.contentLayout != null) {
            this.contentLayout.setVisibility(4);
        }

        if (this.loginLayout != null) {
            this.loginLayout.setVisibility(8);
        }

        if (this.restoreLayout != null) {
            this.restoreLayout.setVisibility(0);
        }
    }

    /**
     * Called before selectedGoodsIndex changes, so it tracks the row being switched away from.
     */
    void trackGoodsSwitch() {
        if (this.goodsList != null && this.selectedGoodsIndex < this.goodsList.size()) {
            VipStatus.trackGoodsClick(2, this.goodsList.get(this.selectedGoodsIndex).subtitle);
        }
    }

    /**
     * Replaces the list and resizes it by row count. With three or more rows, a large header gives
     * 232 dp; a compact one gives 150 dp with a visible offer counter or 200 dp without, plus the
     * mask. Fewer rows use WRAP_CONTENT (-2).
     */
    void showGoods(List<VipGoodsItem> list) {
        goodsList.clear();
        goodsList.addAll(list);

        if (goodsList.size() > 0) {
            VipGoodsItem first = goodsList.get(0);
            int t = first.type;

            HashMap map = new HashMap();
            map.put("VIPstatus", AnalyticsUtil.getVipStatus(t));

            PayManagerFacade.getInstance();

            // A positive expireTime on the first item starts the counter; after the next layout
            // pass, if the clause area starts at or above the restore button's bottom, the list is
            // cut to 150 dp and the mask is shown.
            if (first.expireTime > 0L) {
                offerCounter.setVisibility(0);
                offerCounter.start3(first.expireTime);
                offerCounter.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes the check run once per showGoods call.
                        offerCounter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int offerCounterTop = clauseScrollView.getTop();
                        int restoreBottom = restoreButton.getBottom();
                        Log.d("FragmentB", "[onGlobalLayout] " + offerCounterTop + " " + restoreBottom);
                        if (offerCounterTop <= restoreBottom) {
                            setGoodsListHeight(150);
                            showAllMask.setVisibility(0);
                        }
                    }
                });
            }
        }

        if (list.size() >= 3) {
            if (useLargeHeader) {
                setGoodsListHeight(232);
            } else {
                int goodsHeight = offerCounter.getVisibility() == 0 ? 150 : 200;
                setGoodsListHeight(goodsHeight);
                showAllMask.setVisibility(0);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = goodsRecyclerView.getLayoutParams();
            layoutParams.height = -2;
            goodsRecyclerView.setLayoutParams(layoutParams);
        }

        refreshGoodsList();
    }

    /**
     * Existing goods are only rebound. Otherwise the request priority is 550 when opened from home
     * and 450 otherwise, and the cached goods are shown meanwhile.
     */
    private void loadGoods() {
        if (!this.goodsList.isEmpty()) {
            refreshGoodsList();
            return;
        }

        boolean isFromHome = false;

        if (getArguments() != null) {
            isFromHome = getArguments().getBoolean("vip_home_from", false);
        }

        final boolean fromHome = isFromHome;
        int priority = isFromHome ? 550 : 450;
        if (!isFromHome) {
            AppInfo.getInstance();
        }

        ProductLoader.requestGoodsConfig(priority, new ProductCallback() {
            @Override
            public void onLoaded(List<VipGoodsItem> goodsItems, boolean fromCache) {
                // Results arriving after the fragment is detached are dropped.
                if (isDetached()) {
                    return;
                }

                // From home, a result that is fresh or empty is dropped and a second request at
                // priority 450 is made, whose non-empty result is shown; only a non-empty cached
                // result is used directly.
                if (fromHome && (!fromCache || goodsItems == null || goodsItems.isEmpty())) {
                    ProductLoader.requestGoodsConfig(450, new ProductCallback() {
                        @Override
                        public void onLoaded(List<VipGoodsItem> list, boolean z2) {
                            if (!isDetached() && list != null && !list.isEmpty()) {
                                showGoods(list);
                            }
                        }
                    }, 0);
                    return;
                }

                if (goodsItems != null && !goodsItems.isEmpty()) {
                    showGoods(goodsItems);
                }
            }
        }, 0);

        // The cache fills the list for the refresh below; more than three cached rows get the 232
        // dp height.
        this.goodsList.clear();
        List<VipGoodsItem> cachedProducts = ProductLoader.loadCachedGoods();
        if (cachedProducts != null) {
            this.goodsList.addAll(cachedProducts);

            if (cachedProducts.size() > 3) {
                ViewGroup.LayoutParams layoutParams = goodsRecyclerView.getLayoutParams();
                layoutParams.height = DisplayUtils.dipToPixelsInt(232);
                goodsRecyclerView.setLayoutParams(layoutParams);
            }
        }

        refreshGoodsList();
    }

    // true for the result code that marks a cancelled payment on the current channel
    static boolean isPaySuccess(PayResult result) {
        boolean isHuawei = PayManagerFacade.getInstance().isHuaweiChannel();

        // isHuaweiChannel decides which code counts: -2 on that channel and 1 everywhere else.
        if (isHuawei) {
            return result.code == -2;
        }

        return result.code == 1;
    }

    /**
     * A result is a failure when it is neither a success nor the channel's cancel code.
     */
    static boolean isPayFailed(PayResult result) {
        return !result.success && !isPaySuccess(result);
    }

    /**
     * True for a product the user owns whose row has not yet been marked purchased (state 0).
     */
    private static boolean isOwnedGoods(VipGoodsItem goodsItem) {
        return goodsItem.purchaseState == 0 && isProductOwned(goodsItem.subtitle);
    }

    static GradientDrawable createLabelBackground(String color) {
        GradientDrawable drawable = new GradientDrawable();
        // GradientDrawable reads the radii as x,y pairs for top-left, top-right, bottom-right and
        // bottom-left, so the first three corners are 3 dp and the bottom-left corner is square.
        drawable.setCornerRadii(new float[]{DisplayUtils.dipToPixels(3.0F), DisplayUtils.dipToPixels(3.0F),
                DisplayUtils.dipToPixels(3.0F), DisplayUtils.dipToPixels(3.0F), DisplayUtils.dipToPixels(3.0F),
                DisplayUtils.dipToPixels(3.0F), DisplayUtils.dipToPixels(0.0F), DisplayUtils.dipToPixels(0.0F)});
        drawable.setColor(Color.parseColor(color));
        return drawable;
    }

    /**
     * The first adapter position gets a 15 dp left inset and every other item 12 dp; with the
     * repeating strip, only absolute position 0 gets the wider inset.
     */
    final class HorizontalSpacingDecoration extends RecyclerView.ItemDecoration {
        int firstItemLeft = (int) DisplayUtils.dipToPixels(15.0F);
        int itemLeft = (int) DisplayUtils.dipToPixels(12.0F);

        public HorizontalSpacingDecoration() {
        }

        @Override
        public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(rect, view, parent, state);
            rect.left = parent.getChildAdapterPosition(view) == 0 ? firstItemLeft : itemLeft;
        }
    }

    /**
     * Adds the spacing above every row except position 0, so the list has no gap at its top.
     */
    final class VerticalSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public VerticalSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) != 0) {
                rect.top = spacing;
            }
        }
    }

    final class FunctionItem {
        public int iconRes;
        public String name;

        public FunctionItem(int iconRes, String name) {
            this.iconRes = iconRes;
            this.name = name;
        }
    }

    /**
     * Maps each of the Integer.MAX_VALUE positions onto functionItems with a modulo, e.g. position
     * 30 with 14 items shows item 30 % 14 = 2; every branch of onViewCreated adds 14 items, so the
     * divisor is never zero.
     */
    final class FunctionAdapter extends RecyclerView.Adapter {
        private Context context;

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            FunctionViewHolder viewHolder = (FunctionViewHolder) holder;
            viewHolder.icon.setImageResource(functionItems.get(i % functionItems.size()).iconRes);
            viewHolder.name.setText(functionItems.get(i % functionItems.size()).name);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int i) {
            return new FunctionViewHolder(LayoutInflater.from(context).inflate(R.layout.iap_vip_fun_list_item, group, false));
        }

        public FunctionAdapter(Context context) {
            this.context = context;
        }

        @Override
        public final int getItemCount() {
            return Integer.MAX_VALUE;
        }

        final class FunctionViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView name;

            private FunctionViewHolder(View view) {
                super(view);
                icon = (ImageView) view.findViewById(R.id.iv_function_icon);
                name = (TextView) view.findViewById(R.id.tv_function_name);
            }
        }
    }

    final class GoodsAdapter extends RecyclerView.Adapter {
        private Context context;

        /**
         * Every bind first resets both images to the unselected state because views are recycled;
         * the selected row then gets page-element images or the bundled ones.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
            viewHolder.itemBackground.setImageResource(R.drawable.iap_vip_goods_unselect_bg);
            viewHolder.checkImage.setImageResource(R.drawable.iap_vip_goods_check_unselect_bg);
            if (selectedGoodsIndex == position) {
                String selectedImageUrl = getPageElementStyle("iap_page_img_selected");
                String checkImageUrl = getPageElementStyle("iap_page_img_check");
                if (selectedImageUrl != null) {
                    ((RequestBuilder) Glide.with(viewHolder.itemBackground).load(selectedImageUrl).placeholder(R.drawable.iap_vip_goods_select_bg)).into(viewHolder.itemBackground);
                } else {
                    viewHolder.itemBackground.setImageResource(R.drawable.iap_vip_goods_select_bg);
                }
                if (checkImageUrl != null) {
                    ((RequestBuilder) Glide.with(viewHolder.checkImage).load(checkImageUrl).placeholder(R.drawable.iap_vip_goods_check_select_bg)).into(viewHolder.checkImage);
                } else {
                    viewHolder.checkImage.setImageResource(R.drawable.iap_vip_goods_check_select_bg);
                }
            } else {
                viewHolder.itemBackground.setImageResource(R.drawable.iap_vip_goods_unselect_bg);
                viewHolder.checkImage.setImageResource(R.drawable.iap_vip_goods_check_unselect_bg);
            }
            // The listener captures the bind-time position; it tracks a switch only when the
            // selection changes, then rebinds all rows so the highlight and pay button follow.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedGoodsIndex != position) {
                        trackGoodsSwitch();
                    }
                    selectedGoodsIndex = position;
                    notifyDataSetChanged();
                }
            });

            VipGoodsItem goodsItem = goodsList.get(position);
            List<VipGoodsConfig.TextInfo> textInfos = goodsItem.textInfos;
            VipGoodsConfig.TextInfo info = null;
            if (textInfos != null && textInfos.size() > 0) {
                info = textInfos.get(0);
            }

            // Title fallback is the item's own title, then the first text info's title (with %s
            // replaced by priceValue), then titleHtml parsed in legacy mode (0), then the empty
            // title.
            CharSequence title;
            if (!TextUtils.isEmpty(goodsItem.title)) {
                title = goodsItem.title;
            } else if (info != null && !TextUtils.isEmpty(info.title)) {
                if (info.title.contains("%s")) {
                    title = String.format(info.title, goodsItem.priceValue);
                } else {
                    title = info.title;
                }
            } else if (goodsItem.extendEx != null && !TextUtils.isEmpty(goodsItem.extendEx.titleHtml)) {
                title = HtmlCompat.fromHtml(goodsItem.extendEx.titleHtml, 0);
            } else {
                title = goodsItem.title;
            }
            viewHolder.titleView.setText(title);
            String titleColor = getPageElementStyle("iap_page_color_title");
            if (titleColor != null) {
                viewHolder.titleView.setTextColor(Color.parseColor(titleColor));
            }

            // The description uses the same fallback order, ending with displayText, and is hidden
            // (8) when every source is empty.
            viewHolder.descriptionView.setVisibility(0);
            if (!TextUtils.isEmpty(goodsItem.description)) {
                viewHolder.descriptionView.setText(goodsItem.description);
            } else if (info != null && !TextUtils.isEmpty(info.description)) {
                if (info.description.contains("%s")) {
                    viewHolder.descriptionView.setText(String.format(info.description, goodsItem.priceValue));
                } else {
                    viewHolder.descriptionView.setText(info.description);
                }
            } else if (goodsItem.extendEx != null && !TextUtils.isEmpty(goodsItem.extendEx.descriptionHtml)) {
                viewHolder.descriptionView.setText(HtmlCompat.fromHtml(goodsItem.extendEx.descriptionHtml, 0));
            } else if (TextUtils.isEmpty(goodsItem.displayText)) {
                viewHolder.descriptionView.setVisibility(8);
            } else {
                viewHolder.descriptionView.setText(goodsItem.displayText);
            }

            // A custom price text always shows; otherwise the price and its layout are both hidden
            // when the price is empty.
            viewHolder.priceLayout.setVisibility(0);
            if (!TextUtils.isEmpty(goodsItem.customPriceText)) {
                viewHolder.priceView.setText(goodsItem.customPriceText);
                viewHolder.priceView.setVisibility(0);
            } else {
                viewHolder.priceView.setText(goodsItem.price);
                viewHolder.priceView.setVisibility(TextUtils.isEmpty(goodsItem.price) ? 8 : 0);
                viewHolder.priceLayout.setVisibility(TextUtils.isEmpty(goodsItem.price) ? 8 : 0);
            }

            float priceHeight;
            // Flags 17 set strike-through (16) plus anti-alias (1) on the old price. The main
            // price is then capped at 36 dp when an old price is shown and at 64 dp when it is
            // not.
            if (TextUtils.isEmpty(goodsItem.originalPrice)) {
                viewHolder.previousPriceView.setVisibility(8);
                priceHeight = 64.0F;
            } else {
                viewHolder.previousPriceView.setVisibility(0);
                viewHolder.previousPriceView.setText(goodsItem.originalPrice);
                viewHolder.previousPriceView.getPaint().setFlags(17);
                priceHeight = 36.0F;
            }
            viewHolder.priceView.setMaxHeight(DisplayUtils.dipToPixelsRounded(priceHeight));
            ViewGroup.LayoutParams layoutParams = viewHolder.priceView.getLayoutParams();
            layoutParams.height = DisplayUtils.dipToPixelsRounded(priceHeight);
            viewHolder.priceView.setLayoutParams(layoutParams);
            String priceColor = getPageElementStyle("iap_page_color_price");
            if (priceColor != null) {
                viewHolder.priceView.setTextColor(Color.parseColor(priceColor));
            }

            // Label fallback is the first text info's offerLabel, then labelHtml, then label, and
            // the view is hidden when all are empty; its background defaults to the bundled color
            // string.
            viewHolder.privilegeView.setVisibility(0);
            if (info != null && !TextUtils.isEmpty(info.offerLabel)) {
                if (info.offerLabel.contains("%s")) {
                    viewHolder.privilegeView.setText(String.format(info.offerLabel, goodsItem.priceValue));
                } else {
                    viewHolder.privilegeView.setText(info.offerLabel);
                }
            } else if (goodsItem.extendEx != null && !TextUtils.isEmpty(goodsItem.extendEx.labelHtml)) {
                viewHolder.privilegeView.setText(HtmlCompat.fromHtml(goodsItem.extendEx.labelHtml, 0));
            } else if (TextUtils.isEmpty(goodsItem.label)) {
                viewHolder.privilegeView.setVisibility(8);
            } else {
                viewHolder.privilegeView.setText(goodsItem.label);
            }
            String labelColor = getPageElementStyle("iap_page_color_label");
            if (labelColor != null) {
                viewHolder.privilegeView.setTextColor(Color.parseColor(labelColor));
            }
            String labelBackground = getPageElementStyle("iap_page_color_label_bg");
            viewHolder.privilegeView.setBackground(createLabelBackground(labelBackground == null ? "#ffff5363" : labelBackground));

            // For the selected row, a non-empty btnText, formatted with priceValue when it
            // contains %s, is passed as the preset pay button text; otherwise the button is
            // refreshed with no preset.
            if (info != null && !TextUtils.isEmpty(info.btnText) && selectedGoodsIndex == position) {
                String btnText = info.btnText;
                String presetText = btnText.contains("%s") ? String.format(info.btnText, goodsItem.priceValue) : btnText;
                refreshPayButton(presetText);
                return;
            }
            if (selectedGoodsIndex == position) {
                refreshPayButton("");
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int i) {
            return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.iap_vip_goods_list_item, group, false));
        }

        public GoodsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public final int getItemCount() {
            return goodsList.size();
        }

        final class GoodsViewHolder extends RecyclerView.ViewHolder {
            public View itemLayout;
            public ImageView checkImage;
            public TextView titleView;
            public TextView descriptionView;
            public TextView priceView;
            public TextView previousPriceView;
            public TextView privilegeView;
            public ImageView itemBackground;
            public View priceLayout;

            private GoodsViewHolder(View view) {
                super(view);
                itemLayout = view.findViewById(R.id.rl_goods_item);
                checkImage = (ImageView) view.findViewById(R.id.iv_goods_check);
                titleView = (TextView) view.findViewById(R.id.tv_goods_title);
                descriptionView = (TextView) view.findViewById(R.id.tv_goods_description);
                priceView = (TextView) view.findViewById(R.id.tv_goods_price);
                previousPriceView = (TextView) view.findViewById(R.id.tv_previous_price);
                privilegeView = (TextView) view.findViewById(R.id.tv_goods_privilege);
                itemBackground = (ImageView) view.findViewById(R.id.iv_goods_item);
                priceLayout = view.findViewById(R.id.ll_price_layout);
            }
        }
    }
}
