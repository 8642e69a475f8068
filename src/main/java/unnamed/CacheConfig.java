package unnamed;

/**
 * Settings of the video cache: whether videos are cached ahead, how many bytes of each, and the
 * preloading priority.
 */
public class CacheConfig {
    public boolean preCacheEnabled;
    public long cacheSize = 1024L * 1024L;
    public int priority;
}
