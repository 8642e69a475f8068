/*
 * Permission callback that opens the map-selection screen once every requested permission is
 * granted. It first checks network connectivity and shows a toast instead of launching when
 * offline. It then passes along the location held in the form state of its params.
 */
package unnamed;

import java.util.List;

import android.app.Activity;

import com.selvanex.teldedex.community.publish.MapSelectActivity;

public final class MapSelectCallback implements PermissionCallback {
    final MapSelectParams params;
    final Activity activity;

    @Override
    public final void onAllGranted() {
        // the map page needs network
        if (!NetworkChecker.isConnected(activity, false)) {
            ToastUtils.show(activity, R.string.xiaoying_str_com_msg_network_inactive, 0);
            return;
        }
        // params.formState must be non-null here; its current location seeds the map screen.
        MapSelectActivity.launch(activity, params.formState.location);
    }

    public MapSelectCallback(MapSelectParams params, Activity activity) {
        this.params = params;
        this.activity = activity;
    }

    /**
     * Partial grants and denials do nothing; only onAllGranted acts.
     */
    @Override
    public final void onGranted(List<String> permissions) {
    }

    @Override
    public final void onDenied(List<String> permissions) {
    }
}
