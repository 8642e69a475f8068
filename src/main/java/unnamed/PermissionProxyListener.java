/*
 * Lets a RationaleHandler resume the request once its rationale has been shown, or clear the
 * proxy's listener.
 */
package unnamed;

public interface PermissionProxyListener {

    void requestPermissions2();

    void onProxyClosed();
}
