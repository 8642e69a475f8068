/*
 * Presents a sign-in picker activity that starts a social or phone login, waits for the provider's
 * authorisation and then the server login, and reports the outcome. onCreate picks one of two
 * layouts: one built around the saved last login, or a default provider grid. It tags each
 * provider view with an snsType value. Clicks reach startSnsLogin, which hands off to
 * SnsLoginManager with this activity as the SnsAuthListener. onAuthComplete shows a progress
 * dialog, stamps lastRequestTime and starts SnsServerLoginManager, and onLoginResult routes only
 * the matching result to the cancel, failure or success path. The global LoginState.state is set
 * to 100 when a login starts and reset to 100 on every cancel path.
 */
package com.selvanex.teldedex.biz.user.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.selvanex.teldedex.biz.user.R;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.AppRouter;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.VideoRouter;
import com.selvanex.teldedex.router.app.IAppService;
import com.selvanex.teldedex.router.user.SnsAuthListener;
import com.selvanex.teldedex.router.user.UserRouter;
import com.selvanex.teldedex.router.user.model.LastLoginModel;
import com.selvanex.teldedex.router.user.model.SnsAuthTransData;
import com.selvanex.teldedex.ui.view.HotFixRecyclerView;
import com.selvanex.teldedex.util.SpanUtils;
import com.selvanex.teldedex.xyui.RoundedTextView;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.AppContextProvider;
import unnamed.BaseRecyclerAdapter;
import unnamed.ClickThrottle;
import unnamed.DialogBuilder;
import unnamed.DisplayUtils;
import unnamed.GlideImageLoader;
import unnamed.LastLoginManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.LoginAwareActivity;
import unnamed.LoginProviderList;
import unnamed.LoginState;
import unnamed.LoginTracker;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.ReportParams;
import unnamed.ShareErrorHelper;
import unnamed.SnsLoginAdapter;
import unnamed.SnsLoginErrorHandler;
import unnamed.SnsLoginManager;
import unnamed.SnsServerLoginManager;
import unnamed.ToastUtils;
import unnamed.ViewHighlighter;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Besides lifecycle callbacks it receives View clicks for the tagged provider views and SNS
 * authorisation callbacks; server login results arrive through onLoginResult with the request
 * stamp they were started with.
 */
public class SettingBindAccountDialog extends LoginAwareActivity implements View.OnClickListener, SnsAuthListener {
    private TextView termsTextView;
    private DynamicLoadingImageView lastAvatarView;
    private RoundedTextView lastStartLoginView;
    private View cancelView;
    private ImageView googleIcon;
    private ImageView instagramIcon;
    private ImageView twitterIcon;
    private ImageView lineIcon;
    private LinearLayout moreLayout;
    private ImageView wireLeftView;
    private ImageView wireRightView;
    private ImageView moreArrow;
    TextView otherTextView;
    private HotFixRecyclerView snsRecyclerView;
    RecyclerView noLastLoginRecyclerView;
    private LinearLayout noLastLoginLayout;
    SnsLoginAdapter lastLoginAdapter;
    SnsLoginAdapter noLastLoginAdapter;
    private RelativeLayout facebookLayout;
    private RelativeLayout phoneLayout;
    private View noLastLoginView;
    private View hasLastLoginView;
    private ProgressDialog progressDialog;
    private String fromSource;
    /**
     * Provider of the login in progress, -1 until startSnsLogin runs; it labels tracking events
     * and is forwarded with onActivityResult so the SDK knows which provider the result belongs
     * to.
     */
    private int snsType = -1;
    private boolean progressEnabled = true;
    /**
     * True when a usable saved last login was found in onCreate; it selects which of the two
     * layouts is visible.
     */
    private boolean hasLastLogin = false;
    /**
     * Stamp of the current server login request, -1 until onAuthComplete sets it; onLoginResult
     * ignores results carrying any other stamp, and the phone verify screen is launched with it
     * too.
     */
    private long lastRequestTime = -1;
    /**
     * Taken from the launching intent, -1 when absent, and passed through to the server login and
     * phone verify requests.
     */
    private long requestPageCode = -1;
    /**
     * Chooses between the clickable two-link terms text and the single privacy-terms tap target.
     */
    private boolean isZoneIn;

    /**
     * Shared by SDK failures (through onAuthFail) and server failures (through onLoginResult); it
     * always closes the progress dialog first so no failure path leaves it on screen.
     */
    private void handleLoginFailure(Intent intent) {
        dismissProgressDialog();

        // -999 stands in when there is no intent or it lacks the error-code extra, so tracking
        // still gets a number.
        int errCode = -999;
        if (intent != null) {
            errCode = intent.getIntExtra("extra_login_cb_error_code",
                    -999);
        }
        // Starts empty but may become null if the intent has no auid extra; it is passed on as is.
        String auid = "";
        if (intent != null) {
            auid = intent.getStringExtra("auid");
        }

        // Error codes 105 and 203 only open the freeze dialog and return, so none of the tracking,
        // the error handler or the failed-login broadcast below runs for them.
        if (errCode == 105 || errCode == 203) {
            showFreezeDialog(auid, errCode);
            return;
        }

        LoginTracker.trackLoginResult(false, false, fromSource, snsType);
        String errMsg = "";
        if (intent != null) {
            errMsg = intent.getStringExtra("extra_login_cb_error_msg");
        }
        String tmpInfo = "errCode=" + errCode;
        if (!TextUtils.isEmpty(errMsg)) {
            tmpInfo += " errMsg=" + errMsg;
        }
        // Labelled "server fail" when the intent has no type extra or it is -1; onAuthFail always
        // puts the SDK's type there, so its failures count as "sns fail" unless that type is -1.
        LoginTracker.trackLoginFailure(
                intent != null && intent.getIntExtra("type", -1) == -1
                        ? "server fail"
                        : "sns fail", errCode,
                tmpInfo, "setting",
                snsType);

        com.selvanex.mobile.core.monitor.user.login.LoginMonitor
                .onLoginFailed(errCode, tmpInfo);

        int type = -1;
        if (intent != null) {
            type = intent.getIntExtra("type", -1);
        }
        // Error display is delegated to SnsLoginErrorHandler with the provider type, code, message
        // and auid gathered above.
        SnsLoginErrorHandler.handleLoginError(
                SettingBindAccountDialog.this,
                type, errCode, errMsg, auid);
        // Local broadcast with login=false so other components listening for the login-result
        // action learn the attempt ended.
        Intent loginResultIntent = new Intent(
                "com.selvanex.teldedex.intent.action.LOGINRESULT");
        loginResultIntent.putExtra("login",
                false);
        LocalBroadcastManager.getInstance(getApplicationContext())
                .sendBroadcast(
                        loginResultIntent);

        // When the failed provider was 52, a dialog is shown whose OK button immediately starts a
        // new login with provider 48.
        if (snsType == 52) {
            new DialogBuilder.CommonDialogBuilder(this)
                    .setMessage(R.string.viva_comm_dialog_shanyan_error)
                    .setPositiveButton(R.string.xiaoying_str_com_ok)
                    .setPositiveListener(
                            (dialog, action) -> startSnsLogin(48))
                    .show();

        }
    }

    /**
     * Called for SDK cancels and for the server's cancel action; unlike failure, it sends no
     * login-result broadcast.
     */
    private void handleLoginCancel() {
        dismissProgressDialog();
        LoginTracker.trackLoginResult(false, true, fromSource, snsType);
        com.selvanex.mobile.core.monitor.user.login.LoginMonitor.onLoginCancel();
    }

    /**
     * Entry point for every provider click, whether from a tagged view, either adapter or the
     * retry dialog.
     */
    private void startSnsLogin(int snsType) {
        // Without a network it toasts and returns before touching LoginState or snsType, also
        // cancelling any progress dialog still showing.
        if (!NetworkUtils.isNetworkAvailable(this,true)) {
            ToastUtils.show(SettingBindAccountDialog.this, R.string.xiaoying_str_com_msg_network_inactive,
                    1);
            dismissProgressDialog();
            return;
        }
        // The previous global state is tracked under "login" before being overwritten with 100,
        // the same value the cancel paths restore.
        LoginTracker.trackState(LoginState.state, "login");
        LoginState.state = 100;

        // Stored before startAuth so that onActivityResult and later tracking refer to this
        // provider even if the SDK answers quickly.
        this.snsType = snsType;

        // Share error state is reset so errors from an earlier attempt are not attributed to this
        // one.
        ShareErrorHelper.SdkConfig.reset();
        ShareErrorHelper.clear();
        SnsLoginManager
                .getInstance()
                .startAuth(SettingBindAccountDialog.this,
                        new SnsAuthTransData.Builder()
                                .snsType(this.snsType)
                                .snsAuthListener(SettingBindAccountDialog.this));
        String loginTag = LoginTracker.getLoginTag(snsType);
        LoginTracker.trackLogin(loginTag, fromSource, "" + this.snsType);

        if ("meast".equals(AppStateModel.getInstance().getZoneCode())) {
            HashMap<String, String> wizMap = new HashMap<>();
            String communityEnable = AppStateModel.getInstance()
                    .getSnsConfig().isCommunitySupport() ? "enable"
                    : "disable";
            wizMap.put("socialEnable", communityEnable);
            wizMap.put("country", AppStateModel.getInstance().getCountryCode());
            wizMap.put("zone", AppStateModel.getInstance().getZoneCode());
            Locale preLocale = Locale.getDefault();
            wizMap.put("localeinfo", preLocale.toString());
        }
    }

    /**
     * Dispatches on the intent action; an action other than the three known ones is ignored, as is
     * a null intent.
     */
    @Override
    public final void onLoginResult(Intent intent, long lastReqTime) {
        // A mismatched stamp means the result belongs to an older request, so handling it could
        // report or finish for the wrong attempt.
        if (intent == null || lastReqTime != lastRequestTime) {
            return;
        }
        if ("action_login_cb_cancel".equals(intent
                .getAction())) {
            handleLoginCancel();
        } else if ("action_login_cb_failed".equals(intent
                .getAction())) {
            handleLoginFailure(intent);
        } else if ("action_login_cb_success".equals(intent
                .getAction())) {
            // When the success extra asks for editing, the account editor is opened in mode 2 with
            // request code 200, carrying the account bundle if present.
            boolean needEdit = intent.getBooleanExtra(
                    "extra_login_cb_success_arg1", false);

            Bundle accountInfoBundle = intent
                    .getBundleExtra("extra_login_cb_success_bundle");

            LoginTracker.trackLoginResult(true, false, fromSource, snsType);
            com.selvanex.mobile.core.monitor.user.login.LoginMonitor
                    .onLoginSuccess();

            if (needEdit) {
                Postcard builder = VideoRouter
                        .getRouterBuilder("/biz_user/AccountInfoEditor");

                if (accountInfoBundle != null) {
                    builder.with(accountInfoBundle);
                }

                builder.withInt("account_info_editor_mode",
                        2);
                builder.navigation(this, 200);
            }

            // The success broadcast, toast, dialog dismissal and finish run on the main thread one
            // second later, after the editor navigation above has already been started.
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                Intent loginResultIntent = new Intent(
                        "com.selvanex.teldedex.intent.action.LOGINRESULT");
                loginResultIntent.putExtra(
                        "login", true);
                LocalBroadcastManager.getInstance(getApplicationContext())
                        .sendBroadcast(
                                loginResultIntent);

                ToastUtils.show(SettingBindAccountDialog.this,
                        R.string.xiaoying_str_com_msg_register_sucess, 1);

                dismissProgressDialog();

                finish();
            }, 1L, TimeUnit.SECONDS);
        }
    }

    /**
     * Uses cancel rather than dismiss, so the empty cancel listener set in onAuthComplete fires;
     * any exception is printed and swallowed so teardown and error paths carry on.
     */
    final void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once the provider SDK has authorised; it bridges to the server login step.
     */
    @Override
    public void onAuthComplete(int type, Bundle info) {
        try {
            // A new dialog is built only when none is showing, so repeated callbacks do not stack
            // dialogs.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = new ProgressDialog(this,
                        R.style.MyAlertDialogStyle);

                // The window feature has to be requested before show, while the custom content
                // view is set after show has created the dialog window.
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                progressDialog.show();

                progressDialog.setContentView(R.layout.xiaoying_com_simple_dialogue_content);

                progressDialog.setCanceledOnTouchOutside(false);

                progressDialog
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {

                            }
                        });
            }
        } catch (Exception e) {
        }

        HashMap<String, String> extraInfo = new HashMap<String, String>();
        extraInfo.put(
                "zone",
                AppStateModel.getInstance().getZoneCode());

        extraInfo.put(
                "country",
                AppStateModel.getInstance().getCountryCode());
        // The stamp must be set before SnsServerLoginManager is built, because that request carries it
        // and onLoginResult only accepts a result with the same value.
        lastRequestTime = System.currentTimeMillis();
        // The server login receives this request's stamp and the page code from the launching
        // intent; onLoginResult later matches on that stamp.
        new SnsServerLoginManager(this,
                lastRequestTime, requestPageCode)
                .startServerLogin(info,
                        type, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are optional: the page code defaults to -1 and an empty source becomes
        // "other".
        requestPageCode = getIntent().getLongExtra(
                "intent_extra_request_page_code", -1);
        fromSource = getIntent().getStringExtra(
                "intent_extra_from");
        if (TextUtils.isEmpty(fromSource)) {
            fromSource = "other";
        }

        setContentView(R.layout.user_act_bind_account);
        isZoneIn = AppStateModel.getInstance().isIn("IN");
        cancelView = findViewById(R.id.login_dialog_cancel);
        termsTextView = findViewById(R.id.text_terms_and_privacy);
        lastAvatarView = findViewById(R.id.login_last_avatar);
        lastStartLoginView = findViewById(R.id.login_last_start_login);
        lastAvatarView.setOval(true);
        hasLastLoginView = findViewById(R.id.login_dialog_has_lastlogin);
        snsRecyclerView = findViewById(R.id.login_dialog_sns_recy);

        // Three-column vertical grid; orientation 1 is RecyclerView's VERTICAL constant.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SettingBindAccountDialog.this, 3);
        gridLayoutManager.setOrientation(1);
        snsRecyclerView.setLayoutManager(gridLayoutManager);
        lastLoginAdapter = new SnsLoginAdapter(this);
        snsRecyclerView.setAdapter(lastLoginAdapter);

        noLastLoginView = findViewById(R.id.login_dialog_no_lastlogin);
        facebookLayout = findViewById(R.id.login_dialog_fb_rl);
        phoneLayout = findViewById(R.id.login_dialog_phone_rl);
        googleIcon = findViewById(R.id.login_dialog_google);
        instagramIcon = findViewById(R.id.login_dialog_ins);
        twitterIcon = findViewById(R.id.login_dialog_twitter);
        lineIcon = findViewById(R.id.login_dialog_line);
        wireLeftView = findViewById(R.id.login_dialog_wire1);
        wireRightView = findViewById(R.id.login_dialog_wire2);
        moreArrow = findViewById(R.id.login_dialog_more_arrow);
        otherTextView = findViewById(R.id.login_dialog_other_text);
        moreLayout = findViewById(R.id.ll_login_more);
        noLastLoginLayout = findViewById(R.id.login_dialog_no_lastlogin_ll);
        noLastLoginRecyclerView = findViewById(R.id.login_dialog_no_lastlogin_list);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(SettingBindAccountDialog.this, 3);
        gridLayoutManager2.setOrientation(1);
        noLastLoginRecyclerView.setLayoutManager(gridLayoutManager2);
        noLastLoginAdapter = new SnsLoginAdapter(this);
        noLastLoginRecyclerView.setAdapter(noLastLoginAdapter);

        String reportCertainZone;
        String reportCertainContinueLogin;

        LastLoginModel lastLoginModel = LastLoginManager.getInstance()
                .getLastLogin(SettingBindAccountDialog.this);
        boolean isGoogleEnabled = AppStateModel.getInstance().canLoginGoogle(SettingBindAccountDialog.this);
        // A saved login is used only when it exists, has a name and its isChina flag matches the
        // current region; otherwise the default provider list is shown.
        if (lastLoginModel == null || TextUtils.isEmpty(lastLoginModel.name)
                || lastLoginModel.isChina != AppStateModel.getInstance().isInChina()) {

            hasLastLogin = false;

            //no last login
            if (!isGoogleEnabled) {
                googleIcon.setVisibility(View.GONE);
            } else {
                googleIcon.setVisibility(View.VISIBLE);
            }
            List<LoginProviderList.LoginProvider> loginProviders = LoginProviderList.getDefaultProviders();
            //google
            if (!isGoogleEnabled) {
                // Removes the first provider with snsType 25, the same value tagged on googleIcon,
                // when Google login is unavailable; the break stops the loop right after removal,
                // before the shifted indexes and the stale size could matter.
                int size = loginProviders.size();
                for (int i = 0; i < size; i++) {
                    if (loginProviders.get(i).snsType == 25) {
                        loginProviders.remove(i);
                        break;
                    }
                }
            }

            noLastLoginAdapter.setDataList(loginProviders);
            noLastLoginAdapter.notifyDataSetChanged();

            reportCertainContinueLogin = "login_pop";
            reportCertainZone = TextUtils.isEmpty(fromSource) ? "other" : fromSource;
        } else {
         //   已有用户的登录方式。
            hasLastLogin = true;
            String imageUrl = lastLoginModel.avatarUrl;
            int defaultAvatarResId = R.drawable.xiaoying_com_default_avatar;
            getResources().getDrawable(R.drawable.vivabase_user_avatar_pressed);
            GlideImageLoader.display(imageUrl, defaultAvatarResId, defaultAvatarResId, lastAvatarView);
            // The saved provider's snsType becomes the view's tag, so onClick can start that
            // provider directly.
            lastStartLoginView.setTag(lastLoginModel.snsType);

            // Same removal of snsType 25 as in the default list, applied to the recent-provider
            // list.
            List<LoginProviderList.LoginProvider> recentProviders = LoginProviderList.getLastLoginProviders();
            if (!isGoogleEnabled) {
                int size = recentProviders.size();
                for (int i = 0; i < size; i++) {
                    if (recentProviders.get(i).snsType == 25) {
                        recentProviders.remove(i);
                        break;
                    }
                }
            }
            lastLoginAdapter.setDataList(recentProviders);
            lastLoginAdapter.notifyDataSetChanged();

            reportCertainContinueLogin = "Continue_login";
            reportCertainZone = TextUtils.isEmpty(fromSource) ? "other" : fromSource;
        }
        // Reports which layout was shown ("Continue_login" or "login_pop") together with the
        // source.
        ReportParams.reportTypePosition(reportCertainContinueLogin, reportCertainZone);
        if (hasLastLogin) {
            hasLastLoginView.setVisibility(View.VISIBLE);
            noLastLoginView.setVisibility(View.GONE);
            ViewHighlighter.highlight(this, lastStartLoginView);
        } else {
            hasLastLoginView.setVisibility(View.GONE);
            noLastLoginView.setVisibility(View.VISIBLE);
            IAppService appService = BizServiceManager.getService(IAppService.class);
            // The compact style hides the list, the provider row and phone entry; tapping the
            // "other" text expands once, shows the list and then removes its own listener.
            if (appService != null && appService.getLoginPopUIStyle()) {
                noLastLoginRecyclerView.setVisibility(View.GONE);
                noLastLoginLayout.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.GONE);
                otherTextView.setOnClickListener(v -> {
                    setMoreExpanded(true);
                    noLastLoginRecyclerView.setVisibility(View.VISIBLE);
                    otherTextView.setOnClickListener(null);
                });
                setMoreExpanded(false);
            } else {
                // In the full style the provider row and phone entry show directly while the list
                // stays hidden until the arrow is tapped.
                noLastLoginRecyclerView.setVisibility(View.GONE);
                noLastLoginLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                setMoreExpanded(true);
                otherTextView.setOnClickListener(null);
            }
        }

        //  印度显示条款和隐私协议 view
        if (isZoneIn) {
            String todo = getString(R.string.xiaoying_str_community_pre_terms_and_privacy);
            String string2 = getString(R.string.xiaoying_str_setting_about_privacy_text4);
            String string1 = getString(R.string.xiaoying_str_setting_about_privacy_text1);

            SpanUtils characterSpanBuilder;
            SpanUtils characterSpanBuilder1;
            SpanUtils characterSpanBuilder2;
            SpanUtils characterSpanBuilder3;
            SpanUtils spanUtils = new SpanUtils();
            characterSpanBuilder1 = spanUtils.append(todo);
            characterSpanBuilder1.foregroundColor = getResources().getColor(R.color.color_AAAAB3);
            characterSpanBuilder1.flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            characterSpanBuilder2 = spanUtils.append(string2);
            characterSpanBuilder2.foregroundColor = getResources().getColor(R.color.color_006bdf);
            characterSpanBuilder2.clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AppRouter.startWebPage(SettingBindAccountDialog.this,
                            "https://app.example//User_Agreement.html", null);
                }
            };
            characterSpanBuilder2.flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            characterSpanBuilder3 = spanUtils.append("&");
            characterSpanBuilder3.foregroundColor = getResources().getColor(R.color.color_AAAAB3);
            characterSpanBuilder3.flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;

            characterSpanBuilder = spanUtils.append(string1);
            characterSpanBuilder.foregroundColor = getResources().getColor(R.color.color_006bdf);
            characterSpanBuilder.clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AppRouter.startWebPage(SettingBindAccountDialog.this,
                            "https://app.example//terms_privacy.html", null);
                }
            };
            characterSpanBuilder.flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            termsTextView.setText(spanUtils.create());
            // A LinkMovementMethod is required for the ClickableSpans to receive taps.
            termsTextView.setMovementMethod(new LinkMovementMethod());
        } else {
            // Only the prefix is greyed; the whole view handles the tap through onClick.
            SpannableString spannableString = new SpannableString(
                    getString(R.string.xiaoying_str_community_pre_terms_and_privacy) + " " + getString(R.string.xiaoying_str_community_setting_about_privacy_terms));
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_AAAAB3)), 0, getString(R.string.xiaoying_str_community_pre_terms_and_privacy).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            termsTextView.setText(spannableString);
            termsTextView.setOnClickListener(this);
        }

        cancelView.setOnClickListener(this);
        lastStartLoginView.setOnClickListener(this);

        // These tags are read back in onClick as snsType values; tag 3 goes to phone verification
        // instead of startSnsLogin.
        facebookLayout.setTag(28);
        facebookLayout.setOnClickListener(this);

        phoneLayout.setTag(3);
        phoneLayout.setOnClickListener(this);

        googleIcon.setTag(25);
        googleIcon.setOnClickListener(this);

        instagramIcon.setTag(31);
        instagramIcon.setOnClickListener(this);

        twitterIcon.setTag(29);
        twitterIcon.setOnClickListener(this);

        lineIcon.setTag(38);
        lineIcon.setOnClickListener(this);

        // Both adapters start a login with the snsType of the tapped provider item.
        lastLoginAdapter.itemClickListener = new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LoginProviderList.LoginProvider loginProvider = (LoginProviderList.LoginProvider) lastLoginAdapter.getItem(position, true);
                startSnsLogin(loginProvider.snsType);
            }
        };

        noLastLoginAdapter.itemClickListener = new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LoginProviderList.LoginProvider loginProvider = (LoginProviderList.LoginProvider) noLastLoginAdapter.getItem(position, true);
                startSnsLogin(loginProvider.snsType);
            }
        };
        moreArrow.setOnClickListener(this);


    }

    /**
     * Expanded shows the two wire lines, hides the arrow and sets a zero bottom margin; collapsed
     * reverses that with a 10 dp margin.
     */
    private void setMoreExpanded(boolean flag){
        LinearLayout.LayoutParams layoutParams;
        if(flag){
            wireLeftView.setVisibility(View.VISIBLE);
            wireRightView.setVisibility(View.VISIBLE);
            moreArrow.setVisibility(View.GONE);
            layoutParams = (LinearLayout.LayoutParams) moreLayout.getLayoutParams();
            layoutParams.bottomMargin = DisplayUtils.dipToPixelsInt(0);
        }else{
            wireLeftView.setVisibility(View.GONE);
            wireRightView.setVisibility(View.GONE);
            moreArrow.setVisibility(View.VISIBLE);
            layoutParams = (LinearLayout.LayoutParams) moreLayout.getLayoutParams();
            layoutParams.bottomMargin = DisplayUtils.dipToPixelsInt(10);
        }
    }

    /**
     * Forwards to SnsLoginManager with the stored snsType so the provider SDK can finish an
     * authorisation that returned through an activity result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(
                "BindAccountDialog",
                "onActivityResult <------------- requestCode: "
                        + requestCode);
        Logger.debug("BindAccountDialog", "onActivityResult <------------- resultCode: "
                + resultCode);
        SnsLoginManager.getInstance().onActivityResult(this,
                snsType, requestCode,
                resultCode, data);
    }

    /**
     * Tracks the cancel and the state, closes the progress dialog via handleLoginCancel, then
     * resets LoginState.state to 100.
     */
    @Override
    public void onAuthCancel(int arg0) {
        Logger.debug("BindAccountDialog", "<-------------- onAuthCancel arg0: " + arg0);
        LoginTracker.trackLoginCancel(LoginTracker.getLoginTag(arg0));
        LoginTracker.trackState(LoginState.state, "cancel");
        handleLoginCancel();
        LoginState.state = 100;

    }

    /**
     * Packs the SDK failure into an Intent with the same extra keys as a server failure, so one
     * handler covers both.
     */
    @Override
    public void onAuthFail(int type, int errCode, String errMsg) {
        Intent intent = new Intent();
        intent.putExtra("extra_login_cb_error_code", errCode);
        intent.putExtra("type", type);
        intent.putExtra("extra_login_cb_error_msg", errMsg);
        handleLoginFailure(intent);
    }

    /**
     * The tag is read before the throttle check, but a throttled click returns without doing
     * anything.
     */
    @Override
    public void onClick(View v) {
        // True when ClickThrottle.isThrottled(500) reports the click came too soon after a
        // previous one.
        boolean isShortTimeClick = ClickThrottle.isThrottled(500);
        Object object = v.getTag();
        int tagSnsType = -1;
        if (object instanceof Integer) {
            tagSnsType = (int) object;
        }
        if (isShortTimeClick) {
            return;
        }

        if (v.equals(cancelView)) {
            LoginTracker.trackState(LoginState.state, "cancel");
            LoginState.state = 100;
            finish();
        } else if (v.equals(termsTextView)) {
            if (!isZoneIn) {
                IAppService appService = BizServiceManager.getService(IAppService.class);
                if (appService != null) {
                    appService.showPrivacyTerms(AppContextProvider.getAppContext(),0);
                }
            }
        } else if(v.equals(moreArrow)){
            setMoreExpanded(true);
            noLastLoginRecyclerView.setVisibility(View.VISIBLE);
            otherTextView.setOnClickListener(null);
        }else if(tagSnsType == 3){
            try {
                UserRouter.launchPhoneVerifyActivity(this, 1, 2,
                        lastRequestTime, requestPageCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Views without an Integer tag keep -1 and start nothing.
            if(tagSnsType != -1){
                startSnsLogin(tagSnsType);
            }
        }
    }

    /**
     * Closes any progress dialog and clears SnsLoginManager's callback before the activity is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        dismissProgressDialog();
        SnsLoginManager.getInstance().clearCallback();
        super.onDestroy();
    }

    /**
     * On back, the cancel is tracked and the state reset only if a login had moved it away from
     * 100; the key is still passed to the superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (LoginState.state != 100) {
                LoginTracker.trackState(LoginState.state, "cancel");
                LoginState.state = 100;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Only adds debug logging around the superclass call.
     */
    @Override
    public void onPause() {
        Logger.debug("BindAccountDialog", "onPause <-------------");
        super.onPause();
    }

    /**
     * Only adds debug logging around the superclass call.
     */
    @Override
    public void onResume() {
        Logger.debug("BindAccountDialog", "onResume <-------------");
        super.onResume();
    }
}
