/*
 * Touch handler for the content area that takes focus off the exchange-key field and hides the
 * soft keyboard, so tapping outside the field dismisses it.
 */
package com.selvanex.teldedex.module.iap.business.exchange;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class VipExchangeActivity$4 implements View.OnTouchListener {
    final VipExchangeActivity activity;

    VipExchangeActivity$4(VipExchangeActivity vipExchangeActivity) {
        this.activity = vipExchangeActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.exchangeKeyInput.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(this.activity.exchangeKeyInput.getWindowToken(), 0);
        }
        // Returning false leaves the touch unconsumed, so the view's own handling goes ahead.
        return false;
    }
}
