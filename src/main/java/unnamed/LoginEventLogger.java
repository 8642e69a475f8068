package unnamed;

import java.util.HashMap;

/**
 * LoginEventLogger — 设备登录状态日志
 *
 * 记录设备是否需要重新获取 Token 的判断结果。
 */
public final class LoginEventLogger {

    /**
     * 记录设备 Token 获取状态。
     *
     * @param needCheck true=需要重新获取 Token，false=缓存命中无需重新获取
     * @param reason    判断的具体原因
     */
    public static void logLoginEvent(boolean needCheck, String reason) {
        // reason is "DeviceLoginType.TYPE_HTTP", "hitCache", "expired" or "oldDeviceInfo == null".
        // needCheck is false only for "hitCache".
        DebugLogger.debug("_DeviceUserManager DEV_EVENT_DEV_LOGIN needCheck=" + needCheck + ",reason=" + reason);
        HashMap<String, String> map = new HashMap<>();
        map.put("needCheck", String.valueOf(needCheck));
        map.put("reason", reason);
    }
}
