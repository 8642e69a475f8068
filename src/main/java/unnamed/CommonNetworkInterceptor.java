/*
 * A pre-check step keyed "CommonNetWork" that blocks the flow when checkNetwork reports no
 * connection.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Description :网络拦截器
 */
public final class CommonNetworkInterceptor implements PreCheckHandler {

    @Override
    public String getKey() {
        return "CommonNetWork";
    }

    @Override
    public boolean isAvailable(Context context) {
        boolean networkAvailable = PayManagerFacade.getInstance().checkNetwork(true);
        // Returns true to block, after a short toast, when there is no network. Returns false to
        // let the flow go on.
        if (!networkAvailable) {
            ToastUtils.show(context.getApplicationContext(), R.string.xiaoying_str_com_msg_network_inactive, Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }
}
