package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

class DiskBitmapCache {
    /**
     * Shared by all instances and set once by open under the class lock.
     */
    private static File httpCacheDir;
    /**
     * 5 MiB default, always replaced by the constructor's value.
     */
    private long maxSize = 5242880;
    /**
     * Running byte total of indexed files, held as an int and compared with maxSize during
     * eviction.
     */
    private int cacheSize = 0;
    /**
     * Mirrors lruEntries.size() after each change.
     */
    private int entryCount = 0;
    private final int maxEntries = 64;
    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    int quality = 85;
    /**
     * Maps each key to its file path; access order (third constructor argument true) makes the
     * iterator start at the least recently read or written key, so eviction removes that key
     * first.
     */
    private final Map<String, String> lruEntries
            = new LinkedHashMap<>(32, 0.75F, true);
    protected final File directory;

    public static String getFilePath(File directory, String key) {
        return joinPath(directory, toMd5Hex(key));
    }

    /**
     * Each digest byte is appended as unpadded hex, so 0x0A gives "a" and 0xFF gives "ff", and the
     * name is at most 32 characters.
     */
    private static String toMd5Hex(String input) {
        byte[] bytes = md5Bytes(input);
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(Integer.toHexString(b & 0xFF));
            builder.append("");
        }
        return builder.toString();
    }

    /**
     * Does nothing when directory is null; otherwise hands the directory to a BackgroundTask,
     * which removes files older than three days and recurses into subfolders.
     */
    public final void cleanExpiredFiles() {
        final File directory = this.directory;
        if (directory != null) {
            new BackgroundTask() {
                @Override
                protected Object doInBackground2(Object[] params) {
                    File file = (File) params[0];
                    if (file == null) {
                        return null;
                    }
                    // files untouched for three days
                    DiskBitmapCache.deleteExpiredFiles(file, 259200000L);
                    return null;
                }
            }.execute(new Object[] { directory });
        }
    }

    public final String saveBitmap(String url, Bitmap bitmap) {
        String result;
        synchronized (this) {
            result = null;
            if (lruEntries.get(url) != null) {
                return null;
            }
        }
        try {
            String path = buildCachePath(url);
            if (path == null) {
                return null;
            }
            // Eviction runs only after a successful write and before putEntry, so the new file's
            // size is not yet in cacheSize.
            if (!isHttpUrl(url) && compressToFile(bitmap, path, compressFormat, quality)) {
                synchronized (this) {
                    if (!lruEntries.isEmpty()) {
                        // evict at most four of the oldest entries per save
                        for (int i = 0; i < 4 && (entryCount > maxEntries || cacheSize > maxSize); i++) {
                            Map.Entry<String, String> entry = lruEntries.entrySet().iterator().next();
                            // The length is read before deleting, because a deleted file reports
                            // 0.
                            long length = new File(entry.getValue()).length();
                            lruEntries.remove(entry.getKey());
                            new File(entry.getValue()).delete();
                            entryCount = lruEntries.size();
                            cacheSize = (int) (cacheSize - length);
                        }
                    }
                }
                putEntry(url, path);
            }
            result = path;
        } catch (Throwable throwable) {
        }
        return result;
    }

    private String buildCachePath(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String hash = toMd5Hex(key);
        return joinPath(isHttpUrl(key) ? httpCacheDir : directory, hash);
    }

    /**
     * Private, so instances come only from open.
     */
    private DiskBitmapCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    /**
     * Builds <cache dir>/.thumbnail, plus /name when name is non-empty; the folder is not created
     * here.
     */
    public static File getThumbnailDirectory(String name) {
        String str = MediaUtils.getCacheDirectory().getPath() + File.separator + ".thumbnail";
        if (!TextUtils.isEmpty(name)) {
            str = str + File.separator + name;
        }
        return new File(str);
    }

    /**
     * The class lock makes the setup of httpCacheDir happen only once, even with concurrent
     * callers. Returns null when the directory is not a writable folder or its usable space is not
     * more than maxSize; for example, exactly 5 MiB free with a 5 MiB limit fails.
     */
    public static DiskBitmapCache open(File directory, long maxSize) {
        synchronized (DiskBitmapCache.class) {
            if (httpCacheDir == null) {
                File httpDir = getThumbnailDirectory("http");
                httpCacheDir = httpDir;
                if (!httpDir.exists()) {
                    httpDir.mkdirs();
                }
            }
            if (!directory.exists()) {
                directory.mkdirs();
            }
            if (!directory.isDirectory() || !directory.canWrite() || MediaUtils.getAvailableSpace(directory) <= maxSize) {
                return null;
            }
            return new DiskBitmapCache(directory, maxSize);
        }
    }

    /**
     * Each call adds the file's current length to cacheSize and moves the key to the most recent
     * end of the index.
     */
    private void putEntry(String key, String path) {
        synchronized (this) {
            lruEntries.put(key, path);
            entryCount = lruEntries.size();
            cacheSize = (int) (cacheSize + new File(path).length());
        }
    }

    /**
     * Writes through a 256 KiB buffer and returns false for a null or recycled bitmap or a null
     * path. The stream is closed in finally, and an IOException from opening or closing it reaches
     * saveBitmap's catch.
     */
    private static boolean compressToFile(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) throws IOException {
        if (bitmap != null && !bitmap.isRecycled() && path != null) {
            OutputStream outputStream = null;
            try {
                outputStream = new BufferedOutputStream(new FileOutputStream(path), 262144);
                return bitmap.compress(format, quality, outputStream);
            } finally {
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        }
        return false;
    }

    private static String joinPath(File directory, String fileName) {
        if ((directory != null) && (!TextUtils.isEmpty(fileName))) {
            return directory.getAbsolutePath() + File.separator + fileName;
        }
        return null;
    }

    public static boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        if (url.length() <= 7) {
            return false;
        }
        String prefix = "http://";
        return prefix.equalsIgnoreCase(url.substring(0, 7));
    }

    /**
     * Age is measured from the last modification; returns true once the age exceeds the timeout,
     * while errors are printed and reported as false.
     */
    private static boolean deleteIfExpired(String path, long timeoutMillis) {
        boolean deleted = false;
        try {
            File file = new File(path);
            long currentTime = System.currentTimeMillis();
            long lastModified = file.lastModified();

            if (currentTime - lastModified > timeoutMillis) {
                file.delete();
                deleted = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return deleted;
    }

    /**
     * Recurses into subfolders but deletes only files, never folders; a missing or empty folder
     * returns at once. Each level of recursion takes its own current time.
     */
    static void deleteExpiredFiles(File directory, long timeoutMillis) {
        File[] files = directory.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        long currentTime = System.currentTimeMillis();

        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file != null) {
                try {
                    if (file.exists()) {
                        if (file.isDirectory()) {
                            deleteExpiredFiles(file, timeoutMillis);
                        } else {
                            long lastModified = file.lastModified();
                            if (lastModified + timeoutMillis < currentTime) {
                                file.delete();
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * If MD5 is unavailable, the string's raw bytes in the default charset are returned instead of
     * a digest.
     */
    private static byte[] md5Bytes(String input) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            digest = null;
        }

        byte[] bytes = input.getBytes();
        if (digest == null) {
            return bytes;
        }

        digest.update(bytes);
        return digest.digest();
    }

    /**
     * A file older than timeout is deleted and null is returned; otherwise the file is decoded and
     * its modification time reset, so each read extends its life. Decode exceptions and
     * out-of-memory errors are printed and give null.
     */
    public final Bitmap getFreshBitmap(String key, long timeout) {
        String path = buildCachePath(key);
        Bitmap result = null;

        try {
            if (path != null && new File(path).exists() &&
                    !deleteIfExpired(path, timeout)) {
                result = MediaUtils.decodeBitmap(path);
                new File(path).setLastModified(System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return result;
    }

    public final boolean hasEntry(String key) {
        synchronized (this) {
            if (lruEntries.containsKey(key)) {
                return true;
            }
        }
        String path = buildCachePath(key);
        if (path != null && new File(path).exists()) {
            if (!isHttpUrl(key)) {
                putEntry(key, path);
            }
            return true;
        }
        return false;
    }

    /**
     * Same as getFreshBitmap, but without the age check.
     */
    public final Bitmap getBitmap(String key) {
        String path = buildCachePath(key);
        Bitmap bitmap = null;
        if (path != null) {
            try {
                if (new File(path).exists()) {
                    bitmap = MediaUtils.decodeBitmap(path);
                    new File(path).setLastModified(System.currentTimeMillis());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public final void remove(String key) {
        synchronized (this) {
            if (!isHttpUrl(key)) {
                String storedPath = lruEntries.get(key);
                String path = storedPath == null ? buildCachePath(key) : storedPath;
                try {
                    File file = new File(path);
                    if (file.exists() && file.isFile()) {
                        this.entryCount = lruEntries.size();
                        cacheSize = (int) (cacheSize - file.length());
                        file.delete();
                    }
                } catch (Exception e) {
                }
                if (lruEntries.get(key) != null) {
                    lruEntries.remove(key);
                    this.entryCount = lruEntries.size();
                }
            }
        }
    }
}
