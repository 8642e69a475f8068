package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.selvanex.teldedex.router.app.device.DeviceLoginCallback;

/**
 * NetworkChangeReceiver — 网络连接变化广播接收器
 *
 * 监听 android.net.conn.CONNECTIVITY_CHANGE 系统广播，
 * 当网络恢复时自动触发 DeviceLoginManager 重新登录设备。
 *
 * 使用方式：
 *   NetworkChangeReceiver.register(context);
 */
public final class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * 接收网络连接变化广播。
     * 若当前已连接则触发设备重新登录。
     *
     * @param context 上下文
     * @param intent  广播 Intent
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The broadcast fires both when connectivity is lost and when it returns. Only the
        // connected case starts a login, and it passes no callback.
        boolean connected = NetworkUtils.isConnected(context, false);
        DebugLogger.info("_DeviceUserManager network connect : " + connected);
        if (connected) {
            // 网络恢复后触发设备重新登录
            DeviceLoginManager.getInstance().login((DeviceLoginCallback) null);
        }
    }

    /**
     * 动态注册网络变化广播接收器。
     *
     * @param context 上下文（为 null 时不注册）
     */
    public static void register(Context context) {
        if (context == null) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        // 监听网络状态变化（连接断开/恢复都会触发）
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Each call registers a new receiver instance. Registering twice therefore makes every
        // broadcast trigger two logins.
        context.registerReceiver(new NetworkChangeReceiver(), filter);
    }
}
