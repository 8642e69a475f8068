package unnamed;

import com.selvanex.mobile.platform.video_setting.MediaSourceSettingsLoader;
import com.selvanex.mobile.platform.video_setting.ServerType;

/**
 * ServerUrlProvider — 配置系统的服务器地址提供者
 *
 * 区分正式环境和 QA/预生产环境的地址差异。
 */
public final class ServerUrlProvider {

    /** 服务器基础地址（仅 QA 和预生产环境设置） */
    private static volatile String cachedBaseUrl = null;

    /**
     * 获取服务器基础地址。
     * - 预生产/QA 环境：返回固定的测试服务器地址
     * - 其他环境：返回 null
     *
     * @return 服务器地址，或 null
     */
    public static String getBaseUrl() {
        // 根据当前服务器类型判断是否需要特殊地址
        ServerType serverType = MediaSourceSettingsLoader.getInstance(AppContextProvider.getContext()).mServerType;

        // Only QA and pre-production values are ever cached. For other server types the field
        // stays null and the check repeats on every call. Once cached, the value is kept even if
        // the server type changes later.
        if (cachedBaseUrl == null ) {
            // 预生产/QA 环境：使用固定的测试服务器地址
            if (serverType == ServerType.QA || serverType == ServerType.PreProduction) {
                cachedBaseUrl = "https://app-server.example";
            }
        }

        return cachedBaseUrl;
    }
}
