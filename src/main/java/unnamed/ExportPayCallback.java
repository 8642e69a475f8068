package unnamed;

import com.selvanex.teldedex.videoinapp.payment.PayResult;

final class ExportPayCallback implements PayCallback {

    final VipExportDialog dialog;

    ExportPayCallback(VipExportDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Clears both tracker keys that handleClick stored, whatever the result. The toast appears
     * only for a non-null result that succeeded.
     */
    @Override
    public void onPayResult(PayResult payResult, String s) {
        IapTrackerService.clearRecord("KEY_FUNCTIONS_ID");
        IapTrackerService.clearRecord("KEY_FUNCTIONS_TTID");
        if (payResult != null) {
            if (payResult.success) {
                ToastUtils.show(dialog.context, R.string.xiaoying_str_vip_apply_all, 0);
            }
        }
    }
}
