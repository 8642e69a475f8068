/*
 * Supplies the user, token and device values that SignedRequestBuilder uses when its own fields
 * are empty.
 */
package unnamed;

public interface AppInfoProvider {

    String getAccessToken();

    String getUserId();

    String getSessionId();

    String getAppId();

    String getDeviceId();
}
