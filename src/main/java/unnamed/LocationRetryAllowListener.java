/*
 * Handles the allow button of a retry dialog. It logs a settings click, then starts a fresh
 * location request whose outcome goes back to the shared retry object through
 * LocationRetryCallback.
 */
package unnamed;

public final class LocationRetryAllowListener implements DialogBuilder.DialogClickListener {
    final LocationPermissionRetry permission;

    public LocationRetryAllowListener(LocationPermissionRetry permission) {
        this.permission = permission;
    }

    @Override
    public void onClick(DialogBuilder builder, DialogAction action) {
        PermissionLogger.logSettingsDialogClose(true);

        // launch the system permission dialog
        PermissionRequest request = PermissionUtils.newRequest(permission.activity);
        request.permissions = PermissionGroups.locationPermissions2;
        request.callback = new LocationRetryCallback(permission);
        request.request();
    }
}
