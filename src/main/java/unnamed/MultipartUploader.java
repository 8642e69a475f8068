package unnamed;

import java.io.InputStream;

/**
 * One multipart/form-data POST: form params plus one raw file part, with progress callbacks.
 */
public interface MultipartUploader {
    void addParam(String name, Object value);

    void setRawData(InputStream in, String partName, String fileName);

    void setProgressCallback(ProgressCallback callback);

    UploadResult createRequest(String url);
}
