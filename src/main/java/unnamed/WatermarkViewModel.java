/*
 * Holds watermark state: a file path, an uploaded url, an OptionalText stream and the upload
 * result stream that WatermarkUploadCallback writes.
 */
package unnamed;

import android.app.Application;

public class WatermarkViewModel extends AppViewModel {
    public String filePath;
    public ObservableLiveData<OptionalText> textLiveData = new ObservableLiveData<>();
    public String uploadedUrl;
    public ObservableLiveData<WatermarkUploadResult> uploadLiveData = new ObservableLiveData<>();

    public WatermarkViewModel(Application application) {
        super(application);
    }
}
