/*
 * Downloads the first bytes of queued video URLs into a cache folder on one daemon thread, so
 * playback can start from a local copy. Callers add PlaylistItems to pending and call start. The
 * worker polls items until the deque is empty and then ends, and a later start creates a new
 * thread. Each finished download maps the URL to its file's absolute path in urlMap, which
 * isCached checks together with the file's existence on disk.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Loads the first bytes (CacheConfig.cacheSize) of queued videos into the cache folder on a
 * worker thread, so playback can start from the local copy. urlMap maps each loaded URL to its
 * file.
 */
public class PreloadQueue {
    public final CacheConfig config;
    public final LinkedBlockingDeque<PlaylistItem> pending = new LinkedBlockingDeque<>();
    public final Map<String, String> urlMap = new ConcurrentHashMap<>();
    public Thread worker;
    /** True from start() until the worker finds the queue empty. */
    private boolean draining;
    private final File dir;

    public PreloadQueue(CacheConfig config, File dir) {
        this.config = config;
        this.dir = dir;
    }

    public boolean isCached(String url) {
        return url != null && urlMap.containsKey(url) && new File(urlMap.get(url)).exists();
    }

    /** Starts the worker if it is not running. */
    public synchronized void start() {
        if (draining && worker != null && worker.isAlive()) {
            return;
        }
        draining = true;
        worker = new Thread(this::drain, "video-preload");
        worker.setDaemon(true);
        worker.start();
    }

    /**
     * Shares a lock with start, so the worker's decision to stop and a new start cannot
     * interleave. An item added after the empty poll still gets a thread, because start then sees
     * draining false. Only the worker itself clears the flag.
     */
    private synchronized PlaylistItem next() {
        PlaylistItem item = pending.pollFirst();
        if (item == null && worker == Thread.currentThread()) {
            draining = false;
        }
        return item;
    }

    private void drain() {
        PlaylistItem item;
        while ((item = next()) != null) {
            if (item.url == null || isCached(item.url) || !item.url.startsWith("http")) {
                continue;
            }
            File file = new File(dir, Integer.toHexString(item.url.hashCode()) + ".part");
            try {
                dir.mkdirs();
                HttpURLConnection conn = (HttpURLConnection) new URL(item.url).openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                // A cacheSize of 0 or less means no limit. The limit is checked before each read,
                // so a file can pass it by part of a buffer. For example, with cacheSize 10000 and
                // full 8192-byte reads, writing stops at 16384 bytes.
                long limit = config.cacheSize > 0 ? config.cacheSize : Long.MAX_VALUE;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long total = 0;
                    int n;
                    while (total < limit && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        total += n;
                    }
                }
                urlMap.put(item.url, file.getAbsolutePath());
            } catch (Exception e) {
                file.delete();
            }
        }
    }
}
