package unnamed;

import android.app.Activity;
import android.content.Context;

import com.selvanex.teldedex.biz.user.R;
import com.selvanex.teldedex.biz.user.api.model.BindedInfoResult;
import com.selvanex.teldedex.biz.user.api.model.CommonResponseResult;
import com.selvanex.teldedex.biz.user.api.model.PhoneVerifyBindingModel;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Handles the conflict check that runs before binding.
 */
public final class PhoneBindManager$9 implements SingleObserver {
    final PhoneBindManager manager;
    final String phoneKey;
    final Context context;
    final Long phone ;
    final PhoneVerifyBindingModel model;

    public PhoneBindManager$9(PhoneBindManager manager, String phoneKey, Context context, Long phone, PhoneVerifyBindingModel model) {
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
            Boolean isConflict = (Boolean) result.data;
            // True means the number is bound elsewhere. Show the warning with the cached info,
            // which can be null, and bind only after confirm. False binds directly.
            if (isConflict) {
                final BindedInfoResult value = manager.bindInfoCache.get(this.phoneKey);
                PhoneBindManager.showRebindDialog(this.manager, this.context, this.phone, value, new PhoneBindManager$9$1(this), true);
            } else {
                // phoneKey is used both as the cache key and as the phone sent to bind. The
                // context must be an Activity.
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
