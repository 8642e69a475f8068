/*
 * Holds the language and API version sent with each recognition request and built into each cache
 * key.
 */
package unnamed;

public final class SttRequestConfig {
    String language = "zh_cn";
    String apiVersion = "1";

    private String serviceType = "cloud";
    private String resultFormat = "json";
    private String vendorKey = "fuck";
}
