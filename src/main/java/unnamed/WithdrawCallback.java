/*
 * Receives the withdrawal response that ConfirmClickListener delivers on the main thread. A
 * successful response lowers the cached cash balance by the requested amount and shows a success
 * dialog. A failed one picks a failure message by its code, and an error from the request shows
 * the generic message. All dialogs use the cash-out dialog's context.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.community.common.model.CommonResponseResult;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

final class WithdrawCallback implements SingleObserver<CommonResponseResult> {
    final ConfirmClickListener listener;
    final int amount;

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onSuccess(CommonResponseResult result) {
        if (result.success) {
            WalletManager walletManager = WalletManager.getInstance();
            // A null cash value counts as 0. Example: 500 with amount 150 becomes 350, and null
            // with 150 becomes -150.
            Integer cash = walletManager.walletInfo.getXyCash().get();
            walletManager.walletInfo.getXyCash().set(Integer.valueOf((cash == null ? 0 : cash) - amount));

            Context context = listener.dialog.getContext();
            // Each builder call returns the base builder type, hence the casts back to
            // CommonDialogBuilder. The chain sets the background, title, message and their colors,
            // and a confirm button, before building and showing.
            DialogBuilder.CommonDialogBuilder builder = new DialogBuilder.CommonDialogBuilder(context);
            DialogBuilder.CommonDialogBuilder setTitleColor = (DialogBuilder.CommonDialogBuilder) builder.backgroundColor(context.getResources().getColor(R.color.white));
            DialogBuilder.CommonDialogBuilder setTitle = (DialogBuilder.CommonDialogBuilder) setTitleColor.title(R.string.xiaoying_str_svip_withdraw_success_title);
            DialogBuilder.CommonDialogBuilder setTitleTextColor = (DialogBuilder.CommonDialogBuilder) setTitle.titleColor(R.color.black);
            DialogBuilder.CommonDialogBuilder setMessage = setTitleTextColor;
            setTitleTextColor = (DialogBuilder.CommonDialogBuilder) setMessage.content(R.string.xiaoying_str_svip_withdrawal_three_days_desc);
            setMessage = (DialogBuilder.CommonDialogBuilder) setTitleTextColor.messageColor(R.color.color_8E8E93);
            setTitleTextColor = (DialogBuilder.CommonDialogBuilder) setMessage.positiveText(R.string.xiaoying_str_community_confirm_btn);
            setMessage = (DialogBuilder.CommonDialogBuilder) setTitleTextColor.positiveColor(R.color.color_ff5e13);
            setMessage.onPositive(new WithdrawSuccessClickListener())
                    .build()
                    .show();
            return;
        }
        Context c = listener.dialog.getContext();
        // Codes are compared through longValue, so the result is the same whichever Number subtype
        // the response holds.
        Number code = result.code;
        // Each listed code maps to its own message resource; only 1006004 gets a full dialog, with
        // fixed text and its own click listener.
        if (code.longValue() == 1005007) {
            WithdrawFailDialog.show2(c, R.string.xiaoying_str_svip_withdraw_no_money_desc);
        } else if (code.longValue() == 1006001) {
            WithdrawFailDialog.show2(c, R.string.viva_svip_cash_out_fail1);
        } else if (code.longValue() == 1006002) {
            WithdrawFailDialog.show2(c, R.string.viva_svip_cash_out_fail2);
        } else if (code.longValue() == 1006003 || code.longValue() == 1006003) {
            WithdrawFailDialog.show2(c, R.string.viva_svip_cash_out_fail3);
        } else if (code.longValue() == 1006009) {
            WithdrawFailDialog.show2(c, R.string.viva_svip_cash_out_fail4);
        } else if (code.longValue() == 1006004) {
            Context context = listener.dialog.getContext();
            DialogBuilder.CommonDialogBuilder builder = new DialogBuilder.CommonDialogBuilder(context);
            DialogBuilder.CommonDialogBuilder setTitleColor = (DialogBuilder.CommonDialogBuilder) builder.backgroundColor(context.getResources().getColor(R.color.white));
            DialogBuilder.CommonDialogBuilder setTitle = (DialogBuilder.CommonDialogBuilder) setTitleColor.title(R.string.xiaoying_str_svip_withdraw_fail);
            DialogBuilder.CommonDialogBuilder setMessage = setTitle;
            DialogBuilder.CommonDialogBuilder setTitleTextColor = (DialogBuilder.CommonDialogBuilder) setMessage.titleColor(R.color.black);
            setMessage = (DialogBuilder.CommonDialogBuilder) setTitleTextColor.content("今日提现次数已用完。");
            setTitleTextColor = (DialogBuilder.CommonDialogBuilder) setMessage.messageColor(R.color.color_8E8E93);
            setMessage = (DialogBuilder.CommonDialogBuilder) setTitleTextColor.positiveText(R.string.xiaoying_str_community_confirm_btn);
            setTitleTextColor = (DialogBuilder.CommonDialogBuilder) setMessage.positiveColor(R.color.color_ff5e13);
            DialogBuilder.CommonDialogBuilder commonDialogBuilder = setTitleTextColor;
            commonDialogBuilder.onPositive(new WithdrawFailClickListener()).build().show();
        } else {
            // Any other code falls back to the same message that 1006003 and onError use.
            WithdrawFailDialog.show2(c, R.string.viva_svip_cash_out_fail3);
        }
    }

    @Override
    public final void onError(Throwable e) {
        // Any error from the request ends here with that same generic message, and the balance is
        // left unchanged.
        WithdrawFailDialog.show2(listener.dialog.getContext(), R.string.viva_svip_cash_out_fail3);
    }

    /**
     * amount is the value checked in ConfirmClickListener; it is used only to lower the balance
     * after a success.
     */
    WithdrawCallback(ConfirmClickListener listener, int amount) {
        this.listener = listener;
        this.amount = amount;
    }
}
