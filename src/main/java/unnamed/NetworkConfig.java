package unnamed;

/**
 * Video preloading settings from the remote config: whether it runs, how many feed/grid videos
 * are loaded ahead, and the buffer and cache sizes.
 */
public class NetworkConfig {
    public boolean enabled = true;
    public int threadCount = 4;
    public int preloadCount = 4;
    public int bufferCount = 6;
    public int retryCount = 2;
    public int connectTimeout = 5000;
    public int readTimeout = 3000;
    public int chunkSize = 1024;
    public int priority;
}
