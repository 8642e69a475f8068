/*
 * Builds the VIP membership page in one of two ways. When PayManagerFacade reports no domestic
 * payment, the activity only places a store page fragment, chosen by EXTRA_STYLE, over its content
 * on first creation and sets up nothing else. Otherwise it inflates its own layout, binds the
 * privilege view model's live data to the grids, badge and user line, fills the two privilege
 * lists, loads the marquee lines from page elements and adds the goods fragment. onResume
 * refreshes the user line on the domestic layout only, and onPaySuccess and onPayFailed show the
 * result dialogs.
 */
package com.selvanex.teldedex.module.iap.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selvanex.mobile.platform.support.api.model.PageElementResp;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.router.LoginRouter;
import com.selvanex.teldedex.router.todoCode.BizAppTodoActionManager;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.teldedex.videoinapp.payment.PayResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextProvider;
import unnamed.BaseActivity;
import unnamed.FeedbackNavigator;
import unnamed.IapService;
import unnamed.MarqueeTextAdapter;
import unnamed.MarqueeTodoItem;
import unnamed.MarqueeView;
import unnamed.MembershipDomesticViewModel;
import unnamed.ObservableLiveData;
import unnamed.PayFailedDialog;
import unnamed.PayManagerFacade;
import unnamed.PaySuccessDialog;
import unnamed.PrivilegeItem;
import unnamed.ProductLoader;
import unnamed.TouchEndScrollView;
import unnamed.ViewExposureHelper;
import unnamed.VipDisplayInfo;
import unnamed.VipFragment;
import unnamed.VipHomeFragment;
import unnamed.VipHomeFragment2;
import unnamed.VipManager;
import unnamed.VipMembershipFragment;
import unnamed.VipPrivilegeViewModel;

/**
 * The VIP membership page. In China it shows the privileges, the notice marquee, exchange and
 * redeem codes and the goods with WeChat/Alipay payment (VipMembershipFragment); elsewhere it hosts
 * one of the store VIP pages (style 0: VipHomeFragment, 1: VipFragment, 2: VipHomeFragment2).
 */
public class VipMembershipActivity extends BaseActivity {
    public static final String EXTRA_FROM = "vip_home_from_name";
    public static final String EXTRA_INIT_GOODS_ID = "vip_home_init_goods_id";
    public static final String EXTRA_STYLE = "vip_home_style";
    /**
     * The main grid gets at most this many privileges, and the collapsed grid gets at most
     * COLLAPSED_PRIVILEGE_COUNT.
     */
    private static final int MAIN_PRIVILEGE_COUNT = 4;
    private static final int COLLAPSED_PRIVILEGE_COUNT = 8;

    public VipPrivilegeViewModel privilegeViewModel;
    /** Outcomes of payments started on this page. */
    public final ObservableLiveData<PayResult> payResults = new ObservableLiveData<>();
    public VipMembershipFragment payHelper;
    public MarqueeTextAdapter<MarqueeTodoItem> marqueeFactory;
    public MarqueeView marqueeView;
    public View marqueeContainer;
    public final int exposureTagKey = R.id.iap_vip_exposure_tag;
    public final View.OnClickListener todoClickListener = view -> {
        Object tag = view.getTag();
        if (tag instanceof TODOParamModel) {
            BizAppTodoActionManager.getInstance().executeTodo(this, (TODOParamModel) tag);
        }
    };
    private GridLayout privilegeGrid;

    public static void launch(Context context, String from) {
        launch(context, from, null, 0);
    }

    public static void launch(Context context, String from, String initGoodsId, int style) {
        Intent intent = new Intent(context, VipMembershipActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_INIT_GOODS_ID, initGoodsId);
        intent.putExtra(EXTRA_STYLE, style);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the login page; the page refreshes its state when it comes back. */
    public static void requestLogin() {
        // Uses the application context, so it can be called without an activity instance.
        LoginRouter.startSettingBindAccountActivity(AppContextProvider.getAppContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is created before the branch, so it exists on both the store path and the
        // domestic path.
        privilegeViewModel = new VipPrivilegeViewModel(getApplication());
        if (!PayManagerFacade.getInstance().isDomesticPay()) {
            // After recreation the fragment manager restores the store page itself; replacing it
            // here would swap that page for a fresh one.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content, createStorePage()).commit();
            }
            // Returning here leaves privilegeGrid null, which onResume checks to skip the domestic
            // refresh.
            return;
        }
        setContentView(R.layout.iap_vip_activity_membership);
        findViewById(R.id.iv_membership_back).setOnClickListener(new VipMembershipActivity$1(this));
        TextView titleView = findViewById(R.id.tv_membership_title);
        // Posted, so the callback runs after onCreate has returned rather than during it.
        titleView.post(new VipMembershipActivity$8(this, titleView));

        privilegeGrid = findViewById(R.id.grid_membership_privilege);
        GridLayout mainGrid = findViewById(R.id.grid_membership_main);
        // Observers are registered before values are pushed at the lines below, with the activity
        // as lifecycle owner.
        privilegeViewModel.privileges.observe(this, new VipMembershipActivity$11(this, privilegeGrid));
        privilegeViewModel.secondaryPrivileges.observe(this, new VipMembershipActivity$14(this, mainGrid));
        privilegeViewModel.vipState.observe(this, new VipMembershipActivity$15(this,
                findViewById(R.id.iv_membership_vip_badge), findViewById(R.id.tv_membership_vip_content)));
        privilegeViewModel.payResult.observe(this, new VipMembershipActivity$17(this,
                findViewById(R.id.tv_membership_user), findViewById(R.id.tv_membership_status)));
        payResults.observe(this, new VipMembershipActivity$18(this));

        // Example: with 10 privileges the first 4 go to secondaryPrivileges and the first 8 go to
        // privileges; with 3, both get all 3. Math.min keeps subList in range, and the copies into
        // new ArrayLists detach them from the subList views of all.
        List<PrivilegeItem> all = privilegeViewModel.buildPrivileges();
        privilegeViewModel.secondaryPrivileges.b(new ArrayList<>(all.subList(0, Math.min(MAIN_PRIVILEGE_COUNT, all.size()))));
        privilegeViewModel.privileges.b(new ArrayList<>(all.subList(0, Math.min(COLLAPSED_PRIVILEGE_COUNT, all.size()))));
        findViewById(R.id.tv_membership_show_all).setOnClickListener(new VipMembershipActivity$13(this));
        findViewById(R.id.tv_membership_exchange).setOnClickListener(new VipMembershipActivity$9(this));
        findViewById(R.id.tv_membership_redeem).setOnClickListener(new VipMembershipActivity$10(this));
        findViewById(R.id.tv_membership_agreement).setOnClickListener(new VipMembershipActivity$4(this));

        TouchEndScrollView scrollView = findViewById(R.id.sv_membership);
        // On each callback from the scroll view, the $19 step runs first and then the privilege
        // grid's exposure is checked.
        scrollView.setListener(() -> {
            new VipMembershipActivity$19(this).onScrollEnd();
            ViewExposureHelper.checkExposure(privilegeGrid, new VipMembershipActivity$16(this));
        });

        marqueeContainer = findViewById(R.id.ll_membership_marquee);
        marqueeView = findViewById(R.id.mv_membership_marquee);
        // The adapter and its listener are set up before the marquee load starts, so they are
        // ready when the lines arrive.
        marqueeFactory = new MarqueeTextAdapter<>(this);
        marqueeFactory.listener = new VipMembershipActivity$12(this);
        loadMarquee(new VipMembershipActivity$22(this));

        // On first creation the goods fragment is added; after recreation the restored instance is
        // looked up, so payHelper points at the fragment actually shown.
        if (savedInstanceState == null) {
            payHelper = new VipMembershipFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_membership_goods, payHelper).commit();
        } else {
            payHelper = (VipMembershipFragment) getSupportFragmentManager().findFragmentById(R.id.fl_membership_goods);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null grid means the store-page path ran, and none of the domestic views exist.
        if (privilegeGrid == null) {
            return;
        }
        refreshUserInfo();
    }

    /** The user line (name and VIP validity) and the VIP badge, from the current state. */
    private void refreshUserInfo() {
        // A new MembershipDomesticViewModel is built on each call to read the current user state;
        // String.valueOf turns a null statusText into the text "null".
        VipDisplayInfo info = new MembershipDomesticViewModel(getApplication()).buildUserInfo();
        info.title = info.userName;
        info.detail = String.valueOf(info.statusText);
        info.selected = info.vip;
        privilegeViewModel.postPayResult(info);
        privilegeViewModel.setVipState(VipManager.getInstance().isVip());
    }

    private Fragment createStorePage() {
        Bundle args = new Bundle();
        // This is true only when EXTRA_FROM is exactly "home"; null or any other value gives
        // false.
        args.putBoolean("vip_home_from", "home".equals(getIntent().getStringExtra(EXTRA_FROM)));
        args.putString(EXTRA_INIT_GOODS_ID, getIntent().getStringExtra(EXTRA_INIT_GOODS_ID));
        Fragment page;
        // Example: style 1 gives VipFragment and 2 gives VipHomeFragment2; 0, a missing extra or
        // any other value gives VipHomeFragment.
        switch (getIntent().getIntExtra(EXTRA_STYLE, 0)) {
            case 1:
                page = new VipFragment();
                break;
            case 2:
                page = new VipHomeFragment2();
                break;
            default:
                page = new VipHomeFragment();
                break;
        }
        page.setArguments(args);
        return page;
    }

    /**
     * Notice lines come from the page elements of "vip_membership_page" (element "marquee", a JSON
     * array of {text, todoCode, jsonParam}); none leaves the marquee hidden.
     */
    private void loadMarquee(final VipMembershipActivity$22 callback) {
        ProductLoader.requestPageElements(new String[]{"vip_membership_page"}, elements -> {
            List<MarqueeTodoItem> items = new ArrayList<>();
            if (elements != null) {
                for (PageElementResp.PageElementInfo element : elements) {
                    // Elements with another key or empty content are skipped, so the callback can
                    // receive an empty list.
                    if (!"marquee".equals(element.elementKey) || TextUtils.isEmpty(element.styleContent)) {
                        continue;
                    }
                    // Each element is parsed in its own try. A malformed entry stops only that
                    // element's array, and the items parsed before it, along with other elements,
                    // are kept.
                    try {
                        JSONArray array = new JSONArray(element.styleContent);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            MarqueeTodoItem item = new MarqueeTodoItem();
                            // For missing fields, optString gives "" and optInt gives 0.
                            item.text = object.optString("text");
                            item.todoCode = object.optInt("todoCode");
                            item.jsonParam = object.optString("jsonParam");
                            items.add(item);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The response can arrive after the page has started closing; in that case the
            // callback is skipped.
            if (!isFinishing()) {
                callback.onSuccess(items);
            }
        });
    }

    /** A payment went through: the rights are synced again and the success dialog is shown. */
    void onPaySuccess(PayResult payResult) {
        // The refresh goes through runOnUiThread because it touches views, and the thread of
        // restore's callback is not assumed.
        IapService.getInstance().restore(() -> runOnUiThread(this::refreshUserInfo));
        PaySuccessDialog dialog = new PaySuccessDialog(this, getString(R.string.xiaoying_str_community_confirm_btn),
                new VipMembershipActivity$6(this, new boolean[]{true}));
        dialog.setOnDismissCallback(new VipMembershipActivity$7(this));
        dialog.build();
        dialog.show();
    }

    void onPayFailed() {
        PayFailedDialog dialog = new PayFailedDialog(this, new VipMembershipActivity$5(this));
        dialog.setOnDismissCallback(new VipMembershipActivity$3(this));
        dialog.build();
        dialog.show();
    }

    void openFeedback() {
        // Opens feedback with request code 0.
        FeedbackNavigator.openFeedbackForResult(this, 0);
    }
}
