/*
 * Mutable settings with defaults CN and zh_CN and a timeout of 100000 ms, that is 100 seconds.
 */
package unnamed;

public final class FeedbackConfig {
    public String appId;
    public String country = "CN";
    public boolean debugMode;
    public String language = "zh_CN";
    public int timeoutMillis = 100000;
    public Long userId;
    public String token;
    public String appVersion;
    public boolean isVip;
    public String channel;
    public String auid;
}
