/*
 * Keeps one value per name as a Gson-serialized UTF-8 JSON file in the files directory's
 * object_cache folder, created through PersistentStoreBuilder. get and put are synchronized on the
 * instance. With cacheable set, a non-null value read or written last is answered from memory
 * without touching the file. A missing file or a read error gives null, and write errors are only
 * printed, so callers see absence rather than exceptions. load wraps get in an Observable, and
 * ClearSource followed by ClearMapper forms a clearing pipeline.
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
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

/**
 * A value kept as JSON in a file of the app's storage under a name; with cacheable set, the value
 * read or written last is also kept in memory.
 */
public class ObjectCache<T> {
    private final File file;
    private final Type type;
    private final boolean cacheable;
    /**
     * Used only when cacheable; null means the file must be read.
     */
    private T cached;

    ObjectCache(File file, Type type, boolean cacheable) {
        this.file = file;
        this.type = type;
        this.cacheable = cacheable;
    }

    public static class PersistentStoreBuilder<T> {
        private final Context context;
        private final String name;
        private final Type type;
        public boolean cacheable;
        public boolean persistent;

        public PersistentStoreBuilder(Context context, String name, Type type) {
            this.context = context;
            this.name = name;
            this.type = type;
        }

        public ObjectCache<T> build() {
            // For example, name "profile" maps to object_cache/profile.json under the files
            // directory.
            File dir = new File(context.getFilesDir(), "object_cache");
            dir.mkdirs();
            // Two caches built with the same name share one file but not their memory copies.
            return new ObjectCache<>(new File(dir, name + ".json"), type, cacheable);
        }
    }

    /** The stored value, or null when there is none. */
    public synchronized T get() {
        // A memory copy of null cannot be told from no copy, so a stored null always goes back to
        // the file.
        if (cacheable && cached != null) {
            return cached;
        }
        if (!file.isFile()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            T value = new Gson().fromJson(reader, type);
            if (cacheable) {
                cached = value;
            }
            return value;
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized void put(T value) {
        // The memory copy changes before the write, so if the write fails, get still returns the
        // new value from this instance.
        if (cacheable) {
            cached = value;
        }
        // Opening the stream truncates the file, so a write that fails partway can leave JSON that
        // later reads as null.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Gson().toJson(value, type, writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void save(T value) {
        put(value);
    }

    /** Emits the stored value; completes without a value when there is none. */
    public Observable<T> load() {
        // Nothing is read until subscription, so the file access runs on whatever scheduler the
        // subscriber picks.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                T value = get();
                // RxJava 2 cannot emit null, so no value is signalled by completing with no item.
                if (value != null) {
                    emitter.onNext(value);
                }
                emitter.onComplete();
            }
        });
    }

    public synchronized void clear() {
        cached = null;
        file.delete();
    }

    /** Starts a clear: emits once. */
    public static class ClearSource implements ObservableOnSubscribe<Boolean> {
        private final ObjectCache<?> cache;

        public ClearSource(ObjectCache<?> cache) {
            this.cache = cache;
        }

        @Override
        public void subscribe(ObservableEmitter<Boolean> emitter) {
            // Emits false when there is no cache, and ClearMapper then passes it on without
            // clearing.
            emitter.onNext(cache != null);
            emitter.onComplete();
        }
    }

    /** Removes the stored value. */
    public static class ClearMapper implements Function<Boolean, Boolean> {
        private final ObjectCache<?> cache;

        public ClearMapper(ObjectCache<?> cache) {
            this.cache = cache;
        }

        @Override
        public Boolean apply(Boolean go) {
            if (go) {
                cache.clear();
            }
            // The flag is passed on unchanged, so the subscriber learns whether a clear took
            // place.
            return go;
        }
    }
}
