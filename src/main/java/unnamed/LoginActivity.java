/*
 * Hosts a two-step sign-in sheet, account entry followed by check-code entry, driven by
 * LoginViewModel. onCreate binds every view and attaches click listeners and two text watchers
 * that push typed text into the view model's subjects. It then subscribes small observer objects
 * to the view model's streams to update the views, adding each Disposable to the inherited
 * disposables. Input leaves through the watchers and returns through the subscriptions, where
 * filters compare incoming values with the fields so written-back text does not echo. View fields
 * are assigned only in onCreate, so the static getters, hideKeyboard and onDestroy depend on it
 * having run.
 */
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
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;
import androidx.core.content.ContextCompat;

/**
 * 登录页面
 */
public final class LoginActivity extends DisposableActivity {
    /**
     * ViewModelLazy creates LoginViewModel, or fetches it from this activity's ViewModelStore, on
     * the first getValue and returns that instance afterwards. Because the store holds it, the
     * same view model and its subjects are handed back after a configuration change recreates the
     * activity.
     */
    private final Lazy loginVm;
    /**
     * Wraps the LoadingDialog built by LoadingDialogInitializer. Kotlin's lazy in its default
     * synchronized mode builds it at most once, on the first getAccountDialog call.
     */
    private final Lazy accountDialog;

    public LoginActivity() {
        // The factory and store producers are stored now but called only on the first getLoginVm.
        // getViewModelStore on a ComponentActivity fails before the activity is attached to its
        // application, which happens after this constructor.
        Function0 factoryProducer = (Function0) new DefaultViewModelFactoryProvider(this);
        loginVm = (Lazy) new ViewModelLazy(Reflection.getOrCreateKotlinClass(LoginViewModel.class), (Function0) new ViewModelStoreProvider(this),
                factoryProducer);
        // Builds the loading dialog on first access
        final class LoadingDialogInitializer extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                // The dialog takes this activity as its Context. Deferring construction to the
                // first showLoading keeps it from being created while the activity itself is still
                // being constructed.
                return new LoadingDialog((Context) LoginActivity.this);
            }

            LoadingDialogInitializer() {
                super(0);
            }
        }
        accountDialog = LazyKt.lazy((Function0) new LoadingDialogInitializer());
    }

    /**
     * These static methods are how the separate observer and listener classes reach private
     * members of the activity. closeKeyboard forwards to hideKeyboard.
     */
    public static final void closeKeyboard(LoginActivity activity) {
        activity.hideKeyboard();
    }

    /**
     * Applies one loading state. When show is true, the dialog opens only if it is hidden and then
     * takes message, so a second true state while it is open keeps the earlier message. When show
     * is false, only an open dialog is dismissed, so repeated false states do nothing. Either
     * branch builds the dialog through the lazy on first use.
     */
    public static final void showLoading(LoginActivity activity, boolean show, String message) {
        if (show) {
            if (!activity.getAccountDialog().isShowing()) {
                activity.getAccountDialog().show();
                activity.getAccountDialog().setContent(message);
                return;
            }
        } else if (activity.getAccountDialog().isShowing()) {
            activity.getAccountDialog().dismiss();
        }
    }

    /**
     * Reading the lazy's value constructs the dialog on the first call and returns that same
     * dialog on every later call.
     */
    private final LoadingDialog getAccountDialog() {
        return (LoadingDialog) this.accountDialog.getValue();
    }

    /**
     * View references start null and are assigned once in onCreate from findViewById. Until then,
     * every read through the getters below throws UninitializedPropertyAccessException naming the
     * field.
     */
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
        // Width -1 is MATCH_PARENT. The height is getScreenHeight() less dpToPx(30), so return
        // values of 2000 and 90 give a window 1910 tall.
        this.getWindow().setLayout(-1, ScreenUtils3.INSTANCE.getScreenHeight() - ScreenUtils3.INSTANCE.dpToPx(30));
        // Gravity 80 is Gravity.BOTTOM, so the shortened window sits against the bottom edge and
        // the uncovered strip is at the top.
        this.getWindow().setGravity(80);
        // Each lookup is checked for null and cast to the type later code needs. A layout that
        // lacks one of these ids, or uses a different widget type, fails here during creation
        // rather than later in a callback.
        View tv_cancel = this.findViewById(R.id.tv_cancel);
        Intrinsics.checkNotNullExpressionValue(tv_cancel, "findViewById(R.id.tv_cancel)");
        this.tv_cancel = (TextView) tv_cancel;
        View llEnterAccount = this.findViewById(R.id.llEnterAccount);
        Intrinsics.checkNotNullExpressionValue(llEnterAccount, "findViewById(R.id.llEnterAccount)");
        this.llEnterAccount = llEnterAccount;
        View llEnterCheckCode = this.findViewById(R.id.llEnterCheckCode);
        Intrinsics.checkNotNullExpressionValue(llEnterCheckCode, "findViewById(R.id.llEnterCheckCode)");
        this.llEnterCheckCode = llEnterCheckCode;
        View tvAccountName = this.findViewById(R.id.tvAccountName);
        Intrinsics.checkNotNullExpressionValue(tvAccountName, "findViewById(R.id.tvAccountName)");
        this.tvAccountName = (TextView) tvAccountName;
        View etAccount = this.findViewById(R.id.etAccount);
        Intrinsics.checkNotNullExpressionValue(etAccount, "findViewById(R.id.etAccount)");
        this.etAccount = (EditText) etAccount;
        View vgAccountError = this.findViewById(R.id.vgAccountError);
        Intrinsics.checkNotNullExpressionValue(vgAccountError, "findViewById(R.id.vgAccountError)");
        this.vgAccountError = (ViewGroup) vgAccountError;
        View tvAccountError = this.findViewById(R.id.tvAccountError);
        Intrinsics.checkNotNullExpressionValue(tvAccountError, "findViewById(R.id.tvAccountError)");
        this.tvAccountError = (TextView) tvAccountError;
        View tvContinue = this.findViewById(R.id.tvContinue);
        Intrinsics.checkNotNullExpressionValue(tvContinue, "findViewById(R.id.tvContinue)");
        this.tvContinue = (TextView) tvContinue;
        View tvLoginTip = this.findViewById(R.id.tvLoginTip);
        Intrinsics.checkNotNullExpressionValue(tvLoginTip, "findViewById(R.id.tvLoginTip)");
        this.tvLoginTip = (TextView) tvLoginTip;
        View tvLogin = this.findViewById(R.id.tvLogin);
        Intrinsics.checkNotNullExpressionValue(tvLogin, "findViewById(R.id.tvLogin)");
        this.tvLogin = (TextView) tvLogin;
        View tvCheckCodeCountDown = this.findViewById(R.id.tvCheckCodeCountDown);
        Intrinsics.checkNotNullExpressionValue(tvCheckCodeCountDown, "findViewById(R.id.tvCheckCodeCountDown)");
        this.tvCheckCodeCountDown = (TextView) tvCheckCodeCountDown;
        View tvReSendCheckCode = this.findViewById(R.id.tvReSendCheckCode);
        Intrinsics.checkNotNullExpressionValue(tvReSendCheckCode, "findViewById(R.id.tvReSendCheckCode)");
        this.tvReSendCheckCode = (TextView) tvReSendCheckCode;
        View tvChangeAccount = this.findViewById(R.id.tvChangeAccount);
        Intrinsics.checkNotNullExpressionValue(tvChangeAccount, "findViewById(R.id.tvChangeAccount)");
        this.tvChangeAccount = (TextView) tvChangeAccount;
        View tvEnterCheckCodeTip = this.findViewById(R.id.tvEnterCheckCodeTip);
        Intrinsics.checkNotNullExpressionValue(tvEnterCheckCodeTip, "findViewById(R.id.tvEnterCheckCodeTip)");
        this.tvEnterCheckCodeTip = (TextView) tvEnterCheckCodeTip;
        View etCheckCode = this.findViewById(R.id.etCheckCode);
        Intrinsics.checkNotNullExpressionValue(etCheckCode, "findViewById(R.id.etCheckCode)");
        this.etCheckCode = (EditText) etCheckCode;
        View vgCheckCodeError = this.findViewById(R.id.vgCheckCodeError);
        Intrinsics.checkNotNullExpressionValue(vgCheckCodeError, "findViewById(R.id.vgCheckCodeError)");
        this.vgCheckCodeError = (ViewGroup) vgCheckCodeError;
        View tvCheckCodeError = this.findViewById(R.id.tvCheckCodeError);
        Intrinsics.checkNotNullExpressionValue(tvCheckCodeError, "findViewById(R.id.tvCheckCodeError)");
        this.tvCheckCodeError = (TextView) tvCheckCodeError;
        // Each field is copied to a local and checked again before use. Here the checks pass,
        // because every field was just assigned a checked, non-null view.
        TextView textView = this.tvEnterCheckCodeTip;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEnterCheckCodeTip");
        }

        // LinkMovementMethod is what forwards taps on ClickableSpan ranges to their onClick.
        // Without it, the user-agreement and privacy spans in tvLoginTip would not respond to
        // taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView = this.tvLoginTip;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvLoginTip");
        }

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView = this.tvLoginTip;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvLoginTip");
        }

        // A transparent highlight color keeps a tapped link from flashing a selection background.
        textView.setHighlightColor(ContextCompat.getColor((Context) ScreenUtils3.INSTANCE.getApplication(), android.R.color.transparent));
        // The two link texts are resolved first because they serve twice: as the format's two
        // arguments and as the search strings that locate the ranges to style.
        String link1 = ScreenUtils3.INSTANCE.getApplication().getResources().getString(R.string.xy_eeyeful_login_tip_link1);
        Intrinsics.checkNotNullExpressionValue(link1, "app.resources.getString(this)");
        String link2 = ScreenUtils3.INSTANCE.getApplication().getResources().getString(R.string.xy_eeyeful_login_tip_link2);
        Intrinsics.checkNotNullExpressionValue(link2, "app.resources.getString(this)");
        String format = ScreenUtils3.INSTANCE.getApplication().getResources().getString(R.string.xy_eeyeful_login_tip);
        Intrinsics.checkNotNullExpressionValue(format, "app.resources.getString(this)");
        Object[] params = new Object[]{link1, link2};
        format = String.format(format, Arrays.copyOf(params, params.length));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(this, *args)");
        CharSequence tipText = format;
        // Each link is located by its first occurrence in the formatted tip. For the tip 'Read
        // Terms and Privacy' with links 'Terms' and 'Privacy', the ranges are 5 to 10 and 15 to
        // 22.
        int userInfo = tipText.toString().indexOf(link1);
        int privacy = tipText.toString().indexOf(link2);
        SpannableString spannableTipString = new SpannableString(tipText);
        // Every range gets its own span objects, because attaching one span instance a second time
        // moves it rather than adding another range. Both color spans are built from the same
        // color string.
        ForegroundColorSpan userInfoColorSpan = new ForegroundColorSpan(Color.parseColor("#3374ff"));
        UserAgreementSpan userAgreementSpan = new UserAgreementSpan(this);
        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(Color.parseColor("#3374ff"));
        PrivacyPolicySpan privacyPolicySpan = new PrivacyPolicySpan(this);
        // Each link range carries a click span, which passes taps to the configured handler, and a
        // color span, which paints the text. Both spans cover exactly the link's characters.
        spannableTipString.setSpan(userAgreementSpan, userInfo, link1.length() + userInfo, 17);
        spannableTipString.setSpan(userInfoColorSpan, userInfo, link1.length() + userInfo, 17);
        spannableTipString.setSpan(privacyPolicySpan, privacy, link2.length() + privacy, 17);
        spannableTipString.setSpan(privacyColorSpan, privacy, link2.length() + privacy, 17);
        TextView tipView = this.tvLoginTip;
        if (tipView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvLoginTip");
        }

        tipView.setText((CharSequence) spannableTipString);
        TextView cancelView = this.tv_cancel;
        if (cancelView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_cancel");
        }

        cancelView.setOnClickListener((View.OnClickListener) (new CancelClickListener(this)));
        TextView continueView = this.tvContinue;
        if (continueView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvContinue");
        }

        continueView.setOnClickListener((View.OnClickListener) (new ContinueClickListener(this)));
        // The account watcher fires on every change to etAccount, including changes made by
        // setText from the write-back subscription below. That is why the subscription filters out
        // values already in the field.
        EditText accountInput = this.etAccount;
        if (accountInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etAccount");
        }

        ((TextView) accountInput).addTextChangedListener((TextWatcher) (new AccountTextWatcher(this)));
        // The check-code watcher behaves the same way, so the check-code write-back is filtered in
        // the same manner.
        EditText checkCodeInput = this.etCheckCode;
        if (checkCodeInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etCheckCode");
        }

        ((TextView) checkCodeInput).addTextChangedListener((TextWatcher) (new CheckCodeTextWatcher(this)));
        TextView resendView = this.tvReSendCheckCode;
        if (resendView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvReSendCheckCode");
        }

        resendView.setOnClickListener((View.OnClickListener) (new ResendCheckCodeClickListener(this)));
        TextView changeAccountView = this.tvChangeAccount;
        if (changeAccountView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvChangeAccount");
        }

        // Change-account taps reset the view model and emit Enter_Account, which the step
        // subscription below turns into the account panel.
        changeAccountView.setOnClickListener((View.OnClickListener) (new ChangeAccountClickListener(this)));
        TextView loginView = this.tvLogin;
        if (loginView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvLogin");
        }

        loginView.setOnClickListener((View.OnClickListener) (new LoginClickListener(this)));
        // Equal consecutive login states are dropped before reaching showLoading. The switch to
        // the main thread is needed because the dialog is a UI object.
        Observable observable = this.getLoginVm().loginStateSubject.distinctUntilChanged();
        Intrinsics.checkNotNullExpressionValue(observable, "loginVM.loadingBehaviorS\u2026  .distinctUntilChanged()");
        Observable onMain = observable.observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNull(onMain);
        // invoke is passed as a method reference, so the Function1 observer serves as the
        // Consumer. addTo puts the returned Disposable into the inherited disposables, and every
        // subscription here does the same.
        DisposableKt.addTo(onMain.subscribe(((Function1) (new LoginResultObserver(this)))::invoke), this.disposables);
        // Only changes of the abroad flag reach ChangeTipObserver, which rewrites the
        // change-account link text on the main thread.
        observable = this.getLoginVm().isAbroadBehaviorSubject.distinctUntilChanged();
        Intrinsics.checkNotNullExpressionValue(observable, "loginVM.isAbroadBehavior\u2026  .distinctUntilChanged()");
        onMain = observable.observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNull(onMain);
        DisposableKt.addTo(onMain.subscribe(((Function1) (new ChangeTipObserver(this)))::invoke), this.disposables);
        // The same flag is mapped to a string id and then to text for tvAccountName. This chain
        // has neither distinctUntilChanged nor observeOn, so it reacts to repeated flags too and
        // runs on whichever thread emits the flag.
        Disposable disposable = this.getLoginVm().isAbroadBehaviorSubject.map((Function) AbroadToHintMapper.INSTANCE).map((Function) HintResourceMapper.INSTANCE).subscribe((Consumer) (new LoginTipSetter(this)));
        Intrinsics.checkNotNullExpressionValue(disposable, "loginVM.isAbroadBehavior\u2026tName.text = it\n        }");
        DisposableKt.addTo(disposable, this.disposables);
        // Hint strings are written to etAccount on the emitting thread, with no deduplication.
        disposable = this.getLoginVm().accountHintTipBehaviorSubject.subscribe((Consumer) (new AccountHintSetter(this)));
        Intrinsics.checkNotNullExpressionValue(disposable, "loginVM.accountHintTipBe\u2026count.hint = it\n        }");
        DisposableKt.addTo(disposable, this.disposables);
        // combineLatest emits only after both sides have a value, and the step side is filtered to
        // Enter_CheckCode, so nothing comes out before that step is first reached. After that,
        // every account change produces a new prompt, because combineLatest keeps the last
        // Enter_CheckCode even after the step moves on. Each further Enter_CheckCode re-emits the
        // current account. For example, typing 'a' and then reaching the code step gives one
        // prompt for 'a', and typing 'ab' later gives another for 'ab'.
        observable = Observable.combineLatest((ObservableSource) this.getLoginVm().accountBehaviorSubject, (ObservableSource) this.getLoginVm().stepBehaviorSubject.filter((Predicate) CheckCodeStepFilter.INSTANCE), (BiFunction) FirstTextCombiner.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(observable, "Observable\n        .comb\u2026{ t1, _ -> t1 }\n        )");
        // The prompt is formatted and spanned on the io scheduler, then moved to the main thread
        // before ChangeTipSpanSetter writes it into tvEnterCheckCodeTip.
        observable = observable.observeOn(Schedulers.io()).map((Function) AccountInfoMapper.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(observable, "Observable\n        .comb\u2026 )\n          ss\n        }");
        onMain = observable.observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNull(onMain);
        DisposableKt.addTo(onMain.subscribe(((Function1) (new ChangeTipSpanSetter(this)))::invoke), this.disposables);
        // Writes account values from the view model back into etAccount. Each value moves to io
        // and is held for 800 ms on the computation scheduler, and equal consecutive values are
        // dropped before the main-thread hop. delayError false means an error is not held back for
        // the delay. When the user types 'ab', 'ab' returns 800 ms later, equals the field and
        // stops at the filter. A value that differs from the field replaces its text and puts the
        // cursor at the end.
        observable = ((Observable) this.getLoginVm().accountBehaviorSubject).observeOn(Schedulers.io()).delay(800L, TimeUnit.MILLISECONDS, Schedulers.computation(), false).distinctUntilChanged();
        Intrinsics.checkNotNullExpressionValue(observable, "loginVM.accountBehaviorS\u2026  .distinctUntilChanged()");
        onMain = observable.observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNull(onMain);
        // The filter runs after observeOn, so it reads the field on the main thread, which owns
        // the view.
        observable = onMain.filter((Predicate) (new AccountChangedFilter(this)));
        Intrinsics.checkNotNullExpressionValue(observable, "loginVM.accountBehaviorS\u2026t.text.toString() != it }");
        DisposableKt.addTo(observable.subscribe(((Function1) (new AccountTextSetter(this)))::invoke), this.disposables);
        // Check-code values are written back the same way but without a delay: they are
        // deduplicated, switched to the main thread, and skipped if equal to etCheckCode before
        // the text is set.
        observable = this.getLoginVm().checkCodeBehaviorSubject.distinctUntilChanged();
        Intrinsics.checkNotNullExpressionValue(observable, "loginVM.checkCodeBehavio\u2026  .distinctUntilChanged()");
        onMain = observable.observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNull(onMain);
        observable = onMain.filter((Predicate) (new CheckCodeChangedFilter(this)));
        Intrinsics.checkNotNullExpressionValue(observable, "loginVM.checkCodeBehavio\u2026e.text.toString() != it }");
        DisposableKt.addTo(observable.subscribe(((Function1) (new CheckCodeTextSetter(this)))::invoke), this.disposables);
        // Account errors are deduplicated, so a repeated message does not reset the row. An empty
        // message hides the row.
        observable = this.getLoginVm().accountErrorBehaviorSubject.distinctUntilChanged();
        Intrinsics.checkNotNullExpressionValue(observable, "loginVM.accountErrorBeha\u2026  .distinctUntilChanged()");
        onMain = observable.observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNull(onMain);
        DisposableKt.addTo(onMain.subscribe(((Function1) (new AccountErrorObserver(this)))::invoke), this.disposables);
        // Check-code errors follow the same pattern with their own row.
        observable = this.getLoginVm().checkCodeErrorBehaviorSubject.distinctUntilChanged();
        Intrinsics.checkNotNullExpressionValue(observable, "loginVM.checkCodeErrorBe\u2026  .distinctUntilChanged()");
        onMain = observable.observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNull(onMain);
        DisposableKt.addTo(onMain.subscribe(((Function1) (new CheckCodeErrorObserver(this)))::invoke), this.disposables);
        // The two enabled flags are not deduplicated, so every emission reapplies the activated
        // state to its button, whether or not it changed.
        onMain = ((Observable) this.getLoginVm().continueEnabledBehaviorSubject).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNull(onMain);
        DisposableKt.addTo(onMain.subscribe(((Function1) (new ContinueEnabledObserver(this)))::invoke), this.disposables);
        onMain = ((Observable) this.getLoginVm().loginEnabledBehaviorSubject).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNull(onMain);
        DisposableKt.addTo(onMain.subscribe(((Function1) (new LoginEnabledObserver(this)))::invoke), this.disposables);
        // Each count-down value is shown as text on the main thread, with no deduplication.
        onMain = ((Observable) this.getLoginVm().countDownSubject).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNull(onMain);
        DisposableKt.addTo(onMain.subscribe(((Function1) (new CountDownObserver(this)))::invoke), this.disposables);
        // The count-down flag decides whether the resend link or the count-down label is visible.
        onMain = ((Observable) this.getLoginVm().countDownEnabledSubject).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNull(onMain);
        DisposableKt.addTo(onMain.subscribe(((Function1) (new ResendVisibilityObserver(this)))::invoke), this.disposables);
        // Step emissions choose the visible panel. The change-account listener writes to this step
        // subject, and the prompt stream above also reads from it.
        onMain = ((Observable) this.getLoginVm().stepBehaviorSubject).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNull(onMain);
        DisposableKt.addTo(onMain.subscribe(((Function1) (new LoginStepObserver(this)))::invoke), this.disposables);
        // A success emission finishes the activity with RESULT_OK, which also plays the exit
        // transition set in finish().
        onMain = ((Observable) this.getLoginVm().loginSuccessSubject).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNull(onMain);
        DisposableKt.addTo(onMain.subscribe(((Function1) (new FinishOnSuccessObserver(this)))::invoke), this.disposables);
        LoginEventTracker monitor = LoginEventTracker.INSTANCE;
        // The entry event is recorded after all wiring, on every onCreate, so a recreated activity
        // records it again.
        LoginEventTracker.trackLoginEnter();
    }

    @Override
    public final void finish() {
        super.finish();
        // overridePendingTransition applies to the transition that the just-called finish()
        // starts, so it must stay after super.finish().
        this.overridePendingTransition(R.anim.eeyeful_slide_in_bottom, R.anim.eeyeful_slide_out_bottom);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Hiding the keyboard here needs etAccount and etCheckCode to have been bound by onCreate.
        // Unbound fields throw UninitializedPropertyAccessException.
        this.hideKeyboard();
    }

    private final LoginViewModel getLoginVm() {
        // The first call creates or fetches the view model through ViewModelLazy, and later calls
        // return the cached instance.
        return (LoginViewModel) this.loginVm.getValue();
    }

    /**
     * Lets watchers and listeners outside this class reach the private getter, and through it the
     * view model's subjects and reset.
     */
    public static final LoginViewModel loginVmOf(LoginActivity activity) {
        return activity.getLoginVm();
    }

    /**
     * Clears focus from both inputs, then asks the input method manager to hide the keyboard for
     * each input's window token. The manager is looked up on the application object. If the lookup
     * yields anything other than an InputMethodManager, the value becomes null and only the focus
     * clearing happens.
     */
    private final void hideKeyboard() {
        EditText accountInput = this.etAccount;
        if (accountInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etAccount");
        }

        accountInput.clearFocus();
        EditText checkCodeInput = this.etCheckCode;
        if (checkCodeInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etCheckCode");
        }

        checkCodeInput.clearFocus();
        Object systemService = ScreenUtils3.INSTANCE.getApplication().getSystemService("input_method");
        InputMethodManager manager = (InputMethodManager) (!(systemService instanceof InputMethodManager) ? null
                : systemService);

        if (manager != null) {
            EditText accountView = this.etAccount;
            if (accountView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("etAccount");
            }

            manager.hideSoftInputFromWindow(accountView.getWindowToken(), 0);
        }

        if (manager != null) {
            EditText checkCodeView = this.etCheckCode;
            if (checkCodeView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("etCheckCode");
            }

            manager.hideSoftInputFromWindow(checkCodeView.getWindowToken(), 0);
        }

    }

    /**
     * Static getters hand the bound views to the observer, filter and listener classes. Each one
     * throws UninitializedPropertyAccessException, naming its field, if it is read before onCreate
     * assigns the field.
     */
    public static final TextView getTvChangeAccount(LoginActivity activity) {
        TextView view = activity.tvChangeAccount;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvChangeAccount");
        }
        return view;
    }

    public static final TextView getTvAccountName(LoginActivity activity) {
        TextView view = activity.tvAccountName;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvAccountName");
        }
        return view;
    }

    public static final EditText getEtAccount(LoginActivity activity) {
        EditText view = activity.etAccount;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etAccount");
        }
        return view;
    }

    public static final TextView getTvEnterCheckCodeTip(LoginActivity activity) {
        TextView view = activity.tvEnterCheckCodeTip;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEnterCheckCodeTip");
        }
        return view;
    }

    public static final EditText getEtCheckCode(LoginActivity activity) {
        EditText view = activity.etCheckCode;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etCheckCode");
        }
        return view;
    }

    public static final ViewGroup getVgAccountError(LoginActivity activity) {
        ViewGroup view = activity.vgAccountError;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vgAccountError");
        }
        return view;
    }

    public static final TextView getTvAccountError(LoginActivity activity) {
        TextView view = activity.tvAccountError;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvAccountError");
        }
        return view;
    }

    public static final ViewGroup getVgCheckCodeError(LoginActivity activity) {
        ViewGroup view = activity.vgCheckCodeError;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vgCheckCodeError");
        }
        return view;
    }

    public static final TextView getTvCheckCodeError(LoginActivity activity) {
        TextView view = activity.tvCheckCodeError;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvCheckCodeError");
        }
        return view;
    }

    public static final TextView getTvContinue(LoginActivity activity) {
        TextView view = activity.tvContinue;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvContinue");
        }
        return view;
    }

    public static final TextView getTvLogin(LoginActivity activity) {
        TextView view = activity.tvLogin;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvLogin");
        }
        return view;
    }

    public static final TextView getTvCheckCodeCountDown(LoginActivity activity) {
        TextView view = activity.tvCheckCodeCountDown;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvCheckCodeCountDown");
        }
        return view;
    }

    public static final TextView getTvReSendCheckCode(LoginActivity activity) {
        TextView view = activity.tvReSendCheckCode;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvReSendCheckCode");
        }
        return view;
    }

    /**
     * The panel getters return plain Views because LoginStepObserver only toggles their
     * visibility.
     */
    public static final View getLlEnterAccount(LoginActivity activity) {
        View view = activity.llEnterAccount;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llEnterAccount");
        }
        return view;
    }

    public static final View getLlEnterCheckCode(LoginActivity activity) {
        View view = activity.llEnterCheckCode;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llEnterCheckCode");
        }
        return view;
    }
}
