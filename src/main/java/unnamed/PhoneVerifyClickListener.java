/*
 * Positive handler of the change-phone dialog: it opens OldPhoneVerifyActivity with the bound
 * phone number so the old number is checked first.
 */
package unnamed;

import com.selvanex.teldedex.biz.user.api.model.PhoneVerifyBindingModel;

import android.content.Context;
import android.content.Intent;

import com.selvanex.teldedex.biz.user.bind.OldPhoneVerifyActivity;

public final class PhoneVerifyClickListener implements DialogBuilder.DialogClickListener {
    final AccountBindActions actions;
    final Context context;
    final String phone;

    @Override
    public final void onClick(DialogBuilder dialog, DialogAction which) {
        // 进入旧手机号验证页面
        Intent intent = new Intent(context, OldPhoneVerifyActivity.class);
        // The bound phone is passed as a number under extra_key_phone_num.
        intent.putExtra("extra_key_phone_num", PhoneVerifyBindingModel.extractPhoneNum(phone));
        context.startActivity(intent);
    }

    /**
     * phone is the row's bindID, and context must be able to start activities; AccountBindActions
     * passes the tapped row's Activity.
     */
    public PhoneVerifyClickListener(AccountBindActions actions, final Context context, final String phone) {
        this.actions = actions;
        this.context = context;
        this.phone = phone;
    }
}
