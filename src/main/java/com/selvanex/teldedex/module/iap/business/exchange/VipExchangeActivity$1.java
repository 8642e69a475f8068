/*
 * Handles the keyboard's done action on the exchange-key field by starting a code redemption, in
 * the same way as the exchange button's click handler.
 */
package com.selvanex.teldedex.module.iap.business.exchange;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.selvanex.teldedex.router.user.UserServiceProxy;

import unnamed.PayManagerFacade;
import unnamed.VipManager;
import unnamed.VipInfoSource;

final class VipExchangeActivity$1 implements TextView.OnEditorActionListener {
    final VipExchangeActivity activity;

    VipExchangeActivity$1(VipExchangeActivity vipExchangeActivity) {
        this.activity = vipExchangeActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE
        if (actionId == 6 && this.activity.exchangeKeyInput != null) {
            String exchangeKey = this.activity.exchangeKeyInput.getText().toString();
            // Without a login, pay resources are released and nothing is redeemed; an empty key is
            // ignored.
            if (!UserServiceProxy.isLogin()) {
                PayManagerFacade.getInstance().releasePayResources();
            } else if (!TextUtils.isEmpty(exchangeKey)) {
                // VIP status is read before the exchange so the result callback can pass the
                // earlier state on to the success screen.
                boolean isVip = VipManager.getInstance().isVip();
                PayManagerFacade.getInstance().showPayPrompt(this.activity, true);
                ((VipInfoSource.Provider) null).getService().exchangeCode(exchangeKey, new VipExchangeActivity$5(this.activity, isVip));
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
