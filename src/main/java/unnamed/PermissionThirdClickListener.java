/*
 * Routes each click to SettingPermissionAct.onThirdClick for the activity held since construction;
 * the view argument is not used.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.app.setting.SettingPermissionAct;

public final class PermissionThirdClickListener implements View.OnClickListener {
    private final SettingPermissionAct permissionAct;

    public PermissionThirdClickListener(SettingPermissionAct permissionAct) {
        this.permissionAct = permissionAct;
    }

    @Override
    public final void onClick(View view) {
        SettingPermissionAct.onThirdClick(permissionAct);
    }
}
