/*
 * Holds the process-wide HTTP state in static fields: init stores the context, config and
 * normalized base URL, setHttpConfigFactory stores the session provider, and the rest reads them.
 * create picks the session's server or the base URL and caches one Retrofit per URL, all sharing
 * one lazily built OkHttpClient. The singleton runs file downloads on that client, tracks each
 * running call by its request so cancel can stop it, and posts every listener callback to the main
 * thread. init must run before create unless the session's ServerEnv supplies a URL.
 */
package com.selvanex.mobile.platform.httpcore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selvanex.mobile.platform.download.DownloadError;
import com.selvanex.mobile.platform.download.DownloadException;
import com.selvanex.mobile.platform.download.DownloadListener;
import com.selvanex.mobile.platform.download.DownloadRequest;
import com.selvanex.mobile.platform.httpcore.session.AppConfig;
import com.selvanex.mobile.platform.httpcore.session.SessionProvider;
import com.selvanex.mobile.platform.httpcore.session.UserSession;
import com.selvanex.mobile.platform.httpevent.ClientFactory;
import com.selvanex.mobile.platform.httpevent.EventCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The HTTP core: Retrofit services of the app's server, HTTP clients and file downloads.
 * The server's base URL is a setting: the system property app.server.url when set, else the
 * string resource app_server_url; a session's ServerEnv (remote-config domain) may replace it.
 */
public class ServiceFactory {
    public static final String BASE_URL_PROPERTY = "app.server.url";

    private static final ServiceFactory INSTANCE = new ServiceFactory();

    private static Context context;
    private static AppConfig initConfig;
    private static SessionProvider sessionProvider;
    private static String baseUrl;
    private static OkHttpClient client;
    /**
     * One Retrofit per base URL, guarded by synchronizing on the map and never evicted.
     */
    private static final Map<String, Retrofit> RETROFITS = new HashMap<>();

    /**
     * Keyed by the request object; DownloadRequest does not override equals, so cancel needs the
     * same instance that was passed to download.
     */
    private final Map<DownloadRequest, Call> downloads = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void init(Context ctx, AppConfig config) {
        // Keeps the application context where there is one, so the static field does not hold an
        // Activity past its life.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        initConfig = config;
        // config is dereferenced here, so it must not be null, though the other methods accept
        // initConfig being null.
        HttpCoreConfig.DEBUG = config.debug;
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (TextUtils.isEmpty(url)) {
            url = context.getString(com.selvanex.teldedex.R.string.app_server_url);
        }
        // Retrofit requires a base URL ending in "/", so one is added when missing.
        baseUrl = url.endsWith("/") ? url : url + "/";
    }

    public static void setHttpConfigFactory(SessionProvider provider) {
        sessionProvider = provider;
    }

    public static AppConfig getInitConfig() {
        return initConfig;
    }

    public static Context getContext() {
        return context;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * The current user and server, or null before setHttpConfigFactory.
     */
    public static UserSession getSession() {
        // The app key is passed to the provider, or null before init.
        return sessionProvider != null ? sessionProvider.getSession(initConfig != null ? initConfig.appKey : null) : null;
    }

    public static <T> T createService(Class<T> service, String apiPath) {
        return create(service, apiPath);
    }

    /**
     * A Retrofit service of the session's server (JSON bodies, RxJava 2 results). apiPath names
     * the call; the service's annotations give the request paths.
     */
    public static <T> T create(Class<T> service, String apiPath) {
        UserSession session = getSession();
        ServerEnv env = session != null ? session.resolveServerConfig() : null;
        // A session server with a null URL falls back to the init base URL.
        String url = env != null && env.getBaseUrl() != null ? env.getBaseUrl() : baseUrl;
        Retrofit retrofit;
        // Lookup and insert happen under one lock, so two threads asking for a new URL build only
        // one Retrofit.
        synchronized (RETROFITS) {
            retrofit = RETROFITS.get(url);
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(url)
                        .client(getClient())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                RETROFITS.put(url, retrofit);
            }
        }
        return retrofit.create(service);
    }

    /**
     * A client builder whose calls are reported to callback (see ClientFactory).
     */
    public static OkHttpClient.Builder create(EventCallback callback, String platformId) {
        return ClientFactory.create(callback, platformId, null, initConfig != null ? initConfig.appKey : null);
    }

    public static OkHttpClient.Builder createBuilder(EventCallback callback, String platformId) {
        return create(callback, platformId);
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            UserSession session = getSession();
            // Built once on first use with the device id the session had then; later session
            // changes do not rebuild it, and every Retrofit and download shares it.
            client = create(initConfig != null ? initConfig.deviceInfo : null, session != null ? session.getDeviceId() : null).build();
        }
        return client;
    }

    public static ServiceFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Same instance as getInstance, so downloads started through either share one map.
     */
    public static ServiceFactory getDownloader() {
        return INSTANCE;
    }

    /**
     * Fetches request.url into request.dir/request.fileName; the listener is told on the main
     * thread.
     */
    public void download(final DownloadRequest request, final DownloadListener listener) {
        Call call = getClient().newCall(new Request.Builder().url(request.url).build());
        // Registered before enqueue so cancel can find the call while it runs.
        downloads.put(request, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network error reports code -1 with the exception's message.
                downloads.remove(request);
                fail(listener, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early return.
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or a missing body reports the HTTP status code and message
                    // and writes no file.
                    if (!response.isSuccessful() || body == null) {
                        fail(listener, response.code(), response.message());
                        return;
                    }
                    File dir = new File(request.dir);
                    dir.mkdirs();
                    // contentLength is -1 when the server sends no length; progress then reports
                    // bytes so far as the total, e.g. onProgress(16384, 16384) after two chunks.
                    final long total = body.contentLength();
                    long done = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(new File(dir, request.fileName))) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // A final copy of done, since the posted lambda cannot capture the
                            // changing counter.
                            final long downloaded = done;
                            mainHandler.post(() -> listener.onProgress(downloaded, total > 0 ? total : downloaded));
                        }
                    }
                    // Posted after every progress post, and the main looper runs posts in order,
                    // so onSuccess comes after the last onProgress.
                    mainHandler.post(() -> {
                        listener.onSuccess();
                        listener.onComplete();
                    });
                } catch (IOException e) {
                    fail(listener, -1, e.getMessage());
                } finally {
                    // Runs on every outcome of onResponse, so a finished request no longer counts
                    // as running.
                    downloads.remove(request);
                }
            }
        });
    }

    public void cancel(DownloadRequest request) {
        // Removing first means a second cancel, or a cancel after the download ended, does
        // nothing.
        Call call = downloads.remove(request);
        if (call != null) {
            call.cancel();
        }
    }

    private void fail(final DownloadListener listener, final int code, final String message) {
        mainHandler.post(() -> {
            // Both failure forms go out in one post, onFailure first, then onError.
            listener.onFailure(new DownloadError(code, message));
            listener.onError(new DownloadException(code, message));
        });
    }
}
