/*
 * Upload outcome: the no-argument form means failure, and the url form marks success.
 */
package unnamed;

public final class WatermarkUploadResult {
    public boolean success = false;
    public String url;

    public WatermarkUploadResult() {
    }

    /**
     * success is set even for a null url.
     */
    public WatermarkUploadResult(String url) {
        this.success = true;
        this.url = url;
    }
}
