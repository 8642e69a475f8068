package unnamed;

/**
 * Represents a file downloading task.
 */

public abstract class BaseFileDownloadTask {

    protected final String url;
    protected final String path;
    protected final long size;

    /**
     * Progress counters start at zero and are for subclasses to update while downloading.
     */
    protected long bytesRead = 0L;
    protected long bytesTotal = 0L;

    /**
     * Kept separate from bytesRead so both counts can be reported.
     */
    protected long bytesSkipped = 0L;

    /**
     * The task only counts as finished once this flag is set; error stays null unless a failure is
     * recorded.
     */
    protected boolean finished = false;
    protected Throwable error = null;

    protected DownloadProgressListener listener = null;

    /**
     * Creates an instance of the task.
     * @param url URL of the target.
     * @param path Path to destination as String.
     * @param size Size of the downloadable content in bytes.
     */
    public BaseFileDownloadTask(String url, String path, long size) {
        this.url = url;
        this.path = path;
        this.size = size;
    }

    /**
     * Deletes the destination file and its partial download files.
     * @param path Path to destination as String.
     */
    public static void deleteFiles(String path) {
        // Runs exactly once (num is 0), removing ".part0", then ".part", then the destination
        // itself.
        for (int num = 0; num <= 0; num++) {
            FilePathUtils.deleteFile(path + ".part0");
        }
        FilePathUtils.deleteFile(path + ".part");
        FilePathUtils.deleteFile(path);
    }

    /**
     * Sets task's downloading progress listener.
     * @param listener The listener.
     */
    public final void setListener(DownloadProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Checks if the task finished.
     * @return {@code true} if the task finished, otherwise {@code false}.
     */
    public final boolean isFinished() {
        return finished;
    }

    /**
     * Returns total bytes read.
     * @return Total bytes read.
     */

    public long getBytesRead() {
        return bytesRead;
    }

    /**
     * Returns total bytes.
     * @return Total bytes.
     */
    public final long getBytesTotal() {
        return bytesTotal;
    }

    /**
     * Returns skipped bytes.
     * @return Skipped bytes.
     */
    public long getBytesSkipped() {
        return bytesSkipped;
    }

    /**
     * Returns the URL of the target.
     * @return URL of the target.
     */
    public final String getUrl() {
        return url;
    }

    /**
     * Returns the destination path of the task.
     * @return Destination path of the task.
     */
    public final String getPath() {
        return path;
    }

    /**
     * Returns the size of the downloadable content in bytes,
     * as given to the constructor.
     * @return Size of the downloadable content in bytes.
     */
    public final long getSize() {
        return size;
    }

    /**
     * Returns the recorded error.
     * @return Recorded error ({@code null} for no error).
     */
    public final Throwable getError() {
        return error;
    }

    /**
     * Starts downloading.
     * @return {@code true} if the downloading finished successfully.
     */
    public abstract boolean download();

    /**
     * Verifies the task.
     * @return {@code true} if the task is valid.
     */
    public abstract boolean verify();
}
