/*
 * Passes an activity result back to H5PluginHost by handing its static handler the captured host
 * and call together with the request code, result code and result intent.
 */
package unnamed;

import android.content.Intent;

import com.bradalio.mobile.h5core.ui.H5Activity;

/**
 * <p> 将活动结果转交给 H5PluginHost 处理。 </p>
 */
final class ActivityResultListener implements H5Activity.ResultCallback {
    private final H5PluginHost host;
    private final H5Call call;

    public ActivityResultListener(H5PluginHost host, H5Call call) {
        this.host = host;
        this.call = call;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        H5PluginHost.handleActivityResult(host, call, requestCode, resultCode, data);
    }
}
