/*
 * Finds the device's storage root directories and caches them. On API 19 and later, the candidates
 * are the primary external storage plus the volume prefix of each writable app external cache
 * directory. Before that, they are the primary storage, one cache directory's volume and the first
 * writable SECONDARY_STORAGE entry. With more than one candidate, a marker file drops roots that
 * cannot be written to and roots that alias another. The list is built lazily under the class
 * lock, and the getters read its first and second entries.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 作用：获取文件根路径
 */

public class StorageRoots {
    /**
     * Null until ensureInitialized runs. After that it holds the non-empty list from
     * discoverStorageRoots and is never rebuilt.
     */
    private static ArrayList<String> cachedPaths;
    private static Context appContext;

    /**
     * The primary storage is added first, so it stays at index 0. For each writable cache
     * directory, the text before "/Android/" is the volume root:
     * "/storage/sdcard1/Android/data/pkg/cache" gives "/storage/sdcard1". Roots already in the
     * list are skipped.
     */
    private static ArrayList<String> collectExternalCacheRoots(Context ctx) {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            arrayList.add(Environment.getExternalStorageDirectory().getAbsolutePath());
            File[] listOfExtCacheDirs = ctx.getExternalCacheDirs();
            if (listOfExtCacheDirs != null && listOfExtCacheDirs.length > 0) {
                for (File e : listOfExtCacheDirs) {
                    if (e != null) {
                        try {
                            if (e.isDirectory() && e.canWrite()) {
                                String cacheDir = e.getAbsolutePath();
                                if (cacheDir != null) {
                                    int androidDirIndex = cacheDir.indexOf("/Android/");
                                    // An index of 0 or -1 gives no usable prefix, so that
                                    // directory adds nothing.
                                    if (androidDirIndex > 0) {
                                        String storagePath = cacheDir.substring(0, androidDirIndex);
                                        if (!arrayList.contains(storagePath)) {
                                            arrayList.add(storagePath);
                                        }
                                    }
                                }
                            }
                        } catch (Throwable localThrowable) {
                            // A throw while checking one directory ends the whole scan, keeping
                            // only the roots found so far.
                            break;
                        }
                    }
                }
            }
            return arrayList;
        } catch (Throwable localThrowable) {
            return arrayList;
        }
    }

    /**
     * Keeps only roots that accept a marker file, and drops later roots where that
     * same marker shows up, since they point at the same storage.
     */
    private static ArrayList<String> probeWritableRoots(Context ctx, ArrayList<String> roots) {
        // The given list is consumed: each root is removed from it as it is tried.
        if (roots == null) {
            return null;
        }
        // Without a context, the marker goes straight into each root instead of into the app's
        // Android/data folder.
        String mPrefix = "";
        if (ctx != null) {
            mPrefix = "Android/data/" + ctx.getPackageName() + File.separator;
        }
        ArrayList<String> exists = new ArrayList<>();
        while (!roots.isEmpty()) {
            File file = null;
            try {
                // The marker name is the MD5 of the current time, so each pass uses a fresh name.
                String timestamp = Md5Util.md5(String.valueOf(System.currentTimeMillis()));
                String mRoot = roots.remove(0);
                String filePath = mRoot + File.separator + mPrefix + timestamp + ".dat";
                file = new File(filePath);
                FilePathUtils.createDirectory(file.getParent());
                file.createNewFile();
                if (file != null && file.exists() && file.isFile()) {
                    // Any later root where the same marker is visible reaches the same storage, so
                    // it is dropped. Walking backwards keeps the unvisited indexes valid while
                    // removing.
                    for (int i = (roots.size() - 1); i >= 0; i--) {
                        String tmpRoot = roots.get(i);
                        String tmpPath = tmpRoot + File.separator + mPrefix + timestamp + ".dat";
                        File tmpFile = new File(tmpPath);
                        if (tmpFile.exists() && tmpFile.isFile()) {
                            roots.remove(i);
                        }
                    }

                    // Only roots where the marker was actually created are kept, in their original
                    // order.
                    exists.add(mRoot);

                }
            } catch (Throwable localThrowable) {
            } finally {
                // The marker is deleted whatever happened. A root whose probe threw was already
                // removed from the list, so it is left out.
                try {
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                } catch (Exception exp) {

                }
            }
        }

        return exists;
    }

    /**
     * Builds the cache at most once. The getters call this themselves, and it always returns true.
     */
    public static boolean ensureInitialized() {
        synchronized (StorageRoots.class) {
            if (cachedPaths == null) {
                appContext = AppContextProvider.getAppContext();
                cachedPaths = discoverStorageRoots(appContext);
            }
            return true;
        }
    }

    /**
     * Returns the second root, or null when only one was found.
     */
    public static String getSecondaryRoot() {
        synchronized (StorageRoots.class) {
            String exists = null;
            ensureInitialized();

            if (cachedPaths == null || cachedPaths.isEmpty()) {

            } else {
                if (cachedPaths.size() > 1) {
                    exists = cachedPaths.get(1);
                }
            }
            return exists;
        }
    }

    /**
     * Path used before API 19: it relies on the single external cache directory and the
     * SECONDARY_STORAGE variable. Any throw returns whatever was gathered so far.
     */
    private static ArrayList<String> collectLegacyRoots(Context ctx) {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            arrayList.add(Environment.getExternalStorageDirectory().getAbsolutePath());
            File cacheDir = ctx.getExternalCacheDir();
            if (cacheDir != null) {
                String cachePath = cacheDir.getAbsolutePath();
                int androidDirIndex = cachePath.indexOf("/Android/");
                if (androidDirIndex <= 0) {

                } else {
                    String storagePath = cachePath.substring(0, androidDirIndex);
                    if (!arrayList.contains(storagePath)) {
                        arrayList.add(storagePath);
                    }
                }
            }
            String extRoot = getSecondaryStorageFromEnv();
            if (extRoot != null && !arrayList.contains(extRoot)) {
                arrayList.add(extRoot);
            }
        } catch (Throwable localThrowable) {

        }
        return arrayList;
    }

    /**
     * Returns the first cached root. This is the primary external storage unless probing dropped
     * it.
     */
    public static String getPrimaryRoot() {
        String mRoot;
        synchronized (StorageRoots.class) {
            ensureInitialized();

            if (cachedPaths == null || cachedPaths.isEmpty()) {

                mRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
            } else {

                mRoot = cachedPaths.get(0);

            }


        }
        return mRoot;
    }


    private static ArrayList<String> discoverStorageRoots(Context ctx) {

        ArrayList<String> paths = null;
        try {

            // Context.getExternalCacheDirs exists only from API 19, so older releases use the
            // single-directory variant.
            if (Build.VERSION.SDK_INT >= 19) {
                paths = collectExternalCacheRoots(ctx);
            } else {
                paths = collectLegacyRoots(ctx);
            }

            if (paths.size() > 1) {
                paths = probeWritableRoots(ctx, paths);
            }


        } catch (Throwable e) {
        }
        if (paths == null) {
            paths = new ArrayList<>();
        }

        // If probing kept nothing, the primary external storage is added, so the list always has
        // at least one entry.
        if (paths.isEmpty()) {
            paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        return paths;
    }

    /**
     * SECONDARY_STORAGE holds a colon-separated path list. The first writable directory in it is
     * returned; null is returned when the variable is empty or no entry qualifies, and a throw
     * stops the search.
     */
    private static String getSecondaryStorageFromEnv() {
        try {
            String secondaryStorage = System.getenv("SECONDARY_STORAGE");
            if (TextUtils.isEmpty(secondaryStorage)) {
                return null;
            }
            String[] paths = secondaryStorage.split(":");
            if (paths == null || paths.length == 0) {
                return null;
            }
            for (String mPath : paths) {
                if (mPath != null) {
                    try {
                        File file = new File(mPath);
                        if (file.isDirectory() && file.canWrite()) {
                            return file.getAbsolutePath();
                        }
                    } catch (Throwable localThrowable) {
                        break;
                    }
                }
            }


        } catch (Throwable localThrowable) {
        }
        return null;

    }


}
