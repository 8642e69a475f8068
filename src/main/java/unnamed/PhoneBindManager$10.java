package unnamed;

import android.app.Activity;

import com.selvanex.teldedex.biz.user.R;
import com.selvanex.teldedex.biz.user.api.model.AccountBindConstant;
import com.selvanex.teldedex.biz.user.api.model.CommonResponseResult;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Final subscriber of verifyCodeAndBind. It dismisses the loading dialog first on both paths.
 */
final class PhoneBindManager$10 implements SingleObserver {
    final PhoneBindManager manager;
    final Activity activity;
    final String phone;
    final int fromType;

    PhoneBindManager$10(PhoneBindManager manager, Activity activity, String phone, int fromType) {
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
            // Logs the failure with the server code. Known codes return after their own toast. A
            // null result or an unknown code falls through to the generic hint.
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
        AccountBindConstant.onEventBindResult(false, 2, e.getMessage());
        // PhoneBindManager.VerifyThenBindFunction has already toasted for this exact message, so it is skipped here to
        // avoid a second toast. The two strings must stay equal.
        if (!"verify code invalid : 10001000".equals(e.getMessage())) {
            ToastUtils.show(this.activity, R.string.xiaoying_str_verify_name_page_error_hint_name_other, 0);
        }
    }
}
