package unnamed;

/** What was touched on a page: its type (as WebView.HitTestResult) and its URL or text. */
public interface HitResult {
    int getType();

    String getExtra();
}
