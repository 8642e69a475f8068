/*
 * Display model for an upload entry, copied field by field from an UploadItem. Ordering puts
 * entries with status 100 ahead of all others.
 */
package unnamed;

public final class PublishItem implements Comparable {

    public String viewUrl;
    public String puid;
    public String title;
    public int count;

    public int type;
    public int flags;
    public String shareUrl;
    public String description;
    public int status;
    public long timestamp;
    public String coverUrl;
    public String filePath;
    public String mp4Url;
    public String remark;

    /**
     * Returns -1 when only this item has status 100 and 1 when only the other has it, so
     * status-100 items sort first; any other pair compares equal. The argument must be a
     * PublishItem or the cast throws.
     */
    @Override
    public int compareTo(Object o) {
        int status = ((PublishItem) o).status;
        if (status == 100 && this.status != 100) {
            return 1;
        } else if (status != 100 && this.status == 100) {
            return -1;
        } else {
            return 0;
        }
    }

    public PublishItem(UploadItem item) {
        this.remark = "";
        this.title = "";
        this.description = "";
        this.coverUrl = "";
        this.viewUrl = "";
        
        // Both LiveData values are unboxed, so each must be non-null when this runs.
        status = item.progressLiveData.getValue().intValue();
        timestamp = item.id;
        puid = item.thumbPath;
        type = item.statusLiveData.getValue();
        flags = item.statusCode;
        title = item.message;
        description = item.sizeText;
        shareUrl = item.label;
        mp4Url = item.fileName;
        coverUrl = item.name;
        viewUrl = item.coverPath;
        count = item.retryCount;
        filePath = item.url;
    }

}
