/*
 * Per-item download state that AbstractDownloader writes and views read.
 */
package unnamed;

public class DownloadItem {
    public boolean completed;
    public boolean downloading;
    public String filePath;
    public int progress = -1;
    public boolean ready;
}
