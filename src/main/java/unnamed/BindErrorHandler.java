/*
 * Turns a failed bind response code into a toast. Codes 1004001, 1004002 and 1006010 each get a
 * fixed message, and any other code keeps the network-error string resource.
 */
package unnamed;

public final class BindErrorHandler {
    public static void showError(Number code) {
        String msg = AppContextProvider.getAppContext().getString(R.string.xiaoying_str_com_msg_network_ioexception);
        if (code.longValue() == 1004001) {
            msg = "该小影用户和该支付账号已绑定";
        } else if (code.longValue() == 1004002) {
            msg = "该支付账号已绑定其他小影用户";
        } else if (code.longValue() == 1006010) {
            msg = "查询支付账号信息失败";
        }
        ToastUtils.showToast(AppContextProvider.getAppContext(), msg, 0);
    }
}
