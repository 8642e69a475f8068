// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine;

import java.util.HashMap;
import java.util.Map;

public class QEngine {
    private final Map<Integer, Object> properties = new HashMap<>();
    private boolean created;

    /** The licence file is not read; the stand-in has nothing to unlock. */
    public int create(String licensePath) {
        created = true;
        return 0;
    }

    public void destory() {
        created = false;
        properties.clear();
    }

    public int setProperty(int id, Object value) {
        properties.put(id, value);
        return 0;
    }

    public Object getProperty(int id) {
        return properties.get(id);
    }
}
