package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Whether a page has finished loading, and the parameters the page reported about itself. */
final class LoadStateTracker {
    final PageSession session;
    final Map<String, String> params = new HashMap<>();
    boolean loaded;

    LoadStateTracker(PageSession session) {
        this.session = session;
    }

    void putParam(String key, String value) {
        params.put(key, value);
    }

    void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
