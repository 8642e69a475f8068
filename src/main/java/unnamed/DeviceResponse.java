package unnamed;

/**
 * DeviceResponse — 设备 Token 响应数据结构
 *
 * 设备 Token 接口（dg）返回的数据结构。
 */
public final class DeviceResponse {

    /** 响应数据主体 */
    public TokenInfo a;

    /**
     * Token 详细信息。
     * 包含 Token 字符串和有效期（秒）。
     */
    public static final class TokenInfo {
        /** 设备 Token */
        public String a;
        /** Token 有效期（秒） */
        public long b;
    }
}
