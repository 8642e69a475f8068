package unnamed;

/**
 * The empty constructor means failure; passing a url marks success.
 */
public final class UploadResult2 {
    public boolean success = false;
    public String url;

    public UploadResult2() {
    }

    public UploadResult2(String url) {
        this.success = true;
        this.url = url;
    }
}
