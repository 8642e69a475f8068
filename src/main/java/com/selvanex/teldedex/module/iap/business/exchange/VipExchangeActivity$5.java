/*
 * Receives the outcome of a code redemption and reports it to the user, keyed on the result code
 * in the pair's name: "0" shows a success toast and opens the VIP success screen, "10005001" shows
 * the already-used message, "10005004" opens a dialog with the usage-limit message, and any other
 * code shows the invalid message.
 */
package com.selvanex.teldedex.module.iap.business.exchange;

import com.selvanex.teldedex.R;
import unnamed.DialogBuilder;
import unnamed.NameValuePair3;
import unnamed.PayManagerFacade;
import unnamed.ToastUtils;
import unnamed.VipInfoSource;
import unnamed.VipOpenSuccessActivity;

final class VipExchangeActivity$5 implements VipInfoSource.ExchangeCallback {
    final VipExchangeActivity activity;
    /**
     * VIP status captured before the exchange began, passed on to the success screen.
     */
    final boolean isVip;

    VipExchangeActivity$5(VipExchangeActivity vipExchangeActivity, boolean z) {
        this.activity = vipExchangeActivity;
        this.isVip = z;
    }

    @Override
    public final void onResult(NameValuePair3 nameValuePair3) {
        // Receivers are unregistered first, on every result, before any branch runs.
        PayManagerFacade.getInstance().unregisterReceivers();
        if ("0".equals(nameValuePair3.name)) {
            ToastUtils.show(this.activity, this.activity.getString(R.string.iap_vip_exchange_result_success), 0);
            VipOpenSuccessActivity.Companion.start(this.activity, this.isVip, false, true);
        } else if ("10005001".equals(nameValuePair3.name)) {
            ToastUtils.show(this.activity, this.activity.getString(R.string.iap_vip_exchange_result_had_used), 0);
        } else if ("10005004".equals(nameValuePair3.name)) {
            DialogBuilder dialog = ((DialogBuilder.CommonDialogBuilder) new DialogBuilder.CommonDialogBuilder(this.activity).title(R.string.iap_vip_exchange_result_invalid).content(R.string.iap_vip_exchange_result_usage_exceeds_limit).positiveText("ok")).build();
            // The show call is guarded because Dialog.show can throw if the activity's window is
            // already gone; the failure is only printed.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.show(this.activity, this.activity.getString(R.string.iap_vip_exchange_result_invalid), 0);
        }
    }
}
