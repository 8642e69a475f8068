/*
 * Starts SysCameraProxyActivity for a camera capture or a gallery pick, passing the optional
 * cropOption and itself as the result listener. The returned image path is then handed to
 * callback, if one is set.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bradalio.component.syscamera.request.CropOption;
import com.bradalio.component.syscamera.request.SysCameraProxyActivity;

public final class SysCameraRequest implements SysCameraProxyActivity.ResultCallback {

    private CropHost host;
    public CropOption cropOption;
    public ImagePathCallback callback;

    public SysCameraRequest(@NonNull CropHost host) {
        this.host = host;
    }


    /** Takes a photo with the camera. */
    public void capture() {
        // capture passes mode 1 and browse passes mode 2; both read the context from the host at
        // call time.
        SysCameraProxyActivity.start(host.getContext(), 1, cropOption, this);
    }

    /** Picks a photo from the gallery. */
    public void browse() {
        SysCameraProxyActivity.start(host.getContext(), 2, cropOption, this);
    }

    @Override
    public void onResult(String imagePath) {
        // When no callback is set, the path is dropped.
        if (callback != null) {
            callback.onPathReceived(imagePath);
        }
    }

}
