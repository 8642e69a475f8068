package unnamed;

import com.selvanex.teldedex.videoinapp.payment.PayResult;

final class ExportPayCallback implements PayCallback {

    final VipExportDialog dialog;

    ExportPayCallback(VipExportDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Clears both tracker keys that handleClick stored, whatever the result. The toast appears
     * only for a non-null result whose f flag is set.
     */
    @Override
    public void a(PayResult payResult, String s) {
        IapTrackerService.c("KEY_FUNCTIONS_ID");
        IapTrackerService.c("KEY_FUNCTIONS_TTID");
        if (payResult != null) {
            if (payResult.f) {
                ToastUtils.a(dialog.context, R.string.xiaoying_str_vip_apply_all, 0);
            }
        }
    }
}
