/*
 * Drives a runtime permission request. request() finds the permissions not yet granted. If there
 * are any, it starts PermissionProxyActivity in mode 1 with this object registered as the proxy's
 * static listener; otherwise it reports success at once. The proxy then calls back into this
 * object, which passes the outcome on to callback. When the proxy asks for a rationale, the
 * RationaleHandler receives this object and calls requestPermissions2, which relaunches the proxy
 * in mode 2 with the same pending list. With no handler set, the relaunch happens directly. Set
 * permissions and callback before calling request().
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

import com.bradalio.component.permission.request.PermissionProxyActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final public class PermissionRequest implements PermissionProxyActivity.PermissionCallback, PermissionProxyListener {

    private PermissionHost host;
    /**
     * The denied subset found by the last request(), which requestPermissions2 reuses. It is null
     * until request() runs on API 23 or above.
     */
    private String[] pendingPermissions;

    public String[] permissions;
    // 权限回掉
    public PermissionCallback callback;
    // 请求权限提示
    public RationaleHandler rationale;

    public PermissionRequest(@NonNull PermissionHost host) {
        this.host = host;
    }

    /**
     * 申请权限组
     */
    public PermissionRequest permissions(String[]... groups) {
        // Flattens the groups in order and keeps duplicates; for example, the camera and storage
        // groups together give three entries.
        List<String> pList = new ArrayList<>();
        for (String[] group : groups) {
            pList.addAll(Arrays.asList(group));
        }

        // Replaces any earlier list instead of adding to it.
        permissions = pList.toArray(new String[pList.size()]);
        return this;
    }


    @Override
    public void onPermissionDenied() {
        if (callback != null) {
            callback.onAllGranted();
        }
    }


    @Override
    public void onSomePermissionsDenied(List<String> permissions) {
        if (this.permissions == null) {
            return;
        }

        if (callback != null) {
            callback.onDenied(permissions);
        }
    }


    @Override
    public void onPermissionGranted() {
        // When no permissions were set, nothing is reported.
        if (permissions == null) {
            return;
        }

        if (callback != null) {
            // Reports the whole requested list, not only the permissions the proxy has just
            // granted.
            callback.onGranted(Arrays.asList(permissions));
        }
    }

    @Override
    public void onRationaleShown() {
        if (rationale != null) {
            rationale.showRationale(this);
        } else {
            requestPermissions2();
        }
    }

    @Override
    public void requestPermissions2() {
        launchProxy(host, pendingPermissions, 2);
    }

    @Override
    public void onProxyClosed() {
        PermissionProxyActivity.setListener(null);
    }

    public void request() {
        Context context = host.getContext();
        // Below API 23, permissions are granted at install time, so success is reported without
        // starting the proxy.
        if (PermissionUtils.isPreMarshmallow()) {
            onPermissionGranted();
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            // getDeniedPermissions loops over permissions, so calling request() before
            // permissions(...) throws NullPointerException.
            String[] deniedPermissions = PermissionUtils.getDeniedPermissions(context, permissions);
            pendingPermissions = deniedPermissions;
            if (pendingPermissions.length > 0) {
                launchProxy(host, pendingPermissions, 1);
                return;
            }
        }
        onPermissionGranted();
    }

    /**
     * 启动权限请求代理
     */
    private void launchProxy(final PermissionHost host, final String[] permissions, int modeType) {
        // Registers this object through the proxy's static setter before the launch; onProxyClosed
        // sets it back to null.
        PermissionProxyActivity.setListener(this);

        Intent intent = new Intent(host.getContext(), PermissionProxyActivity.class);
        intent.putExtra("KEY_INPUT_PERMISSIONS", permissions);
        intent.putExtra("KEY_MODE_TYPE", modeType);
        // NEW_TASK lets the intent start even when the host's context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        host.startActivity(intent);
    }
}
