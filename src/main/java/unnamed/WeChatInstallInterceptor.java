package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Description :国内版的拦截器
 */
public final class WeChatInstallInterceptor implements PreCheckHandler {

    @Override
    public String getKey() {
        return "DomesticWeChatInstallCheck";
    }

    /**
     * Returns true, blocking the step with a "WeChat not installed" toast, when isVipUser()
     * returns false or WeChat is not installed. Otherwise it returns false.
     */
    @Override
    public boolean isAvailable(Context context) {
        boolean isWechatOk = PayManagerFacade.getInstance().isVipUser();
        if (!isWechatOk || !AppInstallChecker.isInstalled(context, 7)) {
            ToastUtils.show(context, context.getString(R.string.xiaoying_str_sns_wechat_not_installed), Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }
}
