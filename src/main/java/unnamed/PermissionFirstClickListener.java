/*
 * Forwards every click to SettingPermissionAct.onFirstClick for the activity captured at
 * construction; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.app.setting.SettingPermissionAct;

public final class PermissionFirstClickListener implements View.OnClickListener {
    private final SettingPermissionAct permissionAct;

    public PermissionFirstClickListener(SettingPermissionAct permissionAct) {
        this.permissionAct = permissionAct;
    }

    @Override
    public final void onClick(View view) {
        SettingPermissionAct.onFirstClick(permissionAct);
    }
}
