package unnamed;

/**
 * File names: ids of remote files (the same URL always gives the same id) and base names.
 */
public final class FileIdUtils {
    private FileIdUtils() {
    }

    public static String getFileId(String url) {
        return url == null ? "" : Md5Util.md5(url);
    }

    /** The file's name without folder and extension. */
    public static String getBaseName(String path) {
        return FilePathUtils.getBaseName(path);
    }
}
