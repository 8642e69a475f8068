/*
 * Lazily created, process-wide holder of one ServiceContactInfo, using double-checked locking on a
 * volatile instance field.
 */
package unnamed;

public class SnsCacheHolder {
    private static volatile SnsCacheHolder sInstance;
    public ServiceContactInfo snsCache = new ServiceContactInfo();

    private SnsCacheHolder() {
    }

    public static SnsCacheHolder getInstance() {
        if (sInstance == null) {
            synchronized (SnsCacheHolder.class) {
                if (sInstance == null) {
                    sInstance = new SnsCacheHolder();
                }
            }
        }
        return sInstance;
    }
}
