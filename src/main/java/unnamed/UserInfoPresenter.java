/*
 * Drives the signed-in user's profile header from the stored LoginUserInfo. refresh asks
 * UserServiceProxy for fresh account info and loads badges. The outcome comes back as a local
 * broadcast, whose receiver repaints through updateView or handles an invalid account, and then
 * clears the refreshing flag that blocks overlapping refreshes. updateView copies the stored user
 * into profileView and bioView and passes the number id and identity to callback. onClick sends
 * taps on the avatar, edit, fans, follow, likes and two SNS buttons to screens, toasts or dialogs,
 * and onAuthComplete sends a finished SNS authorisation to the user service.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.selvanex.teldedex.community.R;
import com.selvanex.teldedex.community.user.otheruser.UserOwnInfoActivity;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.VideoRouter;
import com.selvanex.teldedex.router.user.IUserInfoModifyListener;
import com.selvanex.teldedex.router.user.IUserService;
import com.selvanex.teldedex.router.user.SnsAuthListener;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class UserInfoPresenter implements View.OnClickListener, SnsAuthListener {
    /**
     * Receives message 1001 when the avatar is tapped while logged out. It starts null, so it must
     * be assigned before that tap.
     */
    Handler handler = null;
    UserInfoListener callback;
    /**
     * Set to 31 or 28 by the SNS button taps before the bind sheet opens.
     */
    int snsType;
    /**
     * Held weakly, so the presenter does not keep the activity alive. Each use reads it again, and
     * most uses return early when it is null.
     */
    WeakReference<Activity> activityRef;
    private UserProfileView profileView;
    private RewardImageView bioView;
    /**
     * Set by refresh and cleared by the receiver on either broadcast, so only one account refresh
     * runs at a time.
     */
    private boolean refreshing = false;
    private String instagramId = "";
    private String facebookId = "";
    /**
     * Cached by updateView and used as the user id for the fans and follow lists.
     */
    private String auid = null;

    public UserInfoPresenter(Activity activity, UserProfileView profileView, RewardImageView bioView) {
        this.bioView = bioView;
        activityRef = new WeakReference<>(activity);
        this.profileView = profileView;
        profileView.setOnClickListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_refresh_account_info_success");
        intentFilter.addAction("action_refresh_account_info_failed");
        // Registered on the application context, so any LocalBroadcastManager broadcast of these
        // actions in the process reaches this receiver.
        LocalBroadcastManager.getInstance(AppContextProvider.getAppContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                if ("action_refresh_account_info_success".equals(intent.getAction())) {
                    updateView();
                } else if ("action_refresh_account_info_failed".equals(intent.getAction())) {
                    DebugLogger.log("获取用户信息失败");
                    try {
                        // Error code "107" sets the stored user's infoState to "9" and saves it,
                        // and updateView then shows the invalid-account dialog for that state.
                        // With no stored user, the dialog is shown directly. A missing or
                        // malformed error extra throws inside the try and is only printed.
                        if ((new JSONObject(intent.getStringExtra("extra_error_json_str")).optString("errorCode", "")).equals("107")) {
                            LoginUserInfo userInfo = UserServiceProxy.getUserInfo();
                            if (userInfo != null) {
                                userInfo.infoState = "9";
                                UserServiceProxy.saveLoginUserInfo(userInfo);
                                updateView();
                            } else {
                                showInvalidAccountDialog();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Cleared after both actions, so the next refresh call can run again.
                refreshing = false;
            }
        }, intentFilter);
    }

    public final void refresh() {
        Activity activity = (Activity) activityRef.get();
        // Skipped when the activity is gone, a refresh is already running, or there is no active
        // network. Badges load alongside the account refresh.
        if (activity != null && !refreshing && ActiveNetworkUtils.getActiveNetworkInfo(activity.getApplicationContext()) != null) {
            refreshing = true;
            UserServiceProxy.refreshAccountInfo();
            loadUserList();
        }
    }

    public final void updateView() {
        Activity activity = (Activity) activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            LoginUserInfo userInfo = UserServiceProxy.getUserInfo();
            if (userInfo == null) {
                return;
            }
            auid = userInfo.auid;
            // State "9", which the receiver sets for error 107, shows the invalid-account dialog
            // but still repaints the view below.
            if ("9".equalsIgnoreCase(userInfo.infoState)) {
                showInvalidAccountDialog();
            }
            LoginUserInfo userInfo2 = UserServiceProxy.getUserInfo();
            // SNS map key "31" becomes instagramId. A missing user, map or key gives "".
            instagramId = (userInfo2 == null || userInfo2.mSnsInfoMap == null || !userInfo2.mSnsInfoMap.containsKey("31")) ? "" : userInfo2.mSnsInfoMap.get("31");

            profileView.bindUser(UserProfileMapper.toProfileModel(userInfo));
            String backdropUrl = UserBusinessManager.getInstance().getBackdropUrl(userInfo.auid);
            // An empty backdrop URL calls loadImage(null) rather than passing the empty string.
            if (TextUtils.isEmpty(backdropUrl)) {
                bioView.loadImage(null);
            } else {
                bioView.loadImage(backdropUrl);
            }
            // Notified only after the view is bound, and only when a stored user exists.
            if (this.callback != null) {
                this.callback.onNumberIdChanged(userInfo.numberId);
                this.callback.onUserIdentityChanged(userInfo.auid, userInfo.nickname);
            }
        }
    }

    public final void loadUserList() {
        UserBadgeLoader.loadUserBadges(
                activityRef.get(),
                UserServiceProxy.getUserId(),
                new RequestCallback() {
                    @Override
                    public final void onRequestResult(boolean success, Object result) {
                        // The result is passed on as a raw List, so bindBadges receives whatever
                        // the badge loader delivered.
                        profileView.bindBadges((List) result);
                    }
                }
        );
    }

    @Override
    public final void onClick(View view) {
        Activity activity = (Activity) activityRef.get();
        if (activity == null) {
            return;
        }
        if (view.getId() == R.id.img_avatar) {
            // A logged-in tap only reports the "myself" label. A logged-out tap posts message 1001
            // to handler.
            if (UserServiceProxy.isLogin()) {
                ReportParams.reportLabel("myself");
                UserServiceProxy.getUserInfo();
                return;
            }
            handler.sendMessage(handler.obtainMessage(1001));
        } else if (view.getId() == R.id.user_edit_info) {
            CommunityUsageReporter.logEvent("Me_Edit_Info_Click");
            Activity activityRef = this.activityRef.get();
            if (activityRef != null) {
                LoginUserInfo userInfo = UserServiceProxy.getUserInfo();
                if (userInfo != null) {
                    // Opens the account editor in mode 1 with the user's equipment value, using
                    // request code 200 on the activity.
                    VideoRouter.getRouterBuilder("/biz_user/AccountInfoEditor").withString("equipment", userInfo.equipment).withInt("account_info_editor_mode", 1).navigation(activityRef, 200);
                }
            }
        } else if (view.getId() == R.id.user_fans_layout) {
            CommunityUsageReporter.logEvent("Me_FansClick", "myself");
            CommConfigManager.getInstance();
            // When isHalfCommSupport is true, a toast replaces the follower lists. List type 1
            // comes from the fans layout and 2 from the follow layout.
            if (CommConfigManager.isHalfCommSupport()) {
                ToastUtils.show(activity, R.string.xiaoying_str_no_community_error_desc, 0);
            } else {
                CommunityRouter.openUserFollowList(activity, auid, 1);
            }
        } else if (view.getId() == R.id.user_follow_layout) {
            CommunityUsageReporter.logEvent("Me_FollowClick", "myself");
            CommConfigManager.getInstance();
            if (CommConfigManager.isHalfCommSupport()) {
                ToastUtils.show(activity, R.string.xiaoying_str_no_community_error_desc, 0);
            } else {
                CommunityRouter.openUserFollowList(activity, auid, 2);
            }
        } else if (view.getId() == R.id.user_zan_layout) {
            CommunityUsageReporter.logEvent("Me_LikeClick", "myself");
            CommConfigManager.getInstance();
            if (CommConfigManager.isHalfCommSupport()) {
                ToastUtils.show(activity, R.string.xiaoying_str_no_community_error_desc, 0);
                return;
            }
            LoginUserInfo userInfo2 = UserServiceProxy.getUserInfo();
            if (userInfo2 != null) {
                long totalLikeCount = userInfo2.totalLikeCount;
                Activity activityRef2 = this.activityRef.get();
                if (activityRef2 != null) {
                    String string = activityRef2.getString(R.string.xiaoying_str_community_confirm_btn);
                    // The count is narrowed to int only to choose the plural form, while the full
                    // long is shown as the formatted argument. A count of 1 and a count of 5 can
                    // therefore pick different forms.
                    String quantityString = activityRef2.getResources().getQuantityString(R.plurals.viva_user_info_total_zan_text_plurals, (int) totalLikeCount, new Object[]{"" + totalLikeCount});
                    DialogFactory.createConfirmDialog(activityRef2, null, string).message(quantityString).callback(new DialogBuilder.DialogClickListener() {
                        @Override
                        public final void onClick(DialogBuilder dialog, DialogAction action) {
                            // The single confirm button only closes the dialog.
                            dialog.dismiss();
                        }
                    }).build().show();
                }
            }
        } else if (view.getId() == R.id.btn_ins) {
            // btn_ins always opens the sheet. btn_facebook opens it only when the SNS map already
            // has key "28", and stores that id first.
            CommunityUsageReporter.logEvent("Me_InstagramClick", "myself");
            snsType = 31;
            showSnsBindDialog(false);
        } else if (view.getId() == R.id.btn_facebook) {
            LoginUserInfo userInfo3 = UserServiceProxy.getUserInfo();
            if (userInfo3 != null && userInfo3.mSnsInfoMap != null && userInfo3.mSnsInfoMap.containsKey("28")) {
                snsType = 28;
                facebookId = userInfo3.mSnsInfoMap.get("28");
                showSnsBindDialog(true);
            }
        }
    }

    private void updateSnsInfo(final int type, String snsId, String snsName) {
        Context context = (Context) this.activityRef.get();
        // Needs a live activity, an active network and the user service from BizServiceManager;
        // otherwise nothing is sent and no toast appears. Either outcome shows a toast and closes
        // the loading dialog.
        if (context != null && ActiveNetworkUtils.getActiveNetworkInfo(context) != null) {
            IUserService iUserService = (IUserService) BizServiceManager.getService(IUserService.class);
            if (iUserService != null) {
                iUserService.updateUserSnsInfo(type, snsId, snsName, new IUserInfoModifyListener() {
                    @Override
                    public final void onUserInfoModifySuccess() {
                        ToastUtils.show(context, R.string.xiaoying_str_com_task_state_success, 1);
                        LoadingDialogHelper.close();
                    }

                    @Override
                    public final void onUserInfoModifyFailure(String errorCode, String errorMessage) {
                        ToastUtils.show(context, R.string.xiaoying_str_studio_work_synchronize_fail, 1);
                        LoadingDialogHelper.close();
                    }
                });
            }
        }
    }

    private void showSnsBindDialog(boolean isFacebook) {
        Activity activity = (Activity) this.activityRef.get();
        if (activity == null) {
            return;
        }
        new DialogBuilder.CommonDialogBuilder(this.activityRef.get()).items(new String[]{activity.getApplication().getString(R.string.xiaoying_str_change_bind_sns_info), activity.getApplication().getString(R.string.xiaoying_str_com_invite_community_switch_account)}).itemsCallback(new DialogBuilder.ActionSheetListener() {
            @Override
            public final void onActionItemClick(int which) {
                // Item 0 only closes the sheet, and item 1 logs out. The sheet is dismissed in
                // every case (the builder closes it before telling the choice).
                if (which == 1) {
                    UserServiceProxy.logout(activity.getApplicationContext());
                }
            }
        }).build().show();
    }

    private void showInvalidAccountDialog() {
        final Activity activity = (Activity) this.activityRef.get();
        // Shown only for a live, non-finishing activity. OK finishes the activity only when it is
        // a UserOwnInfoActivity; otherwise it just closes the dialog.
        if (activity != null && !activity.isFinishing()) {
            DialogFactory.createDialog(activity).messageRes(R.string.xiaoying_community_hint_error_invalid_account).positiveTextRes(R.string.xiaoying_str_com_ok).onPositive(new DialogBuilder.DialogClickListener() {
                @Override
                public final void onClick(DialogBuilder dialogBuilder, DialogAction dialogAction) {
                    if (activity instanceof UserOwnInfoActivity) {
                        activity.finish();
                    }
                    dialogBuilder.dismiss();
                }
            }).build().show();
        }
    }

    @Override
    public final void onAuthComplete(int type, Bundle bundle) {
        // Type 28 stores the bundle's "uid" and sends it with "nickname". Type 31 stores "name"
        // and sends an empty name. Other types do nothing.
        if (type == 28) {
            this.facebookId = bundle.getString("uid");
            updateSnsInfo(28, this.facebookId, bundle.getString("nickname"));
        } else if (type == 31) {
            this.instagramId = bundle.getString("name");
            updateSnsInfo(31, this.instagramId, "");
        }
    }

    /**
     * Failures and cancellations leave all state as it is.
     */
    @Override
    public final void onAuthFail(int type, int errorCode, String errorMessage) {
    }

    @Override
    public final void onAuthCancel(int type) {
    }
    /**
     * Implemented by whoever sets callback, to learn the number id and identity after each
     * updateView.
     */
    public interface UserInfoListener {
        void onNumberIdChanged(long numberId);
        void onUserIdentityChanged(String auid, String nickname);
    }
}
