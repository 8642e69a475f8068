package unnamed;

import android.media.MediaScannerConnection;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File and folder helpers working on path strings. Failures are reported through return values
 * (false, 0 or empty), never thrown.
 */
public final class FilePathUtils {

    // ---- existence ----

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Also a template shipped in the app's assets (assets_android://...), as the engine reads it. */
    public static boolean isFileExist(String path) {
        return path != null && path.startsWith("assets_android://") || isFile(path);
    }
    public static boolean isFileExisted(String path) { return isFile(path); }
    public static boolean fileExists(String path) { return isFile(path); }
    public static boolean checkFile(String path) { return isFile(path); }

    public static boolean isFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static boolean isDir(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isDirectory();
    }

    public static boolean isDirectoryExists(String path) { return isDir(path); }

    /** A non-empty path of an existing file. */
    public static boolean isValidPath(String path) { return isFile(path); }

    /** A plain path or a file:// URI, as opposed to a web or content URI. */
    public static boolean isLocalFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.startsWith("/") || path.startsWith("file://");
    }

    public static long getFileSize(String path) {
        return isFile(path) ? new File(path).length() : 0L;
    }

    // ---- names ----

    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    public static String extractFileName(String url) {
        String name = getFileName(url);
        int query = name.indexOf('?');
        return query >= 0 ? name.substring(0, query) : name;
    }

    /** Extension without the dot, or "" when the name has none. */
    public static String getFileExtension(String path) {
        String name = extractFileName(path);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    public static String getNameWithoutExtension(String path) {
        String name = extractFileName(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String getBaseName(String path) { return getNameWithoutExtension(path); }

    /** The folder part of a path, without the trailing separator. */
    public static String getParentPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String parent = new File(path).getParent();
        return parent == null ? "" : parent;
    }

    public static boolean isSameParent(String path1, String path2) {
        return getParentPath(normalizePath(path1)).equals(getParentPath(normalizePath(path2)));
    }

    /** Drops a file:// prefix and repeated or trailing separators. */
    public static String normalizePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        String p = path.startsWith("file://") ? path.substring(7) : path;
        p = p.replaceAll("/{2,}", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    /** MD5 of the text in hex, as a stable cache key for a URL. */
    public static String getHashName(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | IOException e) {
            return String.valueOf(text.hashCode());
        }
    }

    /** Last-modified time of a file, 0 when it does not exist. */
    public static long getFileStamp(String path) {
        return TextUtils.isEmpty(path) ? 0L : new File(path).lastModified();
    }

    /** Cache key that changes whenever the file changes: path, size and modification time. */
    public static String getFileKey(String path) {
        return getHashName(path + "_" + getFileSize(path) + "_" + getFileStamp(path));
    }

    // ---- storage space ----

    /** File-system statistics for the volume holding path (its nearest existing folder). */
    public static StatFs getPathStat(String path) {
        File f = TextUtils.isEmpty(path) ? null : new File(path);
        while (f != null && !f.exists()) {
            f = f.getParentFile();
        }
        try {
            return f == null ? null : new StatFs(f.getPath());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static long getAvailableBytes(StatFs stat) {
        return stat == null ? 0L : stat.getAvailableBytes();
    }

    // ---- create, copy, delete ----

    public static boolean createDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createDir(String path) { return createDirectory(path); }
    public static boolean createFolder(String path) { return createDirectory(path); }
    public static boolean a(String path) { return createDirectory(path); }

    /**
     * Gets ready to download to path: makes its folder and reports whether a partial download
     * (path + ".part") is already there, that is whether a download is still in progress.
     */
    public static boolean prepareFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        createDirectory(getParentPath(path));
        return new File(path + ".part").exists();
    }

    public static boolean copyFile(String src, String dst) {
        if (!isFile(src) || TextUtils.isEmpty(dst)) {
            return false;
        }
        File out = new File(dst);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            out.delete();
            return false;
        }
    }

    public static boolean copyDirectory(String src, String dst) {
        File from = new File(src);
        if (!from.isDirectory() || !createDirectory(dst)) {
            return false;
        }
        File[] children = from.listFiles();
        boolean ok = true;
        if (children != null) {
            for (File child : children) {
                String target = dst + File.separator + child.getName();
                ok &= child.isDirectory() ? copyDirectory(child.getPath(), target) : copyFile(child.getPath(), target);
            }
        }
        return ok;
    }

    /** Renames parent/oldName to parent/newName. */
    public static boolean renameFolder(String parent, String oldName, String newName) {
        File from = new File(parent, oldName);
        return from.exists() && from.renameTo(new File(parent, newName));
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File f = new File(path);
        if (f.isDirectory()) {
            clearDir(path);
        }
        return f.delete();
    }

    /** Deletes everything inside a folder and keeps the folder. */
    public static void clearDir(String path) {
        File[] children = TextUtils.isEmpty(path) ? null : new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child.getPath());
            }
        }
    }

    /** Deletes the files in a folder that the filter accepts; returns how many went. */
    public static int deleteFiles(String dir, FilenameFilter filter) {
        File[] files = TextUtils.isEmpty(dir) ? null : new File(dir).listFiles(filter);
        int count = 0;
        if (files != null) {
            for (File f : files) {
                if (deleteFile(f.getPath())) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Tells the media store that a file was written or changed, so galleries show it. */
    public static void notifyFileChanged(String path) {
        if (isFile(path) && AppContextProvider.getAppContext() != null) {
            MediaScannerConnection.scanFile(AppContextProvider.getAppContext(), new String[]{path}, null, null);
        }
    }
}
