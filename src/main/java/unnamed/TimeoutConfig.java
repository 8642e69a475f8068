package unnamed;

/**
 * 连接时间
 */

public final class TimeoutConfig {
    /**
     * Times are in milliseconds. These are mutable statics, read whenever an uploader builds its
     * client. AsyncOssUploader doubles connectTimeout.
     */
    public static int connectTimeout = 20000;
    public static int socketTimeout = 60000;
}
