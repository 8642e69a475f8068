/*
 * Declares static state for image-work subclasses: a synchronized insertion-ordered string-to-long
 * map, a timestamp starting at zero, and a five-thread executor.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public abstract class BaseImageWork {

    private static Map<String, Long> cache = Collections.synchronizedMap(new LinkedHashMap());
    private static long cacheTimestamp = 0;
    private static final Executor imageExecutor = java.util.concurrent.Executors.newFixedThreadPool(5, r -> new Thread(r, "ImageWork"));
}
