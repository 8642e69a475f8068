/*
 * Process-wide singleton that holds bottom share entries in a string-keyed map, plus a key string
 * built from the app config prefix. The instance is created lazily on the first getInstance call.
 * The map has no locking of its own, so callers on different threads must coordinate access to it.
 */
package unnamed;

import java.util.HashMap;

public class BottomShareManager {

    public HashMap<String, BottomShareItem> shareItems = new HashMap<>();
    private static volatile BottomShareManager instance;

    /**
     * Computed once when the class is initialised, so AppConfig4.getInstance() must already return
     * a usable config by then; the key is the config's keyPrefix followed by "bottomShare".
     */
    public static final String bottomShareKey = AppConfig4.getInstance().keyPrefix + "bottomShare";


    private BottomShareManager() {
    }

    /**
     * Double-checked locking: the outer null test avoids taking the lock after the first call, and
     * the inner test stops two racing threads from each creating an instance; the volatile field
     * makes the fully built instance visible to other threads.
     */
    public static BottomShareManager getInstance() {
        if (instance == null) {
            synchronized (BottomShareManager.class) {
                if (instance == null) {
                    instance = new BottomShareManager();
                }
            }
        }
        return instance;
    }

}
