/*
 * Drives the code step of phone verification for one AbstractPhoneVerifyBinding. sendVerifyCode
 * either checks an entered code or asks the server to send one, and both requests run on an io
 * thread and report on the main thread. A checked code moves on to the phone bind page and closes
 * the current one. A sent code flags the binding and starts a countdown that writes the remaining
 * seconds into it. Failures only show a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.selvanex.teldedex.biz.user.R;
import com.selvanex.teldedex.biz.user.api.model.CommonResponseResult;
import com.selvanex.teldedex.router.user.UserRouter;

import java.util.concurrent.TimeUnit;
import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

public final class PhoneVerifyController {
    AbstractPhoneVerifyBinding callback;
    /**
     * Holds the running countdown so a new send can stop the previous one before starting its own.
     */
    private Disposable countdownDisposable;

    public PhoneVerifyController(AbstractPhoneVerifyBinding callback) {
        this.callback = callback;
    }

    private void verifyPhoneCode(final Context context, long bindId, String code) {
        // The ID is sent as a string, and a result with status true means the code matched.
        AccountRepository.verifyCode("" + bindId, code, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        CommonResponseResult result = (CommonResponseResult) o;
                        if (result.status) {
                            // Opens the phone page with the same arguments AccountBindActions uses
                            // for an unbound phone row, then closes this page. The cast relies on
                            // the check in sendVerifyCode.
                            UserRouter.launchPhoneVerifyActivity((Activity) context, 2, 2, -1L, -1L);
                            ((Activity) context).finish();
                        } else if ("10001000".equals(result.code)) {
                            // Server code 10001000 gets the invalid-code message; every other
                            // failure and any error share one generic message.
                            ToastUtils.show(context, R.string.xiaoying_str_verification_code_invalid, Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.show(context, R.string.xiaoying_str_verify_name_page_error_hint_name_other, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(context, R.string.xiaoying_str_verify_name_page_error_hint_name_other, Toast.LENGTH_SHORT);
                    }
                });
    }

    public final void sendVerifyCode(final View view, final long bindId, boolean verify, String code){
        // Both paths later cast this context to Activity, so any other context ends the call with
        // no request and no message.
        if (!(view.getContext() instanceof Activity)) {
            return;
        }

        if (verify){
            verifyPhoneCode(view.getContext(), bindId, code);
            return;
        }

        // 点击 获取验证码 进行验证码的获取
        AccountRepository.sendCode(bindId + "", 0, ClickThrottle.getClientToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        CommonResponseResult result = (CommonResponseResult) o;

                        if (result.status) {
                            // setCodeSent(true) is reached only when the server accepted the send
                            // request.
                            callback.setCodeSent(true);
                            // Ticks start at 0 with no delay, then come once a second, and ticks
                            // are dropped rather than buffered when downstream lags. The display
                            // counts 60, 59, 58... down to 0, so tick 5 shows 55.
                            if (countdownDisposable != null) {
                                // Disposing first keeps two timers from writing the count at once
                                // when the code is sent again.
                                countdownDisposable.dispose();
                            }
                            countdownDisposable = Flowable.interval(0L, 1L, TimeUnit.SECONDS)
                                    .onBackpressureDrop()
                                    .take(61)
                                    .takeWhile(new Predicate() {
                                        @Override
                                        public boolean test(Object o) throws Exception {
                                            // This is checked on each tick: once the page is
                                            // finishing, the countdown ends early and no further
                                            // values reach the binding.
                                            return !((Activity) view.getContext()).isFinishing();
                                        }
                                    })
                                    .map(new Function() {
                                        @Override
                                        public final Object apply(Object o) throws Exception {
                                            Long aLong = (Long) o;
                                            DebugLogger.debug("timer : " + aLong);
                                            // This runs on an io thread, because both subscribeOn
                                            // and observeOn use Schedulers.io().
                                            callback.setCountdown(60 - aLong.intValue());
                                            return aLong.intValue();
                                        }
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .subscribe();
                        } else {
                            ToastUtils.show(view.getContext(),
                                    R.string.xiaoying_str_verify_name_page_error_hint_name_other,
                                    Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(view.getContext(),
                                R.string.xiaoying_str_verify_name_page_error_hint_name_other,
                                Toast.LENGTH_SHORT);
                    }
                });
    }
}
