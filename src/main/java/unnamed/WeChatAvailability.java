/*
 * Checks whether the WeChat open SDK API class can be loaded, and returns false when it is
 * missing.
 */
package unnamed;

final class WeChatAvailability {
    static boolean isAvailable() {
        try {
            Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
