package unnamed;

/**
 * Whether downloading a video file (value is its URL) is possible now.
 */
public class DownloadStateEvent {
    public final boolean enabled;
    public final String value;

    public DownloadStateEvent(boolean enabled, String value) {
        this.enabled = enabled;
        this.value = value;
    }
}
