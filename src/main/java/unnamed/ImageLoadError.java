package unnamed;

/**
 * Why a picture did not load.
 */
public class ImageLoadError extends Exception {
    public ImageLoadError(Throwable cause) {
        super(cause);
    }
}
