/*
 * Drives the phone-number screen for both login and account binding, working on a
 * PhoneVerifyBindingModel that the view fills in. The send-code path looks up who owns the number,
 * may ask the user to confirm taking it over, then requests a code and runs a 60-second resend
 * countdown in model.retryTimer. The next path either logs in through SnsServerLoginManager, or
 * verifies the code and binds the number, asking first when the number is still bound to someone
 * else. Requests run on the io scheduler, and their results come back on the main thread as toasts
 * and dialogs, or as onBindSuccess closing the activity. The manager instance holds the owner-info
 * cache that the two confirmation steps share.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selvanex.teldedex.biz.user.R;
import com.selvanex.teldedex.biz.user.api.model.AccountBindConstant;
import com.selvanex.teldedex.biz.user.api.model.BindedInfoResult;
import com.selvanex.teldedex.biz.user.api.model.CommonResponseResult;
import com.selvanex.teldedex.biz.user.api.model.PhoneVerifyBindingModel;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.user.IUserService;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import retrofit2.HttpException;

public final class PhoneBindManager {
    /**
     * Keyed by the phone as a string. BindStateCheckObserver fills it when a number is already bound,
     * and BindConflictCheckObserver reads it for the rebind dialog. A miss gives null, and the dialog
     * then has an empty title.
     */
    HashMap<String, BindedInfoResult> bindInfoCache = new HashMap<>();

    /**
     * Called on the main thread by both bind-result observers when status is true. It shows the
     * success toast, sets the shared UserVerifyManager level to 2, records the phone as bind type
     * 2, reports the result and posts BindSuccessEvent. Only fromType 1 also asks IUserService to
     * open the verify page, and only when that service is registered. The activity is finished in
     * every case.
     */
    static void onBindSuccess(Activity activity, String phone, int fromType) {
        ToastUtils.show(activity, R.string.xiaoying_str_phone_number_bind_success, 0);
        UserVerifyManager.getInstance().verifyState = 2;
        AccountBindManager.getInstance().updateBindInfo(2, phone, phone);
        AccountBindConstant.onEventBindResult(true, 2, "");
        EventBus.getDefault().post(new BindSuccessEvent());
        if (fromType == 1) {
            IUserService userService = BizServiceManager.getService(IUserService.class);
            if (userService != null) {
                userService.needMove2VerifyPage(activity, ActivityConfig.AppConfigHolder.getConfig().settings.verifyType, true);
            }
        }
        activity.finish();
    }

    /**
     * Only a passing verify goes on to bindAccount (see VerifyThenBindFunction). Every other outcome
     * arrives as an error in VerifyBindResultObserver, which also dismisses the loading dialog.
     */
    static void verifyCodeAndBind(PhoneBindManager manager, Activity activity, String phone, String code, int fromType) {
        // The verify call and the bind call it feeds both run on io threads. The result is
        // delivered on the main thread because the observer shows toasts and finishes the
        // activity.
        AccountRepository.verifyCode(phone, code, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new VerifyThenBindFunction(manager, phone, code, activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VerifyBindResultObserver(manager, activity, phone, fromType));
    }

    /**
     * Builds a confirm dialog that names the current owner by nickname and auid and shows the
     * masked number. listener is wrapped in RebindDialogClickListener, which runs it and then
     * dismisses the dialog. BindConflictCheckObserver passes showWarning true and
     * BindStateCheckObserver passes false.
     */
    static void showRebindDialog(PhoneBindManager manager, Context context, Long phone, BindedInfoResult info,
            View.OnClickListener listener, boolean showWarning) {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        String title = "";
        if (info != null) {
            title = context.getString(R.string.xiaoying_str_community_account_info_title_name) + ": " + info.nickname + "\nID: " + info.auid;
        }
        dialog.title = title;
        // The raw Long is formatted here, not the country-prefixed key, so overseas numbers appear
        // without the prefix.
        String phoneText = String.valueOf(phone);
        // Mask the middle digits of an 11-digit mainland number
        if (Pattern.matches("^1\\d{10}$", phoneText)) {
            // For example, 13812345678 becomes (138****5678), keeping the first three and last
            // four digits. Any other number, such as an eight-digit one, is shown whole and
            // without parentheses.
            phoneText = "(" + phoneText.substring(0, 3) + "****" + phoneText.substring(7) + ")";
        }
        if (showWarning) {
            dialog.message = context.getString(R.string.xiaoying_str_re_bing_account_desc_warning, phoneText);
        } else {
            dialog.message = context.getString(R.string.xiaoying_str_re_bing_account_desc, phoneText);
        }
        dialog.clickListener = new RebindDialogClickListener(manager, listener, dialog);
        dialog.show();
    }

    /**
     * Requests a login or bind code and, on success, starts the resend countdown. The check, the
     * send request and the UI handling form one stream, so a failure at any step ends in onError.
     */
    public final void sendBindCode(final Context context, final Long phone, final PhoneVerifyBindingModel model) {
        HashMap<String, String> hashMap = new HashMap<>();
        String from = "绑定手机号";
        if (model.mode == 1) {
            from = "手机号登录";
        }
        hashMap.put("From", from);
        String buttonState = "点击获取";
        final Integer value = model.retryTimer.getValue();
        if (null != value && value >= 0) {
            buttonState = "点击重发";
        }
        hashMap.put("ButtonState", buttonState);

        // Resolved once on the calling thread, so the io-thread steps and the callbacks all use
        // this captured string.
        final String errorHint = context.getString(R.string.xiaoying_str_verify_name_page_error_hint_name_other);
        // The first flatMap ignores its input and emits a result with status true and data false,
        // so as written the second flatMap takes the sendCode branch.
        Single.just(Boolean.FALSE)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function() {
                    @Override
                    public final Object apply(Object o) throws Exception {
                        CommonResponseResult responseResult = new CommonResponseResult();
                        responseResult.status = true;
                        responseResult.data = false;
                        return Single.just(responseResult);
                    }
                })
                .flatMap(new Function() {
                    @Override
                    public final Object apply(Object o) throws Exception {
                        CommonResponseResult commonResponseResult = (CommonResponseResult) o;
                        if (null != commonResponseResult) {
                            if (commonResponseResult.status) {
                                // data true would end the chain with the already-bound message,
                                // which onError then shows as a toast.
                                boolean phoneBounded = (Boolean) commonResponseResult.data;
                                if (phoneBounded) {
                                    return Single.error(new Throwable(AppContextProvider.getContext().getString(R.string.xiaoying_str_phone_number_has_been_binded)));
                                } else {
                                    // The key carries the country prefix when overseas (see
                                    // formatPhoneWithCountry). The second argument is 1 in login
                                    // mode and 2 when binding.
                                    return AccountRepository.sendCode(formatPhoneWithCountry(phone, ObservableValues.unboxInt(model.countryCode)), PhoneVerifyBindingModel.isLoginMode(model.mode) ? 1 : 2, ClickThrottle.nextToken());
                                }
                            }
                        }
                        // A null or failed check result ends in the generic hint.
                        return Single.error(new Throwable(errorHint));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver() {
                    @Override
                    public final void onSubscribe(Disposable d) {
                    }

                    @Override
                    public final void onSuccess(Object response) {
                        // A null result still shows the generic hint instead of ending silently.
                        CommonResponseResult result = (CommonResponseResult) response;
                        if (null == result) {
                            ToastUtils.show(context, errorHint, Toast.LENGTH_SHORT);
                            return;
                        }
                        // take(61) caps the countdown at ticks 0 through 60, so it ends about a
                        // minute after a successful send.
                        if (result.status) {
                            // Ticks once a second from 0. RetryCountdownFunction turns each tick into
                            // the seconds left in model.retryTimer.
                            Observable.interval(0L, 1L, TimeUnit.SECONDS)
                                    .take(61)
                                    .map(new RetryCountdownFunction(PhoneBindManager.this, model))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .subscribe();
                        } else {
                            // Each of the three known codes gets its own toast. Any other code,
                            // including a null one, gets the generic hint.
                            if ("10001001".equals(result.code)) {
                                ToastUtils.show(context, R.string.xiaoying_str_verify_phone_page_result_error_send_limit, Toast.LENGTH_SHORT);
                            } else if ("10001002".equals(result.code)) {
                                ToastUtils.show(context, R.string.xiaoying_str_verification_code_send_failed, Toast.LENGTH_SHORT);
                            } else if ("10001003".equals(result.code)) {
                                ToastUtils.show(context, R.string.xiaoying_str_verification_code_send_limit, Toast.LENGTH_SHORT);
                            } else {
                                ToastUtils.show(context, errorHint, Toast.LENGTH_SHORT);
                            }
                        }
                    }

                    @Override
                    public final void onError(Throwable e) {
                        // Transport failures show the generic hint. Other errors, such as the
                        // already-bound one from the check step, show their own message. An error
                        // whose message is null or empty shows nothing.
                        if (e instanceof HttpException || e instanceof UnknownHostException) {
                            ToastUtils.show(context, errorHint, Toast.LENGTH_SHORT);
                        } else {
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                ToastUtils.show(context, e.getMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                });


    }
    /**
     * The send-code button: a login code goes out at once; for binding, the number's owner is
     * looked up first (BindStateCheckObserver asks before taking a number bound to someone else).
     */
    public final void onSendCodeClick(View view, PhoneVerifyBindingModel model) {
        Context context = view.getContext();
        Long phone = PhoneVerifyBindingModel.extractPhoneNum(model.phoneNum.getValue());
        if (phone == null) {
            ToastUtils.show(context, R.string.xiaoying_str_verify_phone_page_result_error_phonenum, Toast.LENGTH_SHORT);
            return;
        }
        // Login codes skip the ownership lookup.
        if (PhoneVerifyBindingModel.isLoginMode(model.mode)) {
            sendBindCode(context, phone, model);
            return;
        }
        // The lookup uses the country-formatted key. BindStateCheckObserver then decides whether
        // to send at once or to ask first.
        AccountRepository.getBindedInfo(formatPhoneWithCountry(phone, ObservableValues.unboxInt(model.countryCode)), AccountBindConstant.BIND_TYPE_PHONE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BindStateCheckObserver(this, model, phone, context));
    }

    /**
     * The next button: logs in with the number and its code (login mode), or binds the number,
     * first warning (BindConflictCheckObserver) when it is still bound to someone else.
     */
    public final void onNextClick(View view, PhoneVerifyBindingModel model) {
        // If the view's context is not an Activity, this cast throws ClassCastException.
        Activity activity = (Activity) view.getContext();
        Long phone = PhoneVerifyBindingModel.extractPhoneNum(model.phoneNum.getValue());
        String code = model.verifyCode.getValue();
        // Both a phone number and a non-empty code are required. If either is missing, the click
        // shows the same invalid-code toast.
        if (phone == null || TextUtils.isEmpty(code)) {
            ToastUtils.show(activity, R.string.xiaoying_str_verification_code_invalid, Toast.LENGTH_SHORT);
            return;
        }
        final String phoneKey = formatPhoneWithCountry(phone, ObservableValues.unboxInt(model.countryCode));
        // On the bind paths, this loading dialog is dismissed by BindConflictCheckObserver or
        // VerifyBindResultObserver.
        LoadingDialogHelper.show(activity);
        if (PhoneVerifyBindingModel.isLoginMode(model.mode)) {
            // The phone signs in like a social account whose token is the code it was sent.
            Bundle bundle = new Bundle();
            bundle.putString("uid", phoneKey);
            bundle.putString("accesstoken", code);
            new SnsServerLoginManager(activity, model.uniqueRequestId, model.requestPageCode).startServerLogin(bundle, 48, code);
        } else if (model.isBindWithVerifyCode) {
            AccountRepository.getBindedInfo(phoneKey, AccountBindConstant.BIND_TYPE_PHONE)
                    .map(new Function() {
                        @Override
                        public final Object apply(Object o) {
                            // Reduces the lookup to a Boolean conflict flag while keeping status
                            // and code. bindedState 1 gives true; any other state, or null data,
                            // gives false.
                            CommonResponseResult<BindedInfoResult> result = (CommonResponseResult<BindedInfoResult>) o;
                            CommonResponseResult<Boolean> conflict = new CommonResponseResult<>();
                            conflict.status = result.status;
                            conflict.code = result.code;
                            conflict.data = result.data != null && result.data.bindedState == 1;
                            return conflict;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BindConflictCheckObserver(this, phoneKey, activity, phone, model));
        } else {
            // When no owner was found earlier, the code is verified and bound straight away.
            verifyCodeAndBind(this, activity, phoneKey, code, model.fromType);
        }
    }

    /**
     * Builds the key that the account requests use. In China the number alone is used, so
     * 13812345678 gives "13812345678". Overseas the country code is added, so phone 12345678 with
     * countryCode 44 gives "00+44+12345678".
     */
    public static String formatPhoneWithCountry(long phone, int countryCode) {
        final String phoneKey;
        if (!isOverseas()) {
            phoneKey = "" + phone;
        } else {
            phoneKey = "00" + "+" + countryCode + "+" + phone;
        }
        return phoneKey;
    }
    public static boolean isOverseas() {
        return !AppStateModel.getInstance().isInChina();
    }

    /**
     * Handles, on the main thread, the ownership lookup made by onSendCodeClick. If status is
     * false or the lookup fails, the click ends with no toast and no code sent.
     */
    public static final class BindStateCheckObserver implements SingleObserver {
        final PhoneBindManager manager;
        final PhoneVerifyBindingModel model;
        final Long phone;
        final Context context;

        public BindStateCheckObserver(PhoneBindManager manager, PhoneVerifyBindingModel model, Long phone, Context context) {
            this.manager = manager;
            this.model = model;
            this.phone = phone;
            this.context = context;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onSuccess(Object response) {
            CommonResponseResult result = (CommonResponseResult) response;
            if (result.status) {
                BindedInfoResult data = (BindedInfoResult) result.data;
                // bindedState 1 means the number is already bound. Cache the info for
                // BindConflictCheckObserver, mark the model as binding with a verify code, and send only
                // after the user confirms. Any other state sends straight away.
                if (data.bindedState == 1) {
                    this.model.isBindWithVerifyCode = true;
                    this.manager.bindInfoCache.put(String.valueOf(this.phone), data);
                    PhoneBindManager.showRebindDialog(this.manager, this.context, this.phone, data, new SendCodeConfirmListener(this), false);
                } else {
                    this.model.isBindWithVerifyCode = false;
                    this.manager.sendBindCode(this.context, this.phone, this.model);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
        }
    }

    /**
     * Confirm action of the send-stage rebind dialog. It sends the code with the observer's
     * context, number and model once the user agrees.
     */
    static final class SendCodeConfirmListener implements View.OnClickListener {
        final BindStateCheckObserver outer;
        SendCodeConfirmListener(BindStateCheckObserver outer) {
            this.outer = outer;
        }

        @Override
        public final void onClick(View v) {
            outer.manager.sendBindCode(outer.context, outer.phone, outer.model);
        }
    }

    /**
     * flatMap step between the verify request and the bind request. A passing verify result is
     * replaced by the bindAccount request, so the observer downstream receives the bind result and
     * not the verify result.
     */
    static final class VerifyThenBindFunction implements Function {
             final PhoneBindManager manager;
             final String phone;
             final String code;
             final Activity activity;

             VerifyThenBindFunction(PhoneBindManager manager, String phone, String code, Activity activity) {
            this.manager = manager;
            this.phone = phone;
            this.code = code;
            this.activity = activity;
        }

            @Override
            public final Object apply(Object obj) throws Exception {
            CommonResponseResult verifyResult = (CommonResponseResult) obj;
               if (verifyResult.status) {
                    // Binds with the same key and code that were just verified.
                    return AccountRepository.bindAccount(this.phone, 2, this.code, 2);
                }
                // The toast is shown here. The error text is what VerifyBindResultObserver checks to skip its
                // own toast, so keep the two strings equal.
                if ("10001000".equals(verifyResult.code)) {
                    ToastUtils.show(this.activity, R.string.xiaoying_str_verification_code_invalid, 0);
                    return Single.error(new Throwable("verify code invalid : 10001000"));
                }
                // The empty message makes VerifyBindResultObserver show the generic hint.
                return Single.error(new Throwable());
            }
    }

    /**
     * Bind-result subscriber like VerifyBindResultObserver, but it neither dismisses a loading dialog nor
     * logs errors. onError always shows the generic hint.
     */
    public static final class BindResultObserver implements SingleObserver {
        final PhoneBindManager manager;
        final Activity activity;
        final String phone;
        final int fromType;

        public BindResultObserver(PhoneBindManager manager, Activity activity, String phone, int fromType) {
            this.manager = manager;
            this.activity = activity;
            this.phone = phone;
            this.fromType = fromType;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onSuccess(Object response) {
            CommonResponseResult result = (CommonResponseResult) response;
            // A null result skips every code check and ends in the generic hint.
            if (result != null) {
                if (result.status) {
                    PhoneBindManager.onBindSuccess(this.activity, this.phone, this.fromType);
                    return;
                }
                // Each failed status is reported with its server code before any toast is shown.
                AccountBindConstant.onEventBindResult(false, 2, "server errorCode  : " + result.code);
                if ("10001000".equals(result.code)) {
                    ToastUtils.show(this.activity, R.string.xiaoying_str_verify_phone_page_result_error_verification_code, 0);
                    return;
                } else if ("10001004".equals(result.code)) {
                    ToastUtils.show(this.activity, R.string.xiaoying_str_verification_code_invalid, 0);
                    return;
                }
            }
            // 10000008 is checked outside the null guard, so it applies only to a non-null failed
            // result whose code did not match above.
            if (result != null && "10000008".equals(result.code)) {
                ToastUtils.show(AppContextProvider.getContext(), R.string.xiaoying_str_unregister_vip_account_fail, 0);
                return;
            }
            ToastUtils.show(this.activity, R.string.xiaoying_str_verify_name_page_error_hint_name_other, 0);
        }

        @Override
        public void onError(Throwable e) {
            ToastUtils.show(this.activity, R.string.xiaoying_str_verify_name_page_error_hint_name_other, 0);
        }
    }

    /**
     * Wraps the caller's confirm action so the dialog is dismissed after the action runs. A null
     * listener only dismisses.
     */
    static final class RebindDialogClickListener implements View.OnClickListener {
        final PhoneBindManager manager;
        final View.OnClickListener listener;
        final ConfirmDialog dialog;

        RebindDialogClickListener(PhoneBindManager manager, View.OnClickListener listener, ConfirmDialog dialog) {
            this.manager = manager;
            this.listener = listener;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (this.listener != null) {
                this.listener.onClick(v);
            }
            ConfirmDialog confirmDialog = this.dialog;
            confirmDialog.dismiss();
        }
    }

    /**
     * map step of the resend countdown. It logs each tick and writes the seconds left, so tick 0
     * gives 60, tick 5 gives 55 and the last tick, 60, gives 0.
     */
    static final class RetryCountdownFunction implements Function {
        final PhoneBindManager manager;
        final PhoneVerifyBindingModel model;

        RetryCountdownFunction(PhoneBindManager manager, PhoneVerifyBindingModel model) {
            this.manager = manager;
            this.model = model;
        }

        @Override
        public final Object apply(Object obj) throws Exception {
            Long aLong = (Long) obj;
            DebugLogger.info("timer : " + aLong);
            // Seconds left of the 60s resend countdown
            this.model.retryTimer.setValue(60 - aLong.intValue());
            return aLong.intValue();
        }
    }

    /**
     * Handles the second ownership check made by onNextClick. The loading dialog is dismissed
     * before any branch. A conflict shows the warning rebind dialog filled with the cached owner
     * info. No conflict goes straight to verifyCodeAndBind with the code now in the model. A
     * failed status or an error shows the generic hint.
     */
    public static final class BindConflictCheckObserver implements SingleObserver {
        final PhoneBindManager manager;
        final String phoneKey;
        final Context context;
        final Long phone ;
        final PhoneVerifyBindingModel model;

        public BindConflictCheckObserver(PhoneBindManager manager, String phoneKey, Context context, Long phone, PhoneVerifyBindingModel model) {
            this.manager = manager;
            this.phoneKey = phoneKey;
            this.context = context;
            this.phone = phone;
            this.model = model;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onSuccess(Object response) {
            CommonResponseResult result = (CommonResponseResult) response;
            LoadingDialogHelper.dismiss();
            if (result.status) {
                // The map in onNextClick always sets data to a Boolean, so this unboxing has a
                // value.
                Boolean isConflict = (Boolean) result.data;
                if (isConflict) {
                    // Looked up by phoneKey, the country-formatted key.
                    final BindedInfoResult value = manager.bindInfoCache.get(this.phoneKey);
                    PhoneBindManager.showRebindDialog(this.manager, this.context, this.phone, value, new BindConfirmListener(this), true);
                } else {
                    // The context is the one onNextClick already cast to Activity.
                    PhoneBindManager.verifyCodeAndBind(this.manager, (Activity) this.context, this.phoneKey,
                            this.model.verifyCode.getValue(), this.model.fromType);
                }
            } else {
                ToastUtils.show(AppContextProvider.getContext(), R.string.xiaoying_str_verify_name_page_error_hint_name_other, 0);
            }
        }
        @Override
        public void onError(Throwable e) {
            LoadingDialogHelper.dismiss();
            e.printStackTrace();
            ToastUtils.show(AppContextProvider.getContext(), R.string.xiaoying_str_verify_name_page_error_hint_name_other, 0);
        }
    }

    /**
     * Confirm action of the next-stage rebind dialog. The code is read from the model when the
     * button is clicked, not when the dialog was built.
     */
    static final class BindConfirmListener implements View.OnClickListener {
        final BindConflictCheckObserver outer;
        BindConfirmListener(BindConflictCheckObserver outer) {
            this.outer = outer;
        }

        @Override
        public final void onClick(View v) {
            PhoneBindManager.verifyCodeAndBind(outer.manager, (Activity) outer.context, outer.phoneKey,
                    outer.model.verifyCode.getValue(), outer.model.fromType);
        }
    }

    /**
     * Final observer of verifyCodeAndBind, running on the main thread. It dismisses the loading
     * dialog that onNextClick showed and sends a successful bind to onBindSuccess. Failures are
     * reported to onEventBindResult and turned into toasts.
     */
    static final class VerifyBindResultObserver implements SingleObserver {
        final PhoneBindManager manager;
        final Activity activity;
        final String phone;
        final int fromType;

        VerifyBindResultObserver(PhoneBindManager manager, Activity activity, String phone, int fromType) {
            this.manager = manager;
            this.activity = activity;
            this.phone = phone;
            this.fromType = fromType;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onSuccess(Object response) {
            CommonResponseResult result = (CommonResponseResult) response;
            LoadingDialogHelper.dismiss();
            if (result != null) {
                if (result.status) {
                    PhoneBindManager.onBindSuccess(this.activity, this.phone, this.fromType);
                    return;
                }
                // The three known codes each get their own toast and return. A null result or any
                // other code falls through to the generic hint.
                AccountBindConstant.onEventBindResult(false, 2, "server errorCode  : " + result.code);
                if ("10000008".equals(result.code)) {
                    ToastUtils.show(AppContextProvider.getContext(), R.string.xiaoying_str_unregister_vip_account_fail, 0);
                    return;
                } else if ("10001000".equals(result.code)) {
                    ToastUtils.show(this.activity, R.string.xiaoying_str_verify_phone_page_result_error_verification_code, 0);
                    return;
                } else if ("10001004".equals(result.code)) {
                    ToastUtils.show(this.activity, R.string.xiaoying_str_verification_code_invalid, 0);
                    return;
                }
            }
            ToastUtils.show(this.activity, R.string.xiaoying_str_verify_name_page_error_hint_name_other, 0);
        }

        @Override
        public void onError(Throwable e) {
            LoadingDialogHelper.dismiss();
            // For the no-argument Throwable from VerifyThenBindFunction, getMessage() returns
            // null, and that null is what gets reported.
            AccountBindConstant.onEventBindResult(false, 2, e.getMessage());
            // VerifyThenBindFunction has already toasted for this exact message, so it is skipped here to
            // avoid a second toast. The two strings must stay equal.
            if (!"verify code invalid : 10001000".equals(e.getMessage())) {
                ToastUtils.show(this.activity, R.string.xiaoying_str_verify_name_page_error_hint_name_other, 0);
            }
        }
    }
}
