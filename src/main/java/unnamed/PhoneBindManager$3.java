package unnamed;

import android.app.Activity;

import com.selvanex.teldedex.biz.user.R;
import com.selvanex.teldedex.biz.user.api.model.AccountBindConstant;
import com.selvanex.teldedex.biz.user.api.model.CommonResponseResult;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Bind-result subscriber like PhoneBindManager$10, but it neither dismisses a loading dialog nor
 * logs errors. onError always shows the generic hint.
 */
public final class PhoneBindManager$3 implements SingleObserver {
    final PhoneBindManager manager;
    final Activity activity;
    final String phone;
    final int fromType;

    public PhoneBindManager$3(PhoneBindManager manager, Activity activity, String phone, int fromType) {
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
        if (result != null) {
            if (result.status) {
                PhoneBindManager.onBindSuccess(this.activity, this.phone, this.fromType);
                return;
            }
            // Logs the failed bind with the server code. The next two known codes return after
            // their own toast.
            AccountBindConstant.onEventBindResult(false, 2, "server errorCode  : " + result.code);
            if ("10001000".equals(result.code)) {
                ToastUtils.show(this.activity, R.string.xiaoying_str_verify_phone_page_result_error_verification_code, 0);
                return;
            } else if ("10001004".equals(result.code)) {
                ToastUtils.show(this.activity, R.string.xiaoying_str_verification_code_invalid, 0);
                return;
            }
        }
        // Reached only for a null result or an unmatched code. 10000008 toasts on the application
        // context, and everything else gets the generic hint.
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
