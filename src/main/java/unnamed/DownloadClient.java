package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Downloads files into a folder over OkHttp, a few at a time in priority order. Requests are
 * built with download(url, dir, fileName) and may be cancelled by their tag.
 */
public final class DownloadClient {
    private static OkHttpClient client;
    static final Map<Object, DownloadRequest> running = new ConcurrentHashMap<>();
    static final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());

    static {
        executor.allowCoreThreadTimeOut(true);
    }

    private DownloadClient() {
    }

    /** Later downloads use this client (its interceptors and timeouts). */
    public static void initialize(Context context, OkHttpClient httpClient) {
        client = httpClient;
    }

    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static DownloadRequest.Builder download(String url, String dirPath, String fileName) {
        return new DownloadRequest.Builder(url, dirPath, fileName);
    }

    /** Stops the request with this tag: it is dropped from the queue or stops after its current chunk. */
    public static void cancel(Object tag) {
        DownloadRequest request = tag == null ? null : running.remove(tag);
        if (request != null) {
            request.cancel();
        }
    }
}
