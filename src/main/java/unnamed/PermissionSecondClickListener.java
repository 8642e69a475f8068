/*
 * Passes any click on to SettingPermissionAct.onSecondClick with the activity stored at
 * construction, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.app.setting.SettingPermissionAct;

public final class PermissionSecondClickListener implements View.OnClickListener {
    private final SettingPermissionAct permissionAct;

    public PermissionSecondClickListener(SettingPermissionAct permissionAct) {
        this.permissionAct = permissionAct;
    }

    @Override
    public final void onClick(View view) {
        SettingPermissionAct.onSecondClick(permissionAct);
    }
}
