package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelLazy;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * 登录页面
 */
public final class LoginActivity extends DisposableActivity {
    /**
     * Resolved lazily through ViewModelLazy; read it only through getLoginVm().
     */
    private final sdr loginVm;
    /**
     * Holds the lazily built loading dialog; read it only through getAccountDialog().
     */
    private final sdr accountDialog;

    public LoginActivity() {
        // The store and factory are reached through provider objects, so the activity is asked for
        // them only when the view model is first read, not during construction.
        sbt factoryProducer = (sbt) new DefaultViewModelFactoryProvider(this);
        loginVm = (sdr) new ViewModelLazy((vi.kotlin.i.b) sdk.b(LoginViewModel.class), (vi.kotlin.e.a.a) (sbt) new ViewModelStoreProvider(this),
                (vi.kotlin.e.a.a) factoryProducer);
        // Builds the loading dialog on first access
        final class LoadingDialogInitializer extends sdb implements sbt {
            @Override
            public final Object a() {
                return new LoadingDialog((Context) LoginActivity.this);
            }

            LoadingDialogInitializer() {
                super(0);
            }
        }
        accountDialog = sdv.a((sbt) new LoadingDialogInitializer());
    }

    /**
     * Static entry point for the cancel listener, which cannot call the private hideKeyboard.
     */
    public static final void closeKeyboard(LoginActivity activity) {
        activity.hideKeyboard();
    }

    /**
     * Shows the dialog with the message or dismisses it. A show request while the dialog is
     * already up keeps the old message, and a hide request while hidden does nothing.
     */
    public static final void showLoading(LoginActivity activity, boolean show, String message) {
        if (show) {
            if (!activity.getAccountDialog().isShowing()) {
                activity.getAccountDialog().show();
                activity.getAccountDialog().setMessage(message);
                return;
            }
        } else if (activity.getAccountDialog().isShowing()) {
            activity.getAccountDialog().dismiss();
        }
    }

    private final LoadingDialog getAccountDialog() {
        return (LoadingDialog) this.accountDialog.a();
    }

    private TextView tv_cancel;
    private View llEnterAccount;
    private View llEnterCheckCode;
    private TextView tvAccountName;
    private EditText etAccount;
    private ViewGroup vgAccountError;
    private TextView tvAccountError;
    private TextView tvContinue;
    private TextView tvLoginTip;
    private TextView tvLogin;
    private TextView tvCheckCodeCountDown;
    private TextView tvReSendCheckCode;
    private TextView tvChangeAccount;
    private TextView tvEnterCheckCodeTip;
    private EditText etCheckCode;
    private ViewGroup vgCheckCodeError;
    private TextView tvCheckCodeError;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.eeyeful_login_act);
        // Full width (-1) and the screen height minus 30 dp, anchored to the bottom by gravity 80.
        // For a 2000 px screen at density 3 the height is 2000 - 90 = 1910 px.
        this.getWindow().setLayout(-1, ScreenUtils3.getScreenHeight() - ScreenUtils3.dpToPx(30));
        this.getWindow().setGravity(80);
        // Every view is looked up before any listener or subscription below, because those reach
        // the views through the static getters.
        View tv_cancel = this.findViewById(R.id.tv_cancel);
        sda.b(tv_cancel, "findViewById(R.id.tv_cancel)");
        this.tv_cancel = (TextView) tv_cancel;
        View llEnterAccount = this.findViewById(R.id.llEnterAccount);
        sda.b(llEnterAccount, "findViewById(R.id.llEnterAccount)");
        this.llEnterAccount = llEnterAccount;
        View llEnterCheckCode = this.findViewById(R.id.llEnterCheckCode);
        sda.b(llEnterCheckCode, "findViewById(R.id.llEnterCheckCode)");
        this.llEnterCheckCode = llEnterCheckCode;
        View tvAccountName = this.findViewById(R.id.tvAccountName);
        sda.b(tvAccountName, "findViewById(R.id.tvAccountName)");
        this.tvAccountName = (TextView) tvAccountName;
        View etAccount = this.findViewById(R.id.etAccount);
        sda.b(etAccount, "findViewById(R.id.etAccount)");
        this.etAccount = (EditText) etAccount;
        View vgAccountError = this.findViewById(R.id.vgAccountError);
        sda.b(vgAccountError, "findViewById(R.id.vgAccountError)");
        this.vgAccountError = (ViewGroup) vgAccountError;
        View tvAccountError = this.findViewById(R.id.tvAccountError);
        sda.b(tvAccountError, "findViewById(R.id.tvAccountError)");
        this.tvAccountError = (TextView) tvAccountError;
        View tvContinue = this.findViewById(R.id.tvContinue);
        sda.b(tvContinue, "findViewById(R.id.tvContinue)");
        this.tvContinue = (TextView) tvContinue;
        View tvLoginTip = this.findViewById(R.id.tvLoginTip);
        sda.b(tvLoginTip, "findViewById(R.id.tvLoginTip)");
        this.tvLoginTip = (TextView) tvLoginTip;
        View tvLogin = this.findViewById(R.id.tvLogin);
        sda.b(tvLogin, "findViewById(R.id.tvLogin)");
        this.tvLogin = (TextView) tvLogin;
        View tvCheckCodeCountDown = this.findViewById(R.id.tvCheckCodeCountDown);
        sda.b(tvCheckCodeCountDown, "findViewById(R.id.tvCheckCodeCountDown)");
        this.tvCheckCodeCountDown = (TextView) tvCheckCodeCountDown;
        View tvReSendCheckCode = this.findViewById(R.id.tvReSendCheckCode);
        sda.b(tvReSendCheckCode, "findViewById(R.id.tvReSendCheckCode)");
        this.tvReSendCheckCode = (TextView) tvReSendCheckCode;
        View tvChangeAccount = this.findViewById(R.id.tvChangeAccount);
        sda.b(tvChangeAccount, "findViewById(R.id.tvChangeAccount)");
        this.tvChangeAccount = (TextView) tvChangeAccount;
        View tvEnterCheckCodeTip = this.findViewById(R.id.tvEnterCheckCodeTip);
        sda.b(tvEnterCheckCodeTip, "findViewById(R.id.tvEnterCheckCodeTip)");
        this.tvEnterCheckCodeTip = (TextView) tvEnterCheckCodeTip;
        View etCheckCode = this.findViewById(R.id.etCheckCode);
        sda.b(etCheckCode, "findViewById(R.id.etCheckCode)");
        this.etCheckCode = (EditText) etCheckCode;
        View vgCheckCodeError = this.findViewById(R.id.vgCheckCodeError);
        sda.b(vgCheckCodeError, "findViewById(R.id.vgCheckCodeError)");
        this.vgCheckCodeError = (ViewGroup) vgCheckCodeError;
        View tvCheckCodeError = this.findViewById(R.id.tvCheckCodeError);
        sda.b(tvCheckCodeError, "findViewById(R.id.tvCheckCodeError)");
        this.tvCheckCodeError = (TextView) tvCheckCodeError;
        TextView textView = this.tvEnterCheckCodeTip;
        if (textView == null) {
            sda.a("tvEnterCheckCodeTip");
        }

        // A movement method is needed for clickable spans in this text to receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView = this.tvLoginTip;
        if (textView == null) {
            sda.a("tvLoginTip");
        }

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView = this.tvLoginTip;
        if (textView == null) {
            sda.a("tvLoginTip");
        }

        // A transparent highlight keeps a tapped link from being painted with a highlight
        // background.
        textView.setHighlightColor(ib.c((Context) ScreenUtils3.getApplication(), android.R.color.transparent));
        String link1 = ScreenUtils3.getApplication().getResources().getString(R.string.xy_eeyeful_login_tip_link1);
        sda.b(link1, "app.resources.getString(this)");
        String link2 = ScreenUtils3.getApplication().getResources().getString(R.string.xy_eeyeful_login_tip_link2);
        sda.b(link2, "app.resources.getString(this)");
        String format = ScreenUtils3.getApplication().getResources().getString(R.string.xy_eeyeful_login_tip);
        sda.b(format, "app.resources.getString(this)");
        Object[] params = new Object[]{link1, link2};
        // The tip format takes the two link texts as its two arguments, in this order.
        format = String.format(format, Arrays.copyOf(params, params.length));
        sda.b(format, "java.lang.String.format(this, *args)");
        CharSequence tipText = format;
        // Start of each link text inside the formatted tip. Each span covers that start plus the
        // link length, so a 4-character link at position 10 covers 10 to 14.
        int userInfo = sfc.a(tipText, link1, 0, 6);
        int privacy = sfc.a(tipText, link2, 0, 6);
        SpannableString spannableTipString = new SpannableString(tipText);
        ForegroundColorSpan userInfoColorSpan = new ForegroundColorSpan(Color.parseColor("#3374ff"));
        UserAgreementSpan userAgreementSpan = new UserAgreementSpan(this);
        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(Color.parseColor("#3374ff"));
        PrivacyPolicySpan privacyPolicySpan = new PrivacyPolicySpan(this);
        // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE. Each link gets a click span and a blue color span
        // over the same range.
        spannableTipString.setSpan(userAgreementSpan, userInfo, link1.length() + userInfo, 17);
        spannableTipString.setSpan(userInfoColorSpan, userInfo, link1.length() + userInfo, 17);
        spannableTipString.setSpan(privacyPolicySpan, privacy, link2.length() + privacy, 17);
        spannableTipString.setSpan(privacyColorSpan, privacy, link2.length() + privacy, 17);
        TextView tipView = this.tvLoginTip;
        if (tipView == null) {
            sda.a("tvLoginTip");
        }

        tipView.setText((CharSequence) spannableTipString);
        TextView cancelView = this.tv_cancel;
        if (cancelView == null) {
            sda.a("tv_cancel");
        }

        cancelView.setOnClickListener((View.OnClickListener) (new CancelClickListener(this)));
        TextView continueView = this.tvContinue;
        if (continueView == null) {
            sda.a("tvContinue");
        }

        continueView.setOnClickListener((View.OnClickListener) (new ContinueClickListener(this)));
        EditText accountInput = this.etAccount;
        if (accountInput == null) {
            sda.a("etAccount");
        }

        ((TextView) accountInput).addTextChangedListener((TextWatcher) (new AccountTextWatcher(this)));
        EditText checkCodeInput = this.etCheckCode;
        if (checkCodeInput == null) {
            sda.a("etCheckCode");
        }

        ((TextView) checkCodeInput).addTextChangedListener((TextWatcher) (new CheckCodeTextWatcher(this)));
        TextView resendView = this.tvReSendCheckCode;
        if (resendView == null) {
            sda.a("tvReSendCheckCode");
        }

        resendView.setOnClickListener((View.OnClickListener) (new ResendCheckCodeClickListener(this)));
        TextView changeAccountView = this.tvChangeAccount;
        if (changeAccountView == null) {
            sda.a("tvChangeAccount");
        }

        changeAccountView.setOnClickListener((View.OnClickListener) (new ChangeAccountClickListener(this)));
        TextView loginView = this.tvLogin;
        if (loginView == null) {
            sda.a("tvLogin");
        }

        loginView.setOnClickListener((View.OnClickListener) (new LoginClickListener(this)));
        // Each subscription below is added to the disposables held by the base activity.
        rrh observable = this.getLoginVm().loadingBehaviorSubject.c(rjh.b());
        sda.b(observable, "loginVM.loadingBehaviorS\u2026  .distinctUntilChanged()");
        rrh onMain = observable.a(rid.a());
        sda.a(onMain);
        rqo.a(rqq.a(onMain, (sbu) (new LoginResultObserver(this))), this.disposables);
        observable = this.getLoginVm().isAbroadBehaviorSubject.c(rjh.b());
        sda.b(observable, "loginVM.isAbroadBehavior\u2026  .distinctUntilChanged()");
        onMain = observable.a(rid.a());
        sda.a(onMain);
        rqo.a(rqq.a(onMain, (sbu) (new ChangeTipObserver(this))), this.disposables);
        // The abroad flag picks a label resource, which is resolved to text and shown in
        // tvAccountName.
        rik disposable = this.getLoginVm().isAbroadBehaviorSubject.d((rix) AbroadToHintMapper.INSTANCE).d((rix) HintResourceMapper.INSTANCE).a((riw) (new LoginTipSetter(this)));
        sda.b(disposable, "loginVM.isAbroadBehavior\u2026tName.text = it\n        }");
        rqo.a(disposable, this.disposables);
        disposable = this.getLoginVm().accountHintTipBehaviorSubject.a((riw) (new AccountHintSetter(this)));
        sda.b(disposable, "loginVM.accountHintTipBe\u2026count.hint = it\n        }");
        rqo.a(disposable, this.disposables);
        // The account text is emitted together with steps equal to Enter_CheckCode. The combiner
        // keeps only the account, which becomes the highlighted code-sent tip.
        observable = rrh.a((rrk) this.getLoginVm().accountBehaviorSubject, (rrk) this.getLoginVm().stepBehaviorSubject.a((riz) CheckCodeStepFilter.INSTANCE), (rit) FirstTextCombiner.INSTANCE);
        sda.b(observable, "Observable\n        .comb\u2026{ t1, _ -> t1 }\n        )");
        observable = observable.a(rqu.b()).d((rix) AccountInfoMapper.INSTANCE);
        sda.b(observable, "Observable\n        .comb\u2026 )\n          ss\n        }");
        onMain = observable.a(rid.a());
        sda.a(onMain);
        rqo.a(rqq.a(onMain, (sbu) (new ChangeTipSpanSetter(this))), this.disposables);
        // Account values go through an 800 ms timed step before being written back. The filter
        // drops values equal to the field's text; otherwise each typed edit would be set again,
        // rerunning the watcher and moving the cursor.
        observable = ((rrh) this.getLoginVm().accountBehaviorSubject).a(rqu.b()).a(800L, TimeUnit.MILLISECONDS, rqu.a(), false).c(rjh.b());
        sda.b(observable, "loginVM.accountBehaviorS\u2026  .distinctUntilChanged()");
        onMain = observable.a(rid.a());
        sda.a(onMain);
        observable = onMain.a((riz) (new AccountChangedFilter(this)));
        sda.b(observable, "loginVM.accountBehaviorS\u2026t.text.toString() != it }");
        rqo.a(rqq.a(observable, (sbu) (new AccountTextSetter(this))), this.disposables);
        observable = this.getLoginVm().checkCodeBehaviorSubject.c(rjh.b());
        sda.b(observable, "loginVM.checkCodeBehavio\u2026  .distinctUntilChanged()");
        onMain = observable.a(rid.a());
        sda.a(onMain);
        // Same guard as for the account: only codes that differ from the field's current text are
        // written back.
        observable = onMain.a((riz) (new CheckCodeChangedFilter(this)));
        sda.b(observable, "loginVM.checkCodeBehavio\u2026e.text.toString() != it }");
        rqo.a(rqq.a(observable, (sbu) (new CheckCodeTextSetter(this))), this.disposables);
        observable = this.getLoginVm().accountErrorBehaviorSubject.c(rjh.b());
        sda.b(observable, "loginVM.accountErrorBeha\u2026  .distinctUntilChanged()");
        onMain = observable.a(rid.a());
        sda.a(onMain);
        rqo.a(rqq.a(onMain, (sbu) (new AccountErrorObserver(this))), this.disposables);
        observable = this.getLoginVm().checkCodeErrorBehaviorSubject.c(rjh.b());
        sda.b(observable, "loginVM.checkCodeErrorBe\u2026  .distinctUntilChanged()");
        onMain = observable.a(rid.a());
        sda.a(onMain);
        rqo.a(rqq.a(onMain, (sbu) (new CheckCodeErrorObserver(this))), this.disposables);
        // Both buttons get the activated state, not enabled, so they still receive clicks while
        // the flag is false.
        onMain = ((rrh) this.getLoginVm().continueEnabledBehaviorSubject).a(rid.a());
        sda.a(onMain);
        rqo.a(rqq.a(onMain, (sbu) (new ContinueEnabledObserver(this))), this.disposables);
        onMain = ((rrh) this.getLoginVm().loginEnabledBehaviorSubject).a(rid.a());
        sda.a(onMain);
        rqo.a(rqq.a(onMain, (sbu) (new LoginEnabledObserver(this))), this.disposables);
        onMain = ((rrh) this.getLoginVm().countDownBehaviorSubject).a(rid.a());
        sda.a(onMain);
        rqo.a(rqq.a(onMain, (sbu) (new CountDownObserver(this))), this.disposables);
        onMain = ((rrh) this.getLoginVm().resendVisibilityBehaviorSubject).a(rid.a());
        sda.a(onMain);
        rqo.a(rqq.a(onMain, (sbu) (new ResendVisibilityObserver(this))), this.disposables);
        onMain = ((rrh) this.getLoginVm().stepBehaviorSubject).a(rid.a());
        sda.a(onMain);
        rqo.a(rqq.a(onMain, (sbu) (new LoginStepObserver(this))), this.disposables);
        // Any value on the finish stream closes the page with RESULT_OK.
        onMain = ((rrh) this.getLoginVm().finishBehaviorSubject).a(rid.a());
        sda.a(onMain);
        rqo.a(rqq.a(onMain, (sbu) (new FinishOnSuccessObserver(this))), this.disposables);
        // Reported only after all views and subscriptions are in place.
        LoginPageMonitor monitor = LoginPageMonitor.INSTANCE;
        LoginPageMonitor.onPageCreated();
    }

    @Override
    public final void finish() {
        // The transition has to follow finish() to replace the default exit animation with the
        // bottom slide.
        super.finish();
        this.overridePendingTransition(R.anim.eeyeful_slide_in_bottom, R.anim.eeyeful_slide_out_bottom);
    }

    @Override
    public final void onDestroy() {
        // The view fields are still set here, so the keyboard can be hidden after the base
        // teardown.
        super.onDestroy();
        this.hideKeyboard();
    }

    private final LoginViewModel getLoginVm() {
        return (LoginViewModel) this.loginVm.a();
    }

    public static final LoginViewModel loginVmOf(LoginActivity activity) {
        return activity.getLoginVm();
    }

    /**
     * Clears focus from both inputs, then hides the soft keyboard through each input's window
     * token. If the service is missing or is not an InputMethodManager, only the focus is cleared.
     */
    private final void hideKeyboard() {
        EditText accountInput = this.etAccount;
        if (accountInput == null) {
            sda.a("etAccount");
        }

        accountInput.clearFocus();
        EditText checkCodeInput = this.etCheckCode;
        if (checkCodeInput == null) {
            sda.a("etCheckCode");
        }

        checkCodeInput.clearFocus();
        Object systemService = ScreenUtils3.getApplication().getSystemService("input_method");
        InputMethodManager manager = (InputMethodManager) (!(systemService instanceof InputMethodManager) ? null
                : systemService);

        if (manager != null) {
            EditText accountView = this.etAccount;
            if (accountView == null) {
                sda.a("etAccount");
            }

            manager.hideSoftInputFromWindow(accountView.getWindowToken(), 0);
        }

        if (manager != null) {
            EditText checkCodeView = this.etCheckCode;
            if (checkCodeView == null) {
                sda.a("etCheckCode");
            }

            manager.hideSoftInputFromWindow(checkCodeView.getWindowToken(), 0);
        }

    }

    /**
     * These static getters give the listener and observer classes access to the private views.
     */
    public static final TextView getTvChangeAccount(LoginActivity activity) {
        TextView view = activity.tvChangeAccount;
        if (view == null) {
            sda.a("tvChangeAccount");
        }
        return view;
    }

    public static final TextView getTvAccountName(LoginActivity activity) {
        TextView view = activity.tvAccountName;
        if (view == null) {
            sda.a("tvAccountName");
        }
        return view;
    }

    public static final EditText getEtAccount(LoginActivity activity) {
        EditText view = activity.etAccount;
        if (view == null) {
            sda.a("etAccount");
        }
        return view;
    }

    public static final TextView getTvEnterCheckCodeTip(LoginActivity activity) {
        TextView view = activity.tvEnterCheckCodeTip;
        if (view == null) {
            sda.a("tvEnterCheckCodeTip");
        }
        return view;
    }

    public static final EditText getEtCheckCode(LoginActivity activity) {
        EditText view = activity.etCheckCode;
        if (view == null) {
            sda.a("etCheckCode");
        }
        return view;
    }

    public static final ViewGroup getVgAccountError(LoginActivity activity) {
        ViewGroup view = activity.vgAccountError;
        if (view == null) {
            sda.a("vgAccountError");
        }
        return view;
    }

    public static final TextView getTvAccountError(LoginActivity activity) {
        TextView view = activity.tvAccountError;
        if (view == null) {
            sda.a("tvAccountError");
        }
        return view;
    }

    public static final ViewGroup getVgCheckCodeError(LoginActivity activity) {
        ViewGroup view = activity.vgCheckCodeError;
        if (view == null) {
            sda.a("vgCheckCodeError");
        }
        return view;
    }

    public static final TextView getTvCheckCodeError(LoginActivity activity) {
        TextView view = activity.tvCheckCodeError;
        if (view == null) {
            sda.a("tvCheckCodeError");
        }
        return view;
    }

    public static final TextView getTvContinue(LoginActivity activity) {
        TextView view = activity.tvContinue;
        if (view == null) {
            sda.a("tvContinue");
        }
        return view;
    }

    public static final TextView getTvLogin(LoginActivity activity) {
        TextView view = activity.tvLogin;
        if (view == null) {
            sda.a("tvLogin");
        }
        return view;
    }

    public static final TextView getTvCheckCodeCountDown(LoginActivity activity) {
        TextView view = activity.tvCheckCodeCountDown;
        if (view == null) {
            sda.a("tvCheckCodeCountDown");
        }
        return view;
    }

    public static final TextView getTvReSendCheckCode(LoginActivity activity) {
        TextView view = activity.tvReSendCheckCode;
        if (view == null) {
            sda.a("tvReSendCheckCode");
        }
        return view;
    }

    public static final View getLlEnterAccount(LoginActivity activity) {
        View view = activity.llEnterAccount;
        if (view == null) {
            sda.a("llEnterAccount");
        }
        return view;
    }

    public static final View getLlEnterCheckCode(LoginActivity activity) {
        View view = activity.llEnterCheckCode;
        if (view == null) {
            sda.a("llEnterCheckCode");
        }
        return view;
    }
}
