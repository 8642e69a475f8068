/*
 * Handles the cancel button of a retry dialog: it logs a close click and then calls notifyGranted
 * without requesting anything.
 */
package unnamed;

public final class LocationRetryCancelListener implements DialogBuilder.DialogClickListener {
    final LocationPermissionRetry permission;

    public LocationRetryCancelListener(LocationPermissionRetry permission) {
        this.permission = permission;
    }

    @Override
    public void onClick(DialogBuilder builder, DialogAction action) {
        PermissionLogger.logSettingsDialogClose(false);

        permission.notifyGranted();
    }
}
