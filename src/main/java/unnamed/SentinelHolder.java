/*
 * Provides one shared Sentinel; its private constructor allows no other instances.
 */
package unnamed;

public final class SentinelHolder {
    public static final class Sentinel {
        private Sentinel() {}
    }

    public static final Sentinel SENTINEL = new Sentinel();
}
