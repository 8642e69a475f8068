/*
 * Shared confirm-click handler with three modes, picked by which constructor ran. Each constructor
 * sets exactly one of dialog, callback and activity and leaves the other two null. onClick checks
 * activity first, then callback, then the cash-out dialog. In dialog mode it checks the typed
 * amount against the configured minimum, sends a withdrawal request off the main thread and hands
 * the result to WithdrawCallback.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.selvanex.teldedex.router.user.UserServiceProxy;

/**
 * @FileName:
 * ConfirmClickListener.java
 * @Discription:
 * 确认按钮监听
 */
final class ConfirmClickListener implements View.OnClickListener {
    final CashOutDialog dialog;
    private final SaveConfirmDialog.DialogCallback callback;
    final VipOpenSuccessActivity activity;

    @Override
    public final void onClick(View view) {
        if (activity != null) {
            onVipOpenedConfirm();
            return;
        }
        // Callback mode; if the callback is also null, the click does nothing.
        if (dialog == null) {
            SaveConfirmDialog.DialogCallback current = this.callback;
            if (current != null) {
                current.onConfirm();
            }
            return;
        }
        // An empty field is ignored silently, with no toast.
        if (dialog.amountInput.getText() != null && !TextUtils.isEmpty(dialog.amountInput.getText().toString())) {
            int withdrawAmount = TemplateIdUtils.parseInt(
                    dialog.amountInput.getText().toString(),0);
            int withdrawMin = CommConfigManager.getInstance().config.withdrawMini;
            // Example: with a minimum of 100, input "50" shows the toast and stops, while "150"
            // goes on to commitWithdraw(150).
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
        // The request runs on the io scheduler and its result arrives on the main thread, because
        // WithdrawCallback shows dialogs.
        WalletRequests.withdraw(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WithdrawCallback(ConfirmClickListener.this, withdrawAmount));
        // The dialog closes right after subscribing, without waiting for the response;
        // WithdrawCallback still uses its context for the result dialogs.
        dialog.dismiss();
    }

    private void onVipOpenedConfirm() {
        if (VipOpenSuccessActivity.isOpenedFromEdit(this.activity)) {
            // result code that makes ActivityResultFragment finish its host activity
            this.activity.setResult(3438);
        }
        this.activity.onBackPressed();
    }

    ConfirmClickListener(CashOutDialog dialog) {
        this.dialog = dialog;
        this.callback = null;
        this.activity = null;
    }

    public ConfirmClickListener(SaveConfirmDialog.DialogCallback callback) {
        this.dialog = null;
        this.callback = callback;
        this.activity = null;
    }

    ConfirmClickListener(VipOpenSuccessActivity vipOpenSuccessActivity) {
        this.dialog = null;
        this.callback = null;
        this.activity = vipOpenSuccessActivity;
    }
}
