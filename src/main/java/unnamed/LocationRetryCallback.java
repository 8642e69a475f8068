/*
 * Sends every outcome of the retry request, whether granted, denied or the onAllGranted path, to
 * the retry object's notifyGranted, so the flow continues whatever the answer.
 */
package unnamed;

import java.util.List;

final class LocationRetryCallback implements PermissionCallback {
    final LocationPermissionRetry permission;

    @Override
    public void onAllGranted() {
        permission.notifyGranted();
    }

    @Override
    public void onGranted(List<String> perms) {
        permission.notifyGranted();
    }

    @Override
    public void onDenied(List<String> perms) {
        permission.notifyGranted();
    }

    LocationRetryCallback(LocationPermissionRetry permission) {
        this.permission = permission;
    }
}
