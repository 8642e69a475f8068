package unnamed;

import com.selvanex.teldedex.editor.export.watermark.WatermarkVideoActivity;

/**
 * Casts each emitted value to WatermarkUploadResult, so it must only observe upload results.
 */
public final class WatermarkUploadObserver implements Observer {
    private final WatermarkVideoActivity activity;

    public WatermarkUploadObserver(WatermarkVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object uploadResult) {
        WatermarkVideoActivity.handleUploadResult(activity, (WatermarkUploadResult) uploadResult);
    }
}
