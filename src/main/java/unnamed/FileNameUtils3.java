package unnamed;

/**
 * Ids of remote files: the same URL always gives the same id.
 */
public final class FileNameUtils3 {
    private FileNameUtils3() {
    }

    public static String getFileId(String url) {
        return url == null ? "" : Md5Util.md5(url);
    }
}
