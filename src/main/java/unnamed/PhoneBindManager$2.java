package unnamed;

import android.app.Activity;

import com.selvanex.teldedex.biz.user.R;
import com.selvanex.teldedex.biz.user.api.model.CommonResponseResult;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Runs between verify and bind, and binds only when the verify status passed.
 */
final class PhoneBindManager$2 implements Function {
     final PhoneBindManager manager;
     final String phone;
     final String code;
     final Activity activity;

     PhoneBindManager$2(PhoneBindManager manager, String phone, String code, Activity activity) {
    this.manager = manager;
    this.phone = phone;
    this.code = code;
    this.activity = activity;
}

    @Override
    public final Object apply(Object obj) throws Exception {
    CommonResponseResult verifyResult = (CommonResponseResult) obj;
       if (verifyResult.status) {
            return AccountRepository.bindAccount(this.phone, 2, this.code, 2);
        }
        // The toast is shown here. The error text is what PhoneBindManager$10 checks to skip its
        // own toast, so keep the two strings equal.
        if ("10001000".equals(verifyResult.code)) {
            ToastUtils.show(this.activity, R.string.xiaoying_str_verification_code_invalid, 0);
            return Single.error(new Throwable("verify code invalid : 10001000"));
        }
        // The empty message makes PhoneBindManager$10 show the generic hint.
        return Single.error(new Throwable());
    }
}
