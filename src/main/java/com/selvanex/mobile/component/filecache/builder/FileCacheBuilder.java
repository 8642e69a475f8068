package com.selvanex.mobile.component.filecache.builder;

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

/**
 * A value of the given type kept as JSON in one file, named name, in the app's files folder or
 * in the folder set with setDirectory.
 */
public class FileCacheBuilder {
    private final Context context;
    private final String name;
    private final Type type;
    private CacheDirType dirType = CacheDirType.Internal;
    private String dir;

    public FileCacheBuilder(Context context, String name, Type type) {
        this.context = context;
        this.name = name;
        this.type = type;
    }

    public FileCacheBuilder setDirectory(CacheDirType dirType, String dir) {
        this.dirType = dirType;
        this.dir = dir;
        return this;
    }

    public FileCache build() {
        File folder = dirType == CacheDirType.Absolute ? new File(dir) : context.getFilesDir();
        return new FileCache(new File(folder, name), type);
    }

    public static final class FileCache {
        private final File file;
        private final Type type;

        FileCache(File file, Type type) {
            this.file = file;
            this.type = type;
        }

        /** Writes value over the file; false when it can't be written. */
        public synchronized boolean saveCacheSync(Object value) {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                new Gson().toJson(value, type, out);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        /** The saved value, or null when there is none or it can't be read. */
        public synchronized Object getCacheSync() {
            if (!file.isFile()) {
                return null;
            }
            try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(in, type);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
