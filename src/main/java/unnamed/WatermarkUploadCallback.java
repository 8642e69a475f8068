/*
 * A failure is logged with its code and message and posted as a result with success false and a
 * null url; a success logs the url and posts a result that holds it. Both are posted with setValue
 * on the view model's uploadLiveData.
 */
package unnamed;

import android.util.Log;

import com.selvanex.mobile.component.oss.callback.UploadCallback;

/**
 * Turns upload outcomes into WatermarkUploadResult values on uploadLiveData. Progress updates are ignored.
 */
public final class WatermarkUploadCallback implements UploadCallback {
    final WatermarkViewModel viewModel;

    public WatermarkUploadCallback(WatermarkViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onUploadFailed(String name, int errorCode, String message) {
        Log.e("WatermarkViewModel", "[onUploadFailed] " + errorCode + " " + message);
        viewModel.uploadLiveData.setValue(new WatermarkUploadResult());
    }

    @Override
    public final void onUploadProgress(String path, int progress) {
    }

    @Override
    public final void onUploadSuccess(String name, String url) {
        Log.d("WatermarkViewModel", "[onUploadSuccess] " + url);
        viewModel.uploadLiveData.setValue(new WatermarkUploadResult(url));
    }
}
