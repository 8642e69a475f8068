/*
 * Back button click handler; finishing the activity leads to onDestroy, which detaches the
 * keyboard watcher.
 */
package com.selvanex.teldedex.module.iap.business.exchange;

import android.view.View;

final class VipExchangeActivity$3 implements View.OnClickListener {
    final VipExchangeActivity activity;

    VipExchangeActivity$3(VipExchangeActivity vipExchangeActivity) {
        this.activity = vipExchangeActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
