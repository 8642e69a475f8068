package unnamed;

import android.content.Context;

import com.selvanex.teldedex.biz.user.api.model.BindedInfoResult;
import com.selvanex.teldedex.biz.user.api.model.CommonResponseResult;
import com.selvanex.teldedex.biz.user.api.model.PhoneVerifyBindingModel;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Handles the bound-state lookup that runs before any code is sent.
 */
public final class PhoneBindManager$1 implements SingleObserver {
        final PhoneBindManager manager;
        final PhoneVerifyBindingModel model;
        final Long phone;
        final Context context;

        public PhoneBindManager$1(PhoneBindManager manager, PhoneVerifyBindingModel model, Long phone, Context context) {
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
            // A failed status or an error does nothing here, so no code is sent and no message is
            // shown.
            if (result.status) {
                BindedInfoResult data = (BindedInfoResult) result.data;
                // bindedState 1 means the number is already bound. Cache the info for
                // PhoneBindManager$9, mark the model as binding with a verify code, and send only
                // after the user confirms. Any other state sends straight away.
                if (data.bindedState == 1) {
                    this.model.isBindWithVerifyCode = true;
                    this.manager.bindInfoCache.put(String.valueOf(this.phone), data);
                    PhoneBindManager.showRebindDialog(this.manager, this.context, this.phone, data, new PhoneBindManager$1$1(this), false);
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
