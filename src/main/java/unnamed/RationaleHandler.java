/*
 * Shows a permission rationale, then resumes or ends the request through the given listener.
 */
package unnamed;

public interface RationaleHandler {

    void showRationale(PermissionProxyListener proxyListener);

}
