/*
 * Shows the member's subscription status and notification setting, and lets the member cancel the
 * subscription or bind a notification channel. onCreate checks the subscription when the pay layer
 * supports it, and it also queries the saved notice setting; each result updates fields and views.
 * Clicks open the cancel flow under request code 100 or the bind dialog under 200.
 * onActivityResult sends the chosen action to the server and refreshes the same fields. The fields
 * subscribed, noticeSet, noticeType and noticeAccount are shared by these callbacks, and
 * noticeQueried holds back the notice row until the query answers.
 */
package com.selvanex.teldedex.module.iap.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanex.teldedex.module.iap.business.vip.dialog.BindVipNoticeActivityDialog;
import com.selvanex.teldedex.router.AdRouter;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.xyui.RoundedTextView;
import com.selvanex.mobile.platform.iap.IapRequests;
import com.selvanex.mobile.platform.iap.model.VipNoticeGetReq;
import com.selvanex.mobile.platform.iap.model.VipNoticeGetResp;
import com.selvanex.mobile.platform.iap.model.VipNoticeSetReq;
import com.selvanex.mobile.platform.iap.model.VipNoticeSetResp;
import com.selvanex.plugin.net.vivavideo.common.model.SignStatusParam;
import com.selvanex.plugin.net.vivavideo.common.model.SignStatusResult;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.AnalyticsUtil;
import unnamed.AppConfigUtil;
import com.selvanex.teldedex.R;
import unnamed.BaseActivity;
import unnamed.CancelSubscribeView;
import unnamed.PayManagerFacade;
import unnamed.SignStatusApi;
import unnamed.ToastUtils;
import unnamed.ValidTimeUtil;
import unnamed.VipNoticeInfo;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.observers.DisposableSingleObserver;

public class VipManagerActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private View subscribeStatusView;
    View noticeChangeView;
    TextView noticeText;
    View dividerView;
    RoundedTextView toastView;
    TextView subscribeStatusText;
    /**
     * Written only by the status query and by a successful cancel. onClick uses it to choose
     * between a not-subscribed toast and the cancel sheet.
     */
    boolean subscribed = false;
    /**
     * noticeType and noticeAccount hold the last setting the server confirmed. They are passed to
     * the bind dialog only while noticeSet is true.
     */
    int noticeType;
    String noticeAccount;
    boolean noticeSet = false;
    /**
     * Becomes true once the notice query returns, on success or on error. Until then, taps on the
     * notice row do nothing.
     */
    boolean noticeQueried = false;
    /**
     * Read from the launching intent. When true, the bind dialog opens by itself once the notice
     * query answers, and analytics report "purchased" as the source.
     */
    boolean noticeFromBuy;
    /**
     * Makes sure the enter event is recorded at most once per activity instance.
     */
    boolean enterTracked;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // Handles the answer from the cancel confirmation that the cancel sheet launches in
            // onClick.
            if (requestCode == 100) {
                String cancelResult = data.getStringExtra("VIP_SUBSCRIBE_CANCEL_CONFIRM_CLICK");
                if ("secondBtnClick".equals(cancelResult)) {
                    AppConfigUtil.getInstance();
                    // On success the screen switches to the not-subscribed state: the notice row
                    // and divider hide, and a confirmation toast shows for 1000 ms. The result is
                    // cast to String and reported as the channel.
                    AppConfigUtil.getSubscriptionService().cancelSubscription(new DisposableSingleObserver() {
                        @Override
                        public void onSuccess(Object o) {
                            AnalyticsUtil.trackEvent("Member_Management_Unsubscribe_Result",
                                    AnalyticsUtil.param("channel", (String) o));
                            subscribed = false;
                            dividerView.setVisibility(View.GONE);
                            noticeChangeView.setVisibility(View.GONE);
                            subscribeStatusText.setText(getString(R.string.xiaoying_str_vip_subscribe_no));
                            toastView.setVisibility(View.VISIBLE);
                            toastView.setText(getString(R.string.xiaoying_str_vip_cancel_subscribe_vip_success));
                            toastView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    toastView.setVisibility(View.GONE);
                                }
                            }, 1000L);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("vipnotice", "cancelSubscription onError e:" + e.toString());
                        }
                    });
                    return;
                }
                if ("firstBtnClick".equals(cancelResult)) {
                    PayManagerFacade.getInstance().hidePayPage(this, 101);
                }
            } else if (requestCode == 200) {
                // Handles the result of the bind dialog. A missing noticeType extra reads as 0,
                // and then no request is sent. These locals shadow the fields, which are
                // overwritten only after the server confirms.
                final int noticeType = data.getIntExtra("noticeType", 0);
                final String noticeAccount = data.getStringExtra("noticeAccount");
                if (noticeType != 0) {
                    VipNoticeSetReq vipNoticeSetReq = new VipNoticeSetReq();
                    vipNoticeSetReq.token = UserServiceProxy.getUserToken();
                    vipNoticeSetReq.noticeType = noticeType;
                    vipNoticeSetReq.noticeAccount = noticeAccount;
                    IapRequests.setVipNotice2(vipNoticeSetReq).map(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            // The server's success flag decides, whether or not data comes back.
                            // A failed answer maps to FALSE and the not-set text.
                            if (((VipNoticeSetResp) o).success) {
                                return Boolean.TRUE;
                            }
                            return Boolean.FALSE;
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableSingleObserver() {
                        @Override
                        public void onSuccess(Object o) {
                            if ((Boolean) o) {
                                Log.e("vipnotice", "setVipNotice onSuccess");
                                toastView.setVisibility(View.VISIBLE);
                                toastView.setText(getString(R.string.viva_str_restart_setting_successfully));
                                toastView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toastView.setVisibility(View.GONE);
                                    }
                                }, 1000L);
                                // Type 1 reports "message", type 2 reports "e-mail", and any other
                                // type an empty channel. noticeSet is read before it is set to
                                // true below, so the first successful bind reports "add" and later
                                // ones report "modify".
                                String channel = noticeType == 1 ? "message" : noticeType == 2 ? "e-mail" : "";
                                String from = noticeFromBuy ? "purchased" : "member management";
                                String type = noticeSet ? "modify" : "add";
                                AnalyticsUtil.trackEvent("Receive_Notification_Result",
                                        AnalyticsUtil.param("channel", channel), AnalyticsUtil.param("from", from),
                                        AnalyticsUtil.param("type", type));
                                VipManagerActivity.this.noticeType = noticeType;
                                VipManagerActivity.this.noticeAccount = noticeAccount;
                                noticeSet = true;
                                noticeText.setText(getString(R.string.xiaoying_str_vip_set_notice_way_yes));
                            } else {
                                Log.e("vipnotice", "setVipNotice onSuccess fail");
                                noticeText.setText(getString(R.string.xiaoying_str_vip_set_notice_way_no));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("vipnotice", "setVipNotice onError e:" + e.toString());
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        String str;
        // Back uses the same editor-aware exit as the system back key.
        if (v.equals(backButton)) {
            finishToEditor();

        } else if (v.equals(subscribeStatusView)) {
            // The cancel sheet is offered only when the status query has reported a subscription.
            if (!subscribed) {
                ToastUtils.show(PayManagerFacade.getInstance().getAppContext(),
                        getString(R.string.xiaoying_str_vip_no_subscribe_vip), 0);
            } else {
                CancelSubscribeView cancelSubscribeView = new CancelSubscribeView(this);
                cancelSubscribeView.gotItText = getString(R.string.xiaoying_str_com_msg_got_it);
                // The description gets a fixed label plus the remaining valid-time text. When the
                // VIP state is not valid, an empty string takes the place of that text.
                cancelSubscribeView.descText = getString(R.string.xiaoying_str_vip_subscribe_description,
                        "SelvaNex\u81ea\u52a8\u7eed\u8d39\u4f1a\u5458",
                        ValidTimeUtil.isValid(ValidTimeUtil.getVipState()) ? ValidTimeUtil.getValidTimeText() : "");
                cancelSubscribeView.descView = new CancelSubscribeView.CancelSubscribeListener() {
                    @Override
                    public void onGotIt() {
                    }

                    @Override
                    public void onCancel() {
                        // Request code 100 sends the confirmation's answer back to
                        // onActivityResult.
                        AdRouter.launchVipCancel(VipManagerActivity.this, 100);
                    }
                };
                cancelSubscribeView.build();
            }
            str = "subscribe status";
            AnalyticsUtil.trackClick(str);
        } else if (v.equals(noticeChangeView)) {
            // Until the notice query has answered, the tap is neither handled nor tracked, so the
            // dialog never opens before it is known whether a setting exists.
            if (!noticeQueried) {
                return;
            }
            showBindNoticeDialog();
            str = "receive notification";
            AnalyticsUtil.trackClick(str);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.iap_vip_act_vip_manage);
        if (getIntent() != null) {
            this.noticeFromBuy =
                    getIntent().getBooleanExtra("vip_notice_is_from_buy", false);
        }
        backButton = (ImageView) findViewById(R.id.btn_back);
        subscribeStatusView = findViewById(R.id.rl_subscribe_status);
        dividerView = findViewById(R.id.view_divider);
        noticeChangeView = findViewById(R.id.rl_vip_change_notice);
        subscribeStatusText = (TextView) findViewById(R.id.tv_subscribe_status);
        noticeText = (TextView) findViewById(R.id.tv_vip_change_notice);
        toastView = (RoundedTextView) findViewById(R.id.rtToast);
        backButton.setOnClickListener(this);
        subscribeStatusView.setOnClickListener(this);
        noticeChangeView.setOnClickListener(this);
        // The status check runs only when subscriptions are supported. Otherwise the row and
        // divider keep their layout visibility and subscribed stays false.
        if (PayManagerFacade.getInstance().isSubscriptionSupported()) {
            AppConfigUtil appConfigUtil = AppConfigUtil.getInstance();
            Single statusCall;
            if (!UserServiceProxy.isLogin()) {
                // A logged-out user counts as not subscribed, and the server is not asked.
                statusCall = Single.just(Boolean.FALSE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            } else {
                SignStatusParam param = new SignStatusParam("vip_subscription#30",
                        PayManagerFacade.getInstance().getSignStatusValue());
                UserServiceProxy.getUserId();
                statusCall = SignStatusApi.query(param).map(new Function() {
                    @Override
                    public Object apply(Object o) {
                        // signed with the pay server, or a subscription the store reports as owned
                        return ((SignStatusResult) o).isSuccessful() || PayManagerFacade.getInstance().isVipSubscribed();
                    }
                });
            }
            statusCall.observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableSingleObserver() {
                @Override
                public void onSuccess(Object o) {
                    Boolean isSubscribed = (Boolean) o;
                    subscribed = isSubscribed;
                    if (isSubscribed) {
                        dividerView.setVisibility(View.VISIBLE);
                        noticeChangeView.setVisibility(View.VISIBLE);
                        subscribeStatusText.setText(getString(R.string.xiaoying_str_vip_subscribe_yes));
                    } else {
                        dividerView.setVisibility(View.GONE);
                        noticeChangeView.setVisibility(View.GONE);
                        subscribeStatusText.setText(getString(R.string.xiaoying_str_vip_subscribe_no));
                    }
                    if (!enterTracked) {
                        enterTracked = true;
                        AnalyticsUtil.trackEvent("Member_Management_Enter",
                                AnalyticsUtil.param("name", subscribed ? "subscribed" : "unsubscribe"));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the divider and notice row hide. subscribed keeps its previous
                    // value and the status text is left as it was.
                    dividerView.setVisibility(View.GONE);
                    noticeChangeView.setVisibility(View.GONE);
                }
            });
        }
        // The notice query runs whether or not subscriptions are supported or the user is logged
        // in.
        VipNoticeGetReq vipNoticeGetReq = new VipNoticeGetReq();
        vipNoticeGetReq.token = UserServiceProxy.getUserToken();
        IapRequests.queryVipNotice2(vipNoticeGetReq).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                VipNoticeGetResp resp = (VipNoticeGetResp) o;
                // A response without data becomes an empty VipNoticeInfo, which the subscriber
                // then handles like any other result.
                if (resp.data != null) {
                    return new VipNoticeInfo(resp.data.userId, resp.data.state, resp.data.noticeType,
                            resp.data.noticeAccount, resp.data.productId);
                }
                Log.e("vipnotice", "queryVipNotice vipNoticeGetResp null");
                return new VipNoticeInfo();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableSingleObserver() {
            @Override
            public void onSuccess(Object o) {
                VipNoticeInfo info = (VipNoticeInfo) o;
                Log.e("vipnotice",
                        "queryVipNotice vipNoticeGetResp onSuccess, bean.userId:" + info.userId + " ; noticeAccount:"
                        + info.noticeAccount + " ; productId:" + info.productId + " ; noticeType:" + info.noticeType
                        + " ; state:" + info.state);
                // Only state 1 counts as a saved setting. Its type and account are kept so the
                // bind dialog can be filled in beforehand.
                if (info.state == 1) {
                    noticeSet = true;
                    noticeAccount = info.noticeAccount;
                    noticeType = info.noticeType;
                    noticeText.setText(getString(R.string.xiaoying_str_vip_set_notice_way_yes));
                } else {
                    noticeSet = false;
                    noticeText.setText(getString(R.string.xiaoying_str_vip_set_notice_way_no));
                }
                // Opening the dialog only after the fields are set lets it receive the saved
                // setting. The error path opens it as well, with whatever setting the fields
                // already hold.
                if (noticeFromBuy) {
                    showBindNoticeDialog();
                }
                noticeQueried = true;
            }

            @Override
            public void onError(Throwable e) {
                Log.e("vipnotice", "queryVipNotice onError e:" + e.toString());
                if (noticeFromBuy) {
                    showBindNoticeDialog();
                }
                noticeQueried = true;
            }
        });
    }

    // Finishes the activities above the editor, or only this one when no editor is open.
    private void finishToEditor() {
        List<WeakReference<Activity>> activityStack = PayManagerFacade.getInstance().getActivityStack();
        int position = -1;
        boolean contains = false;
        // Scans from the top of the stack downward, so it picks the nearest activity whose
        // component name contains "EditorActivity".
        int i = activityStack.size() - 1;
        while (true) {
            if (i < 0) {
                break;
            } else if (activityStack.get(i).get().getComponentName().toString().contains("EditorActivity")) {
                position = i;
                contains = true;
                break;
            } else {
                i--;
            }
        }
        if (contains) {
            // For example, with the stack [Main, Editor, VipPurchase, VipManager] the scan stops
            // at index 1, and this loop finishes indices 3 and then 2, which includes this
            // activity.
            for (int i2 = activityStack.size() - 1; i2 > position; i2--) {
                activityStack.get(i2).get().finish();
            }
            return;
        }
        finish();
    }

    final void showBindNoticeDialog() {
        final Intent intent = new Intent();
        intent.setClass(this, BindVipNoticeActivityDialog.class);
        // The current setting is passed only when one exists, so a first bind starts empty. The
        // result comes back to onActivityResult under request code 200.
        if (noticeSet) {
            intent.putExtra("noticeType", this.noticeType);
            intent.putExtra("noticeAccount", this.noticeAccount);
        }
        startActivityForResult(intent, 200);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish, so back also closes the screens stacked above the editor.
        finishToEditor();
    }
}
