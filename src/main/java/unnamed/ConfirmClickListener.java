package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.selvanex.teldedex.router.user.UserServiceProxy;

/**
 * @FileName:
 * ConfirmClickListener.java
 * @Discription:
 * 确认按钮监听
 */
final class ConfirmClickListener implements View.OnClickListener {
    final CashOutDialog dialog;

    @Override
    public final void onClick(View view) {
        // An empty field does nothing: no toast, no request, and the dialog stays open.
        if (dialog.amountInput.getText() != null && !TextUtils.isEmpty(dialog.amountInput.getText().toString())) {
            int withdrawAmount = TemplateIdUtils.parseInt(
                    dialog.amountInput.getText().toString(),0);
            int withdrawMin = CommConfigManager.getInstance().config.withdrawMini;
            // An amount below the configured withdrawMini shows the minimum in a toast and sends
            // nothing.
            if (withdrawAmount < withdrawMin) {
                ToastUtils.show(dialog.getContext(), dialog.getContext().getString(R.string.viva_svip_cash_out_min_error,
                        withdrawMin));
                return;
            }
            commitWithdraw(withdrawAmount);
        }
    }

    private void commitWithdraw(final int withdrawAmount) {
        String userId = UserServiceProxy.getUserId();
        WithdrawRequest request = new WithdrawRequest(
                "xy_virtual_diamond",
                withdrawAmount + "",
                userId
        );
        WalletRequests.getWalletApi().withdraw(request)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new WithdrawCallback(ConfirmClickListener.this, withdrawAmount));
        // Dismisses right after subscribing, without waiting. WithdrawCallback later shows its
        // dialogs with this dialog's context.
        dialog.dismiss();
    }

    ConfirmClickListener(CashOutDialog dialog) {
        this.dialog = dialog;
    }
}
