package unnamed;

import java.util.Map;

/** Told of a page's load errors (errorType, errorCode, web_url). */
public interface PageErrorSink {
    void onPageError(Map<String, String> error);
}
