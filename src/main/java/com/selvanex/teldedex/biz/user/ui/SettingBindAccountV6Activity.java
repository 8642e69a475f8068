/*
 * Shows the sign-in and account-binding choices and runs the chosen login to its end. onCreate
 * picks a domestic or an international layout from the region, binds only that layout's views,
 * then shows either the last-used account panel or the provider buttons. A click goes through
 * onClick to startSnsLogin, or to startPhoneVerify for phone numbers. SnsLoginManager reports back
 * through onAuthComplete, onAuthFail or onAuthCancel. A completed auth starts a server login
 * tagged with loginRequestId, and onLoginResult accepts only results with that id; on success it
 * broadcasts and closes the screen after a delay. The static LoginState.state, loginType,
 * loginRequestId and the single progress dialog are shared across these callbacks.
 */
package com.selvanex.teldedex.biz.user.ui;

import com.selvanex.teldedex.biz.user.R;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.common.ui.SpannableTextView;
import com.selvanex.teldedex.router.AppRouter;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.VideoRouter;
import com.selvanex.teldedex.router.app.IAppService;
import com.selvanex.teldedex.router.community.ICommunityAPI;
import com.selvanex.teldedex.router.user.SnsAuthListener;
import com.selvanex.teldedex.router.user.UserRouter;
import com.selvanex.teldedex.router.user.model.LastLoginModel;
import com.selvanex.teldedex.router.user.model.SnsAuthTransData;
import com.selvanex.teldedex.util.SpanUtils;
import com.selvanex.teldedex.xyui.RoundedTextView;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import unnamed.AccountRepository;
import unnamed.AppContextProvider;
import unnamed.DialogAction;
import unnamed.DialogBuilder;
import unnamed.GoogleServiceChecker;
import unnamed.GlideImageLoader;
import unnamed.InsBindRequest;
import unnamed.LastLoginManager;
import unnamed.LoginAwareActivity;
import unnamed.LoginProviderList;
import unnamed.LoginState;
import unnamed.LoginTracker;
import unnamed.Logger;
import unnamed.ClickThrottle;
import unnamed.NetworkUtils;
import unnamed.Section;
import unnamed.SnsLoginErrorHandler;
import unnamed.SnsLoginManager;
import unnamed.SnsServerLoginManager;
import unnamed.ShareErrorHelper;
import unnamed.ToastUtils;
import unnamed.ViewHighlighter;
import unnamed.ViewTracker;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Acts as its own click listener and as the SnsAuthListener passed to SnsLoginManager, so every
 * button and every auth outcome comes back to this instance.
 */
public class SettingBindAccountV6Activity extends LoginAwareActivity
        implements View.OnClickListener, SnsAuthListener {

    /**
     * Read from the start intent with a default of -1 and passed unchanged to every server-login
     * and phone-verify launch.
     */
    private long requestPageCode = -1;

    /**
     * Source label for login tracking; onCreate replaces an empty or missing value with "other".
     */
    private String loginFrom;

    /**
     * Built on demand by showProgressDialog; at most one is showing at a time, and the field is
     * kept after cancel.
     */
    private ProgressDialog progressDialog;
    /**
     * Chooses how the terms sentence is built and whether a tap on termsText opens the privacy
     * terms.
     */
    private boolean isInIndia = false;

    /**
     * Bound to the main looper in onCreate, so the delayed success step runs on the UI thread;
     * every other message code is ignored.
     */
    final class LoginResultHandler extends Handler {

        public LoginResultHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent one second after a successful login. It broadcasts login=true before
                // finish() so listeners hear the result while this screen still exists, then shows
                // the toast and drops the dialog.
                case 4097:
                    Intent localIntent = new Intent("com.selvanex.teldedex.intent.action.LOGINRESULT");
                    localIntent.putExtra("login", true);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(localIntent);

                    ToastUtils.show(SettingBindAccountV6Activity.this, R.string.xiaoying_str_com_msg_register_sucess, 1);
                    dismissProgressDialog();
                    finish();
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * The type last passed to startSnsLogin, and -1 until then. onActivityResult forwards it,
     * tracking records it, and handleLoginFailed checks it for type 52. Phone verification does
     * not change it.
     */
    private int loginType = -1;

    /**
     * Intent flag, default true; the last-login panel shows only when this and hasLastLogin are
     * both true.
     */
    private boolean needLastLogin = true;
    /**
     * Filled from the INTENT_EXTRA_LOGIN_NO_MODIFY extra, default true. A successful login opens
     * the account info editor only when this is true and the server asks for it.
     */
    private boolean needAccountEditor = true;

    /**
     * True outside China. It picks the layout, and it decides which view fields are bound; the
     * other branch's fields stay null.
     */
    private boolean isInternational;
    private boolean hasLastLogin;
    /**
     * Set to the current time at each completed auth. onLoginResult drops any result whose id
     * differs, so a late result from an earlier attempt cannot close the screen. It stays -1 until
     * the first auth completes.
     */
    private long loginRequestId = -1;

    private View cancelButton;
    private View lastLoginLayout;
    private DynamicLoadingImageView lastAvatar;
    private TextView lastLoginName;
    private RoundedTextView startLoginButton;
    private TextView lastOtherView;

    private LinearLayout domesticLayout;
    private View qqButton;
    private View wechatButton;
    private View weiboButton;
    /**
     * Each of these arrays holds three slots and is created only in the international branch of
     * onCreate, so they are null in the domestic layout.
     */
    private TextView[] mainLoginTexts;
    private ImageView[] mainLoginIcons;
    private RelativeLayout[] mainLoginLayouts;
    private TextView[] subLoginButtons;
    private RelativeLayout dividerLayout;
    private LinearLayout otherLayout;
    private View otherLoginLayout;

    private LinearLayout internationalLayout;

    private View phoneButton, phoneLoginLayout;

    private SpannableTextView termsText;
    private View huaweiLayout;
    private ImageView huaweiButton;

    /**
     * Holds the provider list for the current country, or the default list when the lookup gives
     * null or nothing.
     */
    private List<LoginProviderList.LoginProvider> providers;
    /**
     * Records whether at least one secondary slot was filled. setLoginLayoutVisibility reads it
     * when the provider lists are shown again.
     */
    private boolean hasSubProviders;

    /**
     * Fills the three main and three secondary slots in list order, skipping providers that cannot
     * run. Example: main types [25, 28, 29, 38] plus secondary [3] with Google services
     * unavailable gives main slots 28, 29 and 38, and 38 takes the last slot. Type 3 takes the
     * first secondary slot, and the other two secondary buttons are hidden. Requires the
     * international arrays, dividerLayout and otherLayout to be bound first.
     */
    private void loadLoginProviders() {

        providers = LoginProviderList.getProviders(SettingBindAccountV6Activity.this, AppStateModel.getInstance().getCountryCode(), "2");
        if (providers == null || providers.isEmpty()) {
            providers = LoginProviderList.getDefaultProviders();
        }

        int mainIndex = 0;
        int subIndex = 0;

        for (int i = 0; i < providers.size(); i++) {
            LoginProviderList.LoginProvider provider = providers.get(i);

            // A non-zero availability result means the services cannot be used. The skipped
            // provider does not use up a slot, so the next provider moves forward.
            if (provider.snsType == 25 &&
                    GoogleServiceChecker.getInstance().checkAvailability(this) != 0) {
                // Skip Google login when Google services are unavailable.
                continue;
            }

            // Providers past the third in either group are dropped. The snsType stored as the tag
            // is what onClick reads back to start that login.
            if (provider.isMain && mainIndex < 3) {
                setProviderViews(mainLoginTexts[mainIndex], mainLoginIcons[mainIndex], mainLoginLayouts[mainIndex], provider.snsType, true);
                mainLoginLayouts[mainIndex].setTag(provider.snsType);
                mainLoginLayouts[mainIndex].setOnClickListener(this);
                mainIndex++;
            } else if (!provider.isMain && subIndex < 3) {
                setProviderViews(subLoginButtons[subIndex], null, null, provider.snsType, false);
                subLoginButtons[subIndex].setTag(provider.snsType);
                subLoginButtons[subIndex].setOnClickListener(this);
                subIndex++;
            }
        }

        // Hide unused main login buttons.
        for (; mainIndex < 3; mainIndex++) {
            mainLoginLayouts[mainIndex].setVisibility(View.GONE);
        }

        // Hide the secondary login area if no provider is left for it, else hide its unused buttons.
        hasSubProviders = subIndex > 0;
        // With no secondary provider, the divider and the secondary row are hidden together.
        // Otherwise only the unused buttons after the last filled index are hidden.
        if (subIndex == 0) {
            dividerLayout.setVisibility(View.GONE);
            otherLayout.setVisibility(View.GONE);
        } else {
            for (; subIndex < 3; subIndex++) {
                subLoginButtons[subIndex].setVisibility(View.GONE);
            }
        }

    }

    /**
     * Styles one provider slot from its snsType using fixed lookup chains. A main slot gets an
     * icon, a background and a highlight, and its text reads "continue with <provider>". A
     * secondary slot gets only the bare provider name.
     */
    private void setProviderViews(TextView stateTextView,
                                  ImageView stateImageView,
                                  RelativeLayout layout,
                                  int snsType,
                                  boolean isMain) {
        // Secondary slots pass null for the icon and layout, so only the text step below applies
        // to them.
        if (isMain && stateImageView != null && layout != null) {
            int imageResId = (snsType == 25 ? R.drawable.user_icon_login_google :
                    (snsType == 28 ? R.drawable.user_icon_login_facebook :
                            (snsType == 29 ? R.drawable.user_icon_login_twitter :
                                    (snsType == 38 ? R.drawable.user_icon_login_line :
                                            (snsType == 3 ? R.drawable.user_icon_login_phone :
                                                    (snsType == 31 ? R.drawable.user_icon_login_instagram :
                                                            -1))))));
            stateImageView.setImageResource(imageResId);

            // The background chain covers more types than the icon chain, and any unmatched type
            // falls back to the last drawable in the chain. Example: type 46 gets its own
            // background, while an unknown type such as 99 gets the fallback.
            int layoutResId = (snsType == 25 ? R.drawable.user_bg_googlex :
                    (snsType == 28 ? R.drawable.user_shape_bg_login_fb :
                            (snsType == 29 ? R.drawable.user_bg_twitter :
                                    (snsType == 38 ? R.drawable.user_bg_line :
                                            (snsType == 3 ? R.drawable.user_bg_phone :
                                                    (snsType == 31 ? R.drawable.user_bg_ins :
                                                            (snsType == 11 ? R.drawable.user_bg_qq :
                                                                    (snsType == 7 ? R.drawable.user_bg_wechat :
                                                                            (snsType == 1 ? R.drawable.user_bg_weibo :
                                                                                    (snsType == 46 ? R.drawable.user_bg_huawei2 :
                                                                                            R.drawable.user_bg_weibo))))))))));
            layout.setBackgroundResource(layoutResId);
            ViewHighlighter.highlight(SettingBindAccountV6Activity.this, layout);
        }

        // Only six types have a label string; any other type yields -1.
        int textResId = (snsType == 25 ? teldedex.aivideo.com.vmmsbase.R.string.xiaoying_str_com_intl_share_google :
                (snsType == 28 ? teldedex.aivideo.com.vmmsbase.R.string.xiaoying_str_com_intl_share_facebook :
                        (snsType == 29 ? teldedex.aivideo.com.vmmsbase.R.string.xiaoying_str_com_intl_share_twitter :
                                (snsType == 38 ? teldedex.aivideo.com.vmmsbase.R.string.xiaoying_str_com_intl_share_line :
                                        (snsType == 3 ? teldedex.aivideo.com.vmmsbase.R.string.xiaoying_str_login_telephone :
                                                (snsType == 31 ? teldedex.aivideo.com.vmmsbase.R.string.xiaoying_str_com_intl_share_instagram :
                                                        -1))))));

        // For a type with no label the text keeps whatever the layout set.
        if (textResId != -1) {
            String provider = getResources().getString(textResId);
            // Main slots pass the provider name as the format argument of the continue string;
            // secondary slots show the name alone.
            if (isMain) {
                stateTextView.setText(getResources().getString(R.string.xiaoying_str_com_intl_login_continue, provider));
            } else {
                stateTextView.setText(provider);
            }
        }

    }

    /**
     * Each login logic need jump to this method.
     */
    private void startSnsLogin(int snsType) {

        // Runs before any state changes. Callers usually show the progress dialog first, so the
        // offline path dismisses it and returns with loginType and LoginState untouched.
        if (!NetworkUtils.isNetworkAvailable(SettingBindAccountV6Activity.this, true)) {
            ToastUtils.show(this, R.string.xiaoying_str_com_msg_network_inactive, 1);
            dismissProgressDialog();
            return;
        }

        // Records the previous state under "login" before resetting it to 100. Resetting first
        // would log 100 instead of the state being left.
        LoginTracker.trackState(LoginState.state, "login");
        // Reset the login state
        LoginState.state = 100;

        // Stored before the auth starts, because results that arrive through onActivityResult need
        // this type to be routed to the right handler.
        loginType = snsType;

        // Clears the share error configuration and the recorded error so the new attempt starts
        // without the last attempt's error.
        ShareErrorHelper.SdkConfig.reset();

        ShareErrorHelper.clear();

        // Passes this activity as the listener, so the outcome arrives through onAuthComplete,
        // onAuthFail or onAuthCancel.
        SnsLoginManager.getInstance().startAuth(this, new SnsAuthTransData.Builder()
                .snsType(loginType)
                .snsAuthListener(this)
        );

        getApplicationContext();
        LoginTracker.trackLoginStart(LoginTracker.getSnsName(snsType), loginFrom, snsType + "");

        // Only for the "meast" zone, a map is built holding the community-support flag, the
        // country, the zone and the default locale.
        if ("meast".equals(AppStateModel.getInstance().getZoneCode())) {
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("socialEnable",
                    AppStateModel.getInstance().getSnsConfig().isCommunitySupport() ?
                            "enable" : "disable");
            eventMap.put("country", AppStateModel.getInstance().getCountryCode());
            eventMap.put("zone", AppStateModel.getInstance().getZoneCode());
            eventMap.put("localeinfo", Locale.getDefault().toString());
            getApplicationContext();
        }
    }

    /**
     * Reads the intent extras, then the region, then the matching layout. It binds the views for
     * that region, sets up the terms text, looks up the last login and finally applies visibility.
     * loginHandler is created here, before any login can report back.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent startIntent = getIntent();
        if (startIntent != null) {
            // Every extra has a default, so a plain start without extras gives -1, "other", true
            // and true.
            requestPageCode = getIntent().getLongExtra("intent_extra_request_page_code", -1);
            loginFrom = getIntent().getStringExtra("intent_extra_from");
            if (TextUtils.isEmpty(loginFrom)) {
                loginFrom = "other";
            }
            needLastLogin = getIntent().getBooleanExtra("intent_extra_need_last_login", true);
            needAccountEditor = getIntent().getBooleanExtra("INTENT_EXTRA_LOGIN_NO_MODIFY", true);
        }

        isInternational = !AppStateModel.getInstance().isInChina();

        // The two layouts share the ids found just below. Ids found only in one branch exist only
        // in that region's layout.
        setContentView(isInternational ?
                R.layout.user_act_setting_bind_account_intel :
                R.layout.user_act_setting_bind_account);

        isInIndia = AppStateModel.getInstance().isIn("IN");
        cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        dividerLayout = (RelativeLayout) findViewById(R.id.layout_divider);
        lastLoginLayout = findViewById(R.id.login_last_view);
        lastAvatar = (DynamicLoadingImageView) findViewById(R.id.login_last_avatar);
        lastLoginName = (TextView) findViewById(R.id.login_last_name);
        startLoginButton = (RoundedTextView) findViewById(R.id.login_last_start_login);
        lastOtherView = (TextView) findViewById(R.id.login_last_other);
        // Draws the last-login avatar as a circle.
        lastAvatar.setOval(true);

        loginHandler = new LoginResultHandler(getMainLooper());

        if (!isInternational) {
            domesticLayout = (LinearLayout) findViewById(R.id.login_domestic_layout);
            qqButton = findViewById(R.id.btn_login_qq);
            wechatButton = findViewById(R.id.btn_login_wechat);
            weiboButton = findViewById(R.id.btn_login_weibo);
            phoneButton = findViewById(R.id.btn_login_phone);
            phoneLoginLayout = findViewById(R.id.rl_login_phone);
            phoneInput = (EditText) findViewById(R.id.et_phone_input);
            phoneNextButton = (TextView) findViewById(R.id.tv_phone_next);
            otherLoginLayout = findViewById(R.id.layout_othter_login);
            phoneStyleLayout = (LinearLayout) findViewById(R.id.ll_login_phone_style);
            shanyanLayout = (RelativeLayout) findViewById(R.id.rl_login_shanyan);
            phoneMessageView = (TextView) findViewById(R.id.tv_login_phone_message);
            huaweiButton = (ImageView) findViewById(R.id.btn_login_huawei);

            ViewTracker.track(SettingBindAccountV6Activity.class.getSimpleName(), qqButton);
            ViewTracker.track(SettingBindAccountV6Activity.class.getSimpleName(), wechatButton);
            ViewTracker.track(SettingBindAccountV6Activity.class.getSimpleName(), phoneButton);
            ViewTracker.track(SettingBindAccountV6Activity.class.getSimpleName(), weiboButton);
            // The next button starts at half opacity and reaches full opacity only when the typed
            // number passes the check in the watcher.
            phoneNextButton.setAlpha(0.5f);

            shanyanLayout.setOnClickListener(this);
            huaweiButton.setOnClickListener(this);
            phoneMessageView.setOnClickListener(this);
            qqButton.setOnClickListener(this);
            wechatButton.setOnClickListener(this);
            weiboButton.setOnClickListener(this);
            phoneButton.setOnClickListener(this);
            phoneLoginLayout.setOnClickListener(this);
            phoneNextButton.setOnClickListener(this);

            // Caps the phone field at 15 characters.
            phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            // The constructor that takes a country code needs API 21. Older devices use the
            // default constructor, which formats by the device locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                phoneInput.addTextChangedListener(new PhoneNumberFormattingTextWatcher("CN") {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Locks on the watcher instance. After the base formatting step, it strips
                        // spaces and dashes and tests the result for exactly 11 digits starting
                        // with 1.
                        synchronized (this) {
                            super.afterTextChanged(s);
                            String phoneString = s.toString();

                            boolean isMatch;//是否满足条件打开下一步
                            if (TextUtils.isEmpty(phoneString))
                                isMatch = false;
                            else {
                                //判断电话号码格式是否正确
                                phoneString = phoneString.replaceAll(" ", "");
                                phoneString = phoneString.replaceAll("-", "");
                                // Example: "138 0013 8000" becomes "13800138000", which matches,
                                // so the button turns opaque. "2380013800" fails because it has
                                // only 10 digits and starts with 2.
                                String phoneReg = "^1\\d{10}$";
                                isMatch = Pattern.matches(phoneReg, phoneString);
                            }
                            phoneNextButton.setAlpha(isMatch ? 1f : 0.5f);
                        }
                    }

                });
            } else {
                // Same check as the branch above, but formatting follows the device locale.
                phoneInput.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        synchronized (this) {
                            super.afterTextChanged(s);
                            String phoneString = s.toString();

                            boolean isMatch;//是否满足条件打开下一步
                            if (TextUtils.isEmpty(phoneString))
                                isMatch = false;
                            else {
                                //判断电话号码格式是否正确
                                phoneString = phoneString.replaceAll(" ", "");
                                phoneString = phoneString.replaceAll("-", "");
                                String phoneReg = "^1\\d{10}$";
                                isMatch = Pattern.matches(phoneReg, phoneString);

                            }
                            phoneNextButton.setAlpha(isMatch ? 1f : 0.5f);
                        }
                    }

                });
            }

            // The community service may be missing. Only when it is present and enables phone
            // login does the phone-style block replace the plain phone entries, and the small
            // Huawei button then depends on the separate enable check.
            ICommunityAPI iCommunityAPI = BizServiceManager.getService(ICommunityAPI.class);
            if (iCommunityAPI != null && iCommunityAPI.getChinaPhoneLogin()) {
                phoneStyleLayout.setVisibility(View.VISIBLE);
                phoneLoginLayout.setVisibility(View.GONE);
                phoneButton.setVisibility(View.GONE);
                if (ClickThrottle.isHuaweiLoginEnabled(this)) {
                    huaweiButton.setVisibility(View.VISIBLE);
                } else {
                    huaweiButton.setVisibility(View.GONE);
                }
            } else {
                phoneStyleLayout.setVisibility(View.GONE);

                // Without phone-style login, the enable check chooses between a Huawei row plus
                // the phone button, or the wider phone login row alone. huaweiLayout is assigned
                // only in this branch.
                if (ClickThrottle.isHuaweiLoginEnabled(this)) {
                    phoneLoginLayout.setVisibility(View.GONE);
                    phoneButton.setVisibility(View.VISIBLE);
                    huaweiLayout = findViewById(R.id.rl_login_huawei);
                    TextView huaweiText = (TextView) findViewById(R.id.tv_login_huawei_text);
                    huaweiLayout.setVisibility(View.VISIBLE);

                    String loginProvider = getString(R.string.xiaoying_str_channel_name_huawei);
                    huaweiText.setText(getString(R.string.xiaoying_str_com_intl_login_continue, loginProvider));

                    ViewTracker.track(SettingBindAccountV6Activity.class.getSimpleName(), huaweiLayout);
                    huaweiLayout.setOnClickListener(this);
                } else {
                    huaweiLayout = findViewById(R.id.rl_login_huawei);
                    huaweiLayout.setVisibility(View.GONE);
                    phoneButton.setVisibility(View.GONE);
                    phoneLoginLayout.setVisibility(View.VISIBLE);
                }
            }

        } else {
            // Three fixed slots per group. loadLoginProviders relies on exactly three entries in
            // each array.
            mainLoginIcons = new ImageView[3];
            mainLoginTexts = new TextView[3];
            subLoginButtons = new TextView[3];
            mainLoginLayouts = new RelativeLayout[3];
            mainLoginLayouts[0] = (RelativeLayout) findViewById(R.id.rl_main_login1);
            mainLoginLayouts[1] = (RelativeLayout) findViewById(R.id.rl_main_login2);
            mainLoginLayouts[2] = (RelativeLayout) findViewById(R.id.rl_main_login3);

            mainLoginIcons[0] = (ImageView) findViewById(R.id.icon_main_login1);
            mainLoginIcons[1] = (ImageView) findViewById(R.id.icon_main_login2);
            mainLoginIcons[2] = (ImageView) findViewById(R.id.icon_main_login3);

            mainLoginTexts[0] = (TextView) findViewById(R.id.text_main_login1);
            mainLoginTexts[1] = (TextView) findViewById(R.id.text_main_login2);
            mainLoginTexts[2] = (TextView) findViewById(R.id.text_main_login3);

            subLoginButtons[0] = (TextView) findViewById(R.id.btn_sub_login1);
            subLoginButtons[1] = (TextView) findViewById(R.id.btn_sub_login2);
            subLoginButtons[2] = (TextView) findViewById(R.id.btn_sub_login3);

            // setFlags replaces every paint flag with underline alone, so anti-aliasing is turned
            // back on in the next lines.
            subLoginButtons[0].getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            subLoginButtons[1].getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            subLoginButtons[2].getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

            subLoginButtons[0].getPaint().setAntiAlias(true);
            subLoginButtons[1].getPaint().setAntiAlias(true);
            subLoginButtons[2].getPaint().setAntiAlias(true);

            otherLayout = (LinearLayout) findViewById(R.id.layout_othter);
            internationalLayout = (LinearLayout) findViewById(R.id.login_international_layout);

            // Must run after the arrays, otherLayout and dividerLayout are bound, since it writes
            // into all of them.
            loadLoginProviders();
        }

        // The last-login buttons exist in both layouts. startLoginButton gets its tag later, only
        // when a last login is found.
        startLoginButton.setOnClickListener(this);
        lastOtherView.setOnClickListener(this);

        termsText = (SpannableTextView) findViewById(R.id.text_terms_and_privacy);
        // In India the sentence is built from four spans: gray lead text, a blue link, a gray "&"
        // and a second blue link. Each link opens its own web page.
        if (isInIndia) {
            String termsFirstText = getString(R.string.xiaoying_str_community_pre_terms_and_privacy);
            final String privacyItem = getString(R.string.xiaoying_str_setting_about_privacy_text4);
            final String termsItem = getString(R.string.xiaoying_str_setting_about_privacy_text1);

            SpanUtils spanUtils = new SpanUtils();
            SpanUtils termsFirst = spanUtils.append(termsFirstText);
            termsFirst.foregroundColor = getResources().getColor(R.color.color_8E8E93);
            termsFirst.flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            SpanUtils privacy = spanUtils.append(privacyItem);
            privacy.foregroundColor = getResources().getColor(R.color.color_006bdf);
            privacy.clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AppRouter.startWebPage(SettingBindAccountV6Activity.this,
                            "https://videoapp.example//User_Agreement.html",
                            null);
                }
            };
            privacy.flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            SpanUtils and = spanUtils.append("&");
            and.foregroundColor = getResources().getColor(R.color.color_8E8E93);
            and.flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            SpanUtils user = spanUtils.append(termsItem);
            user.foregroundColor = getResources().getColor(R.color.color_006bdf);
            user.clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AppRouter.startWebPage(SettingBindAccountV6Activity.this,
                            "https://videoapp.example//terms_privacy.html",
                            null);
                }
            };
            user.flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            termsText.setText(spanUtils.create());
            // ClickableSpan clicks are delivered only when a LinkMovementMethod is set on the
            // view.
            termsText.setMovementMethod(new LinkMovementMethod());
        } else {
            String startWith = getResources().getString(R.string.xiaoying_str_studio_login_agree_privacy);
            final String privacyItem = getResources().getString(R.string.iap_vip_renew_privacy_policy);
            final String protocolItem = getResources().getString(R.string.xiaoying_str_setting_about_privacy_text4);
            // Item offsets are counted from the start of the joined string, and the +1 skips the
            // "&". Example: a 6-character lead and a 7-character privacy label put privacy at 6
            // and the protocol label at 6 + 7 + 1 = 14.
            Section sentence = new Section(startWith + privacyItem + "&" + protocolItem);
            sentence.addItem(privacyItem, startWith.length(), getResources().getColor(R.color.color_999999), true);
            sentence.addItem(protocolItem, startWith.length() + privacyItem.length() + 1, getResources().getColor(R.color.color_999999), true);
            termsText.setSpanText(sentence, new SpannableTextView.OnSpanClickListener() {
                @Override
                public void onSpanClick(View widget, String widgetText) {
                    // Matches by span text, so if both labels were the same string only the
                    // privacy branch would run.
                    if (TextUtils.equals(widgetText, privacyItem)) {
                        IAppService iAppService = BizServiceManager.getService(IAppService.class);
                        if (iAppService != null) {
                            iAppService.showPrivacyTerms(AppContextProvider.getContext(), 0);
                        }
                    } else if (TextUtils.equals(widgetText, protocolItem)) {
                        IAppService iAppService = BizServiceManager.getService(IAppService.class);
                        if (iAppService != null) {
                            iAppService.showUserProtocol(AppContextProvider.getContext());
                        }
                    }
                }
            }, false);
        }

        ViewHighlighter.highlight(SettingBindAccountV6Activity.this, cancelButton);

        // The saved account is shown only if it has a name and was saved under the same
        // China/non-China region as now. Its snsType goes into startLoginButton's tag, so a tap
        // starts that login through onClick's tag branch.
        LastLoginModel lastLogin = LastLoginManager.getInstance().getLastLogin(this);
        if (lastLogin != null && !TextUtils.isEmpty(lastLogin.name) && lastLogin.isChina == AppStateModel.getInstance().isInChina()) {
            hasLastLogin = true;
            getResources().getDrawable(R.drawable.vivabase_user_avatar_pressed);
            GlideImageLoader.loadImage(lastLogin.avatarUrl,
                    R.drawable.xiaoying_com_default_avatar, R.drawable.xiaoying_com_default_avatar,
                    lastAvatar);
            lastLoginName.setText(lastLogin.name);
            startLoginButton.setTag(lastLogin.snsType);
        } else {
            hasLastLogin = false;
        }

        // Passes the stored region flag, which matches the layout inflated above.
        setLoginLayoutVisibility(isInternational, hasLastLogin && needLastLogin);
    }

    /**
     * Bound only in the domestic branch of onCreate and null in the international layout.
     */
    private LinearLayout phoneStyleLayout;
    private EditText phoneInput;
    TextView phoneNextButton;
    private RelativeLayout shanyanLayout;
    private TextView phoneMessageView;
    /**
     * The last-login panel and the provider lists are never shown together. isIntl must match the
     * layout in use, since each branch touches views bound only for that region. On the
     * international path, the divider and secondary row come back only if hasSubProviders is true,
     * so "other" never shows an empty secondary area.
     */
    private void setLoginLayoutVisibility(boolean isIntl, boolean showLastLogin) {
        if (isIntl) {
            if (showLastLogin) {
                lastLoginLayout.setVisibility(View.VISIBLE);
                ViewHighlighter.highlight(this, startLoginButton);
                internationalLayout.setVisibility(View.GONE);
                dividerLayout.setVisibility(View.GONE);
                otherLayout.setVisibility(View.GONE);
            } else {
                lastLoginLayout.setVisibility(View.GONE);
                internationalLayout.setVisibility(View.VISIBLE);
                dividerLayout.setVisibility(hasSubProviders ? View.VISIBLE : View.GONE);
                otherLayout.setVisibility(hasSubProviders ? View.VISIBLE : View.GONE);
            }
        } else {
            if (showLastLogin) {
                lastLoginLayout.setVisibility(View.VISIBLE);
                domesticLayout.setVisibility(View.GONE);
                otherLoginLayout.setVisibility(View.GONE);
                dividerLayout.setVisibility(View.GONE);
            } else {
                lastLoginLayout.setVisibility(View.GONE);
                dividerLayout.setVisibility(View.VISIBLE);
                domesticLayout.setVisibility(View.VISIBLE);
                otherLoginLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Drops the dialog and records the result as not successful and cancelled; it does not touch
     * LoginState.state.
     */
    private void onLoginCancel() {
        dismissProgressDialog();
        getApplicationContext();
        LoginTracker.trackLoginResult(false, true, loginFrom, loginType);
        com.selvanex.mobile.core.monitor.user.login.LoginMonitor.onLoginCancel();
    }

    /**
     * A null intent or a missing code gives error code -999 and an empty auid, and the same
     * failure path is taken.
     */
    private void handleLoginFailed(Intent data) {
        dismissProgressDialog();
        int errCode = -999;
        String errMsg = "";
        String auid = "";
        if (data != null) {
            errCode = data.getIntExtra("extra_login_cb_error_code", errCode);
            auid = data.getStringExtra("auid");
        }
        // Handle freeze user case.
        if (errCode == 105 || errCode == 203) {
            // Codes 105 and 203 go only to the freeze dialog and skip the tracking, the error
            // handler and the failure broadcast below.
            showFreezeDialog(auid, errCode);
        } else {
            getApplicationContext();
            LoginTracker.trackLoginResult(false, false, loginFrom, loginType);
            if (data != null) {
                errMsg = data.getStringExtra("extra_login_cb_error_msg");
            }

            String errMsgDetail = "errCode=" + errCode;
            if (!TextUtils.isEmpty(errMsg)) {
                errMsgDetail = errMsgDetail + " errMsg=" + errMsg;
            }

            int type = -1;
            if (data != null) {
                type = data.getIntExtra("type", -1);
            }
            getApplicationContext();
            // A non-null intent whose type is -1 counts as a server failure; anything else counts
            // as an SNS failure. Example: a server result without a "type" extra reads -1 and
            // gives "server fail", while onAuthFail with type 25 gives "sns fail".
            LoginTracker.trackLoginFail((data != null && type == -1) ? "server fail" : "sns fail", errCode, errMsgDetail, loginFrom, loginType);

            com.selvanex.mobile.core.monitor.user.login.LoginMonitor.onLoginFailed(errCode, errMsg);

            // Receives the type, code, message and auid.
            SnsLoginErrorHandler.handleLoginError(this, type, errCode, errMsg, auid);
            // send login result broadcast
            Intent localIntent = new Intent("com.selvanex.teldedex.intent.action.LOGINRESULT");
            // Listeners get login=false for every failure that is not a freeze case.
            localIntent.putExtra("login", false);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(localIntent);
            // For type 52 a dialog is also shown, and its OK button opens phone verification with
            // no number filled in.
            if (loginType == 52) {
                new DialogBuilder.CommonDialogBuilder(this)
                        .content(R.string.viva_comm_dialog_shanyan_error)
                        .positiveText(R.string.xiaoying_str_com_ok)
                        .onPositive(new DialogBuilder.DialogClickListener() {
                            @Override
                            public void onClick(DialogBuilder dialogBuilder, DialogAction action) {
                                startPhoneVerify("");
                            }
                        })
                        .show();
            }

        }
    }

    /**
     * Anything other than the cancel, failed or success action is ignored, as is any result tagged
     * with an earlier request id.
     */
    @Override
    public void onLoginResult(Intent data, long requestId) {
        if (data == null || requestId != loginRequestId) {
            return;
        }

        if ("action_login_cb_cancel".equals(data.getAction())) {
            // The user cancelled the login.
            onLoginCancel();
        } else if ("action_login_cb_failed".equals(data.getAction())) {
            handleLoginFailed(data);
        } else if ("action_login_cb_success".equals(data.getAction())) {
            // The success intent says whether the server wants the profile edited and may carry a
            // bundle for the editor.
            boolean bModifyAccountInfo = data.getBooleanExtra("extra_login_cb_success_arg1", false);
            Bundle bundle = data.getBundleExtra("extra_login_cb_success_bundle");
            getApplicationContext();
            LoginTracker.trackLoginResult(true, false, loginFrom, loginType);
            com.selvanex.mobile.core.monitor.user.login.LoginMonitor.onLoginSuccess();
            // The editor opens with request code 200 and mode 2 only when both flags agree. The
            // delayed close below is scheduled either way.
            if (needAccountEditor && bModifyAccountInfo) {
                Postcard routeBuilder = VideoRouter.getRouterBuilder("/biz_user/AccountInfoEditor");
                if (bundle != null) {
                    routeBuilder.with(bundle);
                }
                routeBuilder.withInt("account_info_editor_mode", 2).navigation(this, 200);
            }
            // One second later message 4097 broadcasts and finishes the screen. onDestroy removes
            // it if the screen goes away first.
            if (loginHandler != null) {
                loginHandler.sendEmptyMessageDelayed(4097, 1000);
            }
        }
    }

    /**
     * Shows the dialog, then builds a map holding the zone and country.
     */
    @Override
    public void onAuthComplete(final int snsType, final Bundle bundle) {
        //授权成功
        showProgressDialog();
        HashMap<String, String> autoParamInfoMap = new HashMap<>();
        autoParamInfoMap.put("zone", AppStateModel.getInstance().getZoneCode());
        autoParamInfoMap.put("country", AppStateModel.getInstance().getCountryCode());

        getApplicationContext();

        // A new id for each completed auth. It is set before the server login starts, so that
        // login's result matches it in onLoginResult.
        loginRequestId = System.currentTimeMillis();
        //进行ins账号绑定
        if(snsType == 31){
            if(!TextUtils.isEmpty(bundle.getString("ins_lg_id"))){
                Log.e("ins_log_check","ins登录 发现 log_id  请求接口");
                String ins_lg_id=bundle.getString("ins_lg_id");
                String uid=bundle.getString("uid");
                InsBindRequest insBindRequest=new InsBindRequest(uid,ins_lg_id);
                // Bind success and bind error both go on to the same server login, so a failed
                // bind never blocks sign-in. The subscription is kept so onDestroy can stop it.
                AccountRepository.getAccountApi().bindInsAccount(insBindRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver() {
                            @Override
                            public void onSuccess(Object o) {
                                Log.e("ins_log_check","insAccountBind success");
                                // Both callbacks build a new SnsServerLoginManager with the same
                                // request id and bundle as the direct path.
                                new SnsServerLoginManager(SettingBindAccountV6Activity.this, loginRequestId, requestPageCode).startServerLogin(bundle, snsType, null);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("ins_log_check","insAccountBind faild");
                                new SnsServerLoginManager(SettingBindAccountV6Activity.this, loginRequestId, requestPageCode).startServerLogin(bundle, snsType, null);
                            }

                            @Override
                            public void onSubscribe(Disposable disposable2) {
                                insBindDisposable = disposable2;
                            }
                        });
            }else{
                Log.e("ins_log_check","普通登录不请求接口");
                new SnsServerLoginManager(SettingBindAccountV6Activity.this, loginRequestId, requestPageCode).startServerLogin(bundle, snsType, null);
            }
        }else{
            Log.e("ins_log_check","普通登录不请求接口");
            new SnsServerLoginManager(SettingBindAccountV6Activity.this, loginRequestId, requestPageCode).startServerLogin(bundle, snsType, null);
        }
    }

    // Handle press BACK key case.
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back records a cancel only when a login state other than 100 is pending, resets it, and
        // always passes the key on to the base class.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (LoginState.state != 100) {
                    LoginTracker.trackState(LoginState.state, "cancel");
                    // Reset the login state
                    LoginState.state = 100;
                }

                break;
            default:
                break;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onResume() {
        Logger.debug("BindAccAc--Morgan", "onResume <-------------");
        super.onResume();
    }

    @Override
    public void onPause() {
        Logger.debug("BindAccAc--Morgan", "onPause <-------------");
        super.onPause();
    }

    /**
     * Auth flows that return through another activity deliver their result here, and it is handed
     * to SnsLoginManager along with the stored loginType.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Do logging
        Logger.debug("BindAccAc--Morgan", "onActivityResult <------------- requestCode: " + requestCode);
        Logger.debug("BindAccAc--Morgan", "onActivityResult <------------- resultCode: " + resultCode);

        // Forward the result to SnsLoginManager.
        SnsLoginManager.getInstance().onActivityResult(SettingBindAccountV6Activity.this, loginType, requestCode, resultCode, data);
    }

    // Handle the login fail operation from the sns auth callback
    // and notify login result.
    @Override
    public void onAuthFail(int type, int paramInt, String paramString) {
        Intent intent = new Intent();
        intent.putExtra("extra_login_cb_error_code", paramInt);
        intent.putExtra("type", type);
        intent.putExtra("extra_login_cb_error_msg", paramString);
        handleLoginFailed(intent);
    }

    //
    // Handle the cancel operation from the SnsAuthListener interface.
    //
    @Override
    public void onAuthCancel(int arg0) {
        Logger.debug("BindAccAc--Morgan", "<-------------- onAuthCancel arg0: " + arg0);
        LoginTracker.trackAuthCancel(LoginTracker.getSnsName(arg0));
        LoginTracker.trackState(LoginState.state, "cancel");
        onLoginCancel();
        // Reset the login state
        LoginState.state = 100;
    }

    /**
     * Operation for {@code onClick} listener callback from login entrance list view area.
     *
     * @param v the view which is clicked.
     */
    @Override
    public void onClick(View v) {
        if (ClickThrottle.isFastClick(500)) {
            return;
        }
        Object tag = v.getTag();
        int loginTag = -1;
        if (tag instanceof Integer) {
            loginTag = (int) tag;
        }

        if (v.equals(cancelButton)) {
            LoginTracker.trackState(LoginState.state, "cancel");
            // Reset the login state
            LoginState.state = 100;
            finish();
        } else if (v.equals(lastOtherView)) {
            setLoginLayoutVisibility(isInternational, false);
        } else if (v.equals(weiboButton)) {
            // If the client app is missing, nothing happens here; no dialog and no login starts.
            boolean bClientAvailable = SnsLoginManager.isSnsClientAvailable(this, 1);
            if (bClientAvailable) {
                showProgressDialog();
                startSnsLogin(1);
            }
        } else if (v.equals(huaweiLayout) || v.equals(huaweiButton)) {
            showProgressDialog();
            startSnsLogin(46);
        } else if (v.equals(qqButton)) {
            showProgressDialog();
            startSnsLogin(10);
        } else if (v.equals(wechatButton)) {
            boolean bClientAvailable = SnsLoginManager.isSnsClientAvailable(this, 7);
            if (bClientAvailable) {
                showProgressDialog();
                startSnsLogin(7);
            }
        } else if (v.equals(shanyanLayout)) {
            showProgressDialog();
            startSnsLogin(52);
        } else if (v.equals(phoneMessageView)) {
            startPhoneVerify("");
        } else if (v.equals(phoneButton) || (loginTag == 48)) {
            startPhoneVerify("");
        } else if(v.equals(phoneNextButton)){
            if (phoneInput == null || phoneInput.getText() == null) {
                return;
            }
            // Uses the same cleaning and 11-digit rule as the text watcher, so the button and this
            // check agree. A valid number is passed on to prefill the next screen.
            String phoneNumber = phoneInput.getText().toString().replaceAll(" ", "").replaceAll("-", "");

            //判断电话号码格式是否正确
            String phoneReg = "^1\\d{10}$";
            boolean isMatch = Pattern.matches(phoneReg, phoneNumber);
            if (isMatch) {
                startPhoneVerify(phoneNumber);
            } else {
                ToastUtils.showShort(this, R.string.xiaoying_str_verify_phone_page_result_error_phonenum);
            }
        } else if (v.equals(termsText)) {
            // In India the terms links are spans handled by LinkMovementMethod, so a tap on the
            // view itself does nothing.
            if (!isInIndia) {
                IAppService iAppService = BizServiceManager.getService(IAppService.class);
                if (iAppService != null) {
                    iAppService.showPrivacyTerms(AppContextProvider.getContext(), 0);
                }
            }
        } else {
            // Tag 3 is the phone provider from the international list. Any exception while
            // launching verification is caught and printed.
            if (loginTag == 3) {
                try {
                    startPhoneVerify("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (loginTag != -1) {
                startSnsLogin(loginTag);
            }
        }
    }

    /**
     * Opens phone verification with the current loginRequestId, which is still -1 if no auth has
     * completed, along with requestPageCode and the optional prefilled number.
     */
    private void startPhoneVerify(String number) {
        HashMap<String, String> map = new HashMap<>();
        map.put("From", "手机号登录");
        UserRouter.launchPhoneVerifyActivity(this, 1, 2, loginRequestId, requestPageCode, number);
    }


    /**
     * Set in onCreate and cleared in onDestroy, so a success after destroy schedules nothing.
     */
    private Handler loginHandler;
    /**
     * Captured in onSubscribe so onDestroy can stop the bind request before its callbacks start a
     * server login on a closed screen.
     */
    private Disposable insBindDisposable;

    /**
     * Drops the dialog, cancels the pending bind and the delayed close, and detaches from
     * SnsLoginManager before the base class runs, so no callback reaches this screen afterwards.
     */
    @Override
    public void onDestroy() {
        dismissProgressDialog();
        if (insBindDisposable != null) {
            insBindDisposable.dispose();
            insBindDisposable = null;
        }
        if (loginHandler != null) {
            loginHandler.removeMessages(4097);
            loginHandler = null;
        }
        SnsLoginManager.getInstance().clearCallback();
        super.onDestroy();
    }

    /**
     * Reuses the dialog if one is already showing. The no-title feature must be requested before
     * show(), and the custom content is set after show(). Any exception is swallowed, so a dialog
     * that fails to open never stops the login from starting.
     */
    private void showProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }

            progressDialog = new ProgressDialog(SettingBindAccountV6Activity.this, R.style.MyAlertDialogStyle);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.show();
            progressDialog.setContentView(R.layout.xiaoying_com_simple_dialogue_content);
            // Outside touches do not close it; back does, and the cancel listener does nothing
            // more.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * cancel() closes the dialog but keeps the object. The next show call sees that it is not
     * showing and builds a new one.
     */
    private void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the start intent asks for it, the WeChat button is clicked on the user's behalf. This
     * happens only when that button exists, which means the domestic layout. The extra is removed
     * afterwards so a later onStart does not click it again.
     */
    @Override
    public void onStart() {
        super.onStart();

        Intent intent = getIntent();
        if (intent.getBooleanExtra("INTENT_EXTRA_LOGIN_WECHAT", false)) {
            if (wechatButton != null) {
                wechatButton.performClick();
                getIntent().removeExtra("INTENT_EXTRA_LOGIN_WECHAT");
            }
        }
    }
}
