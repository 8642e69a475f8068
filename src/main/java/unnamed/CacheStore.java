/*
 * Keeps one object as a JSON file and as a lazily loaded copy in memory. ObjectStoreBuilder picks
 * the file from its name and folder fields. The get method reads the file once, put replaces both
 * copies, and read wraps get in an Observable. Both get and put are synchronized on the store.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import io.reactivex.Observable;

/**
 * One object kept as a JSON file (in the app's files folder when persistent, else in its cache
 * folder) and in memory. get/load read it, put/save/write/publish replace it, read() emits it
 * (nothing when there is none).
 */
public class CacheStore<T> {

    /**
     * Where and as what the object is kept. The file name may be given as cacheName, name,
     * fileName or ttId, its folder as directory or dirPath.
     */
    public static class ObjectStoreBuilder<T> {
        final Context context;
        final Type type;
        public String cacheName;
        public String name;
        public String fileName;
        public String ttId;
        public String directory;
        public String dirPath;
        public boolean persistent;
        public boolean isPersistent;

        public ObjectStoreBuilder(Context context, Type type) {
            // The application context is kept when there is one, so the store does not hold a
            // shorter-lived context alive.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.type = type;
        }

        public CacheStore<T> build() {
            // fileName wins over name, then cacheName, then ttId.
            String file = fileName != null ? fileName : name != null ? name : cacheName != null ? cacheName : ttId;
            if (file == null) {
                // A Class type names the file after its simple name (CacheConfig gives
                // CacheConfig.json); any other Type falls back to "cache".
                file = type instanceof Class ? ((Class<?>) type).getSimpleName() : "cache";
            }
            String dir = directory != null ? directory : dirPath;
            // Either flag selects the files folder; persistent with directory "feed" and fileName
            // "list" gives filesDir/cache_store/feed/list.json.
            File root = new File(persistent || isPersistent ? context.getFilesDir() : context.getCacheDir(), "cache_store");
            if (dir != null) {
                root = new File(root, dir);
            }
            return new CacheStore<>(new File(root, file + ".json"), type);
        }
    }

    private static final Gson GSON = new Gson();
    private final File file;
    private final Type type;
    private T value;
    private boolean loaded;

    CacheStore(File file, Type type) {
        this.file = file;
        this.type = type;
    }

    public synchronized T get() {
        if (!loaded) {
            // Marked before reading, so a missing or unreadable file is not tried again; get keeps
            // returning null until a put.
            loaded = true;
            if (file.exists()) {
                try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    value = GSON.fromJson(reader, type);
                } catch (Exception e) {
                    value = null;
                }
            }
        }
        return value;
    }

    public T load() {
        return get();
    }

    public T snapshot() {
        return get();
    }

    public Observable<T> read() {
        return Observable.fromCallable(() -> {
            T data = get();
            if (data == null) {
                // This error, like any read error, is turned by onErrorResumeNext into an empty
                // stream rather than onError.
                throw new java.util.NoSuchElementException("no cached " + file.getName());
            }
            return data;
        }).onErrorResumeNext(Observable.<T>empty());
    }

    public synchronized void put(T data) {
        // Memory is updated first, so get returns data even if the write below fails.
        value = data;
        loaded = true;
        if (data == null) {
            // A null object removes the file.
            file.delete();
            return;
        }
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            GSON.toJson(data, type, writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void save(T data) {
        put(data);
    }

    public void write(T data) {
        put(data);
    }

    public void publish(T data) {
        put(data);
    }

    public void clear() {
        put(null);
    }
}
