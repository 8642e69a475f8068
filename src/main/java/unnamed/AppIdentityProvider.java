/*
 * Declares getters through which an implementation supplies app and user identity values.
 */
package unnamed;

public interface AppIdentityProvider {
    String getAppKey();

    String getChannel();

    String getPackageName();

    long getTimestamp();

    int getVersionCode();

    String getUserId();
}
