/*
 * Click handler for the exchange button: it redeems the typed key when the user is logged in, then
 * dismisses the keyboard.
 */
package com.selvanex.teldedex.module.iap.business.exchange;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selvanex.teldedex.router.user.UserServiceProxy;

import unnamed.PayManagerFacade;
import unnamed.VipManager;
import unnamed.VipInfoSource;

final class VipExchangeActivity$2 implements View.OnClickListener {
    final VipExchangeActivity activity;

    VipExchangeActivity$2(VipExchangeActivity vipExchangeActivity) {
        this.activity = vipExchangeActivity;
    }

    @Override
    public final void onClick(View view) {
        // exchangeKeyInput is read here with no null check; onCreate assigns it before this
        // listener is attached.
        String exchangeKey = this.activity.exchangeKeyInput.getText().toString();
        if (!UserServiceProxy.isLogin()) {
            PayManagerFacade.getInstance().releasePayResources();
        } else if (!TextUtils.isEmpty(exchangeKey)) {
            boolean isVip = VipManager.getInstance().isVip();
            PayManagerFacade.getInstance().showPayPrompt(this.activity, true);
            ((VipInfoSource.Provider) null).getService().exchangeCode(exchangeKey, new VipExchangeActivity$5(this.activity, isVip));
        }
        // The keyboard is hidden whenever the key is non-empty, even when the user is not logged
        // in; an empty key leaves focus and keyboard as they are.
        if (!TextUtils.isEmpty(exchangeKey)) {
            this.activity.exchangeKeyInput.clearFocus();
            // "input_method" is the Context.INPUT_METHOD_SERVICE name, and the null check covers a
            // missing service.
            InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(this.activity.exchangeKeyInput.getWindowToken(), 0);
            }
        }
    }
}
