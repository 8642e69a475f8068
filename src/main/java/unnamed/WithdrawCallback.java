package unnamed;

import android.content.Context;

import com.selvanex.teldedex.community.common.model.CommonResponseResult;

/**
 * Handles the withdraw response on the main thread. On success the local balance is reduced and a
 * confirmation dialog is shown. Every failure, including errors, ends in a message dialog.
 */
final class WithdrawCallback implements ResponseObserver<CommonResponseResult> {
    final ConfirmClickListener listener;
    final int amount;

    @Override
    public final void onSubscribe(Disposable2 d) {
    }

    @Override
    public final void onSuccess(CommonResponseResult result) {
        if (result.success) {
            WalletManager walletManager = WalletManager.getInstance();
            // The local balance is changed by subtracting the withdrawn amount, not reloaded. For
            // example, 500 in cash and a 200 withdrawal leaves 300.
            walletManager.wallet.getXyCash().setValue(
                    Integer.valueOf(ValueUtils.toInt(walletManager.wallet.getXyCash()) - amount));

            Context context = listener.dialog.getContext();
            DialogBuilder.CommonDialogBuilder builder = new DialogBuilder.CommonDialogBuilder(context);
            DialogBuilder.CommonDialogBuilder setTitleColor = (DialogBuilder.CommonDialogBuilder) builder.hs(context.getResources().getColor(R.color.white));
            DialogBuilder.CommonDialogBuilder setTitle = (DialogBuilder.CommonDialogBuilder) setTitleColor.a(R.string.xiaoying_str_svip_withdraw_success_title);
            DialogBuilder.CommonDialogBuilder setTitleTextColor = (DialogBuilder.CommonDialogBuilder) setTitle.hh(R.color.black);
            DialogBuilder.CommonDialogBuilder setMessage = (DialogBuilder.CommonDialogBuilder) setTitleTextColor.a(com.afollestad.materialdialogs.e.bhA);
            setTitleTextColor = (DialogBuilder.CommonDialogBuilder) setMessage.b(R.string.xiaoying_str_svip_withdrawal_three_days_desc);
            setMessage = (DialogBuilder.CommonDialogBuilder) setTitleTextColor.hk(R.color.color_8E8E93);
            setTitleTextColor = (DialogBuilder.CommonDialogBuilder) setMessage.hl(R.string.xiaoying_str_community_confirm_btn);
            setMessage = (DialogBuilder.CommonDialogBuilder) setTitleTextColor.hn(R.color.color_ff5e13);
            setMessage.a(new WithdrawSuccessClickListener())
                    .d()
                    .show();
            // Returns so that the code mapping below runs only when success is false.
            return;
        }
        Context c = listener.dialog.getContext();
        // Each listed code maps to its own message string. Codes not listed fall back to the same
        // message as onError.
        Number code = result.code;
        if (code.longValue() == 1005007) {
            WithdrawFailDialog.showMessage(c, R.string.xiaoying_str_svip_withdraw_no_money_desc);
        } else if (code.longValue() == 1006001) {
            WithdrawFailDialog.showMessage(c, R.string.viva_svip_cash_out_fail1);
        } else if (code.longValue() == 1006002) {
            WithdrawFailDialog.showMessage(c, R.string.viva_svip_cash_out_fail2);
        } else if (code.longValue() == 1006003 || code.longValue() == 1006003) {
            WithdrawFailDialog.showMessage(c, R.string.viva_svip_cash_out_fail3);
        } else if (code.longValue() == 1006009) {
            WithdrawFailDialog.showMessage(c, R.string.viva_svip_cash_out_fail4);
        } else if (code.longValue() == 1006004) {
            // This code gets a full dialog with a fixed message text instead of the shared failure
            // helper.
            Context context = listener.dialog.getContext();
            DialogBuilder.CommonDialogBuilder builder = new DialogBuilder.CommonDialogBuilder(context);
            DialogBuilder.CommonDialogBuilder setTitleColor = (DialogBuilder.CommonDialogBuilder) builder.hs(context.getResources().getColor(R.color.white));
            DialogBuilder.CommonDialogBuilder setTitle = (DialogBuilder.CommonDialogBuilder) setTitleColor.a(R.string.xiaoying_str_svip_withdraw_fail);
            DialogBuilder.CommonDialogBuilder setMessage = (DialogBuilder.CommonDialogBuilder) setTitle.a(com.afollestad.materialdialogs.e.bhA);
            DialogBuilder.CommonDialogBuilder setTitleTextColor = (DialogBuilder.CommonDialogBuilder) setMessage.hh(R.color.black);
            setMessage = (DialogBuilder.CommonDialogBuilder) setTitleTextColor.b("今日提现次数已用完。");
            setTitleTextColor = (DialogBuilder.CommonDialogBuilder) setMessage.hk(R.color.color_8E8E93);
            setMessage = (DialogBuilder.CommonDialogBuilder) setTitleTextColor.hl(R.string.xiaoying_str_community_confirm_btn);
            setTitleTextColor = (DialogBuilder.CommonDialogBuilder) setMessage.hn(R.color.color_ff5e13);
            DialogBuilder.CommonDialogBuilder commonDialogBuilder = setTitleTextColor;
            commonDialogBuilder.a(new WithdrawFailClickListener()).d().show();
        } else {
            WithdrawFailDialog.showMessage(c, R.string.viva_svip_cash_out_fail3);
        }
    }

    @Override
    public final void onError(Throwable e) {
        // Errors reuse the generic failure message, and the local balance is left unchanged.
        WithdrawFailDialog.showMessage(listener.dialog.getContext(), R.string.viva_svip_cash_out_fail3);
    }

    WithdrawCallback(ConfirmClickListener listener, int amount) {
        this.listener = listener;
        this.amount = amount;
    }
}
